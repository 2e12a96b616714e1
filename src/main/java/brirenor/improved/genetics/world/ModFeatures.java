/*
 * Registers a lab structure as a world-generation feature through a DeferredRegister, and
 * registers its structure piece type under the id lab_piece. During common setup, it adds the
 * structure to every jungle and plains biome. The biome edits read LAB_STRUCTURE, so they depend
 * on the feature registry having already been filled. They are pushed to DeferredWorkQueue so that
 * they run on the main thread after the parallel setup work.
 */
package brirenor.improved.genetics.world;

import brirenor.improved.genetics.world.structures.LabStructure;
import brirenor.improved.genetics.world.structures.LabStructurePiece;

import java.util.Iterator;
import java.util.Locale;

import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.structure.IStructurePieceType;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.DeferredWorkQueue;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModFeatures {
    /**
     * Collects features under the improved_genetics namespace and creates them when Forge fires
     * its feature registry event.
     */
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "improved_genetics");

    /**
     * The supplier delays construction of LabStructure until registration. The structure takes no
     * configuration.
     */
    public static final RegistryObject<LabStructure> LAB_STRUCTURE = FEATURES.register("lab", () -> new LabStructure(NoFeatureConfig::func_214639_a));

    /**
     * The Piece constructor reference itself serves as the piece type.
     */
    public static final IStructurePieceType LAB_PIECE = LabStructurePiece.Piece::new;

    public static void registerFeatures(RegistryEvent.Register<Feature<?>> event) {
        // Adds LAB_PIECE to the registry under lab_piece. The id is already lowercase, so
        // toLowerCase leaves it unchanged.
        Registry.func_218325_a(Registry.field_218362_C, "lab_piece".toLowerCase(Locale.ROOT), LAB_PIECE);
    }

    public static void commonSetup(FMLCommonSetupEvent args) {
        // Queued rather than run directly, so the biome lists are changed on the main thread.
        DeferredWorkQueue.runLater(() -> {
            Iterator<Biome> biomes = ForgeRegistries.BIOMES.iterator();
            biomes.forEachRemaining(biome -> {
                // Only jungle and plains categories get the lab; every other biome is left
                // untouched.
                if (biome.func_201856_r() == Biome.Category.JUNGLE || biome.func_201856_r() == Biome.Category.PLAINS) {
                    // The configured structure is given to the biome twice. It is added once on
                    // its own, and once as a SURFACE_STRUCTURES decoration wrapped in a placement.
                    // Both calls build it with the same IFeatureConfig constant.
                    biome.func_226711_a_(LAB_STRUCTURE.get().func_225566_b_(IFeatureConfig.field_202429_e));
                    biome.func_203611_a(GenerationStage.Decoration.SURFACE_STRUCTURES, LAB_STRUCTURE.get().func_225566_b_(IFeatureConfig.field_202429_e).func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e)));
                }
            });
        });
    }
}
