/*
 * Registers the lab structure as a feature and its piece type under the same
 * "improved_genetics:lab" id, then adds the lab to jungle and plains biomes during common setup.
 * LAB is built only when the deferred register fires, so it is read just inside the queued setup
 * work. LabStructurePiece uses LAB_PIECE to tag its pieces and LAB_LOC to load its template.
 */
package brirenor.improved.genetics.worldgen.structures;

import brirenor.improved.genetics.worldgen.structures.lab.LabStructure;
import brirenor.improved.genetics.worldgen.structures.lab.LabStructurePiece;

import java.util.Iterator;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.structure.IStructurePieceType;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraftforge.fml.DeferredWorkQueue;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModStructures {

    /**
     * FEATURES has to be registered on the mod event bus for LAB to receive a value.
     */
    public static final DeferredRegister<Feature<?>> FEATURES = new DeferredRegister(ForgeRegistries.FEATURES, "improved_genetics");
    /**
     * The supplier runs only when the deferred register fires, so LAB.get() has no value before
     * then.
     */
    public static final RegistryObject<Structure<NoFeatureConfig>> LAB = FEATURES.register("lab",() -> (new LabStructure(NoFeatureConfig::func_214639_a)));

    /**
     * Registered when this class loads; the constructor reference lets saved pieces be rebuilt
     * from a TemplateManager and NBT.
     */
    public static IStructurePieceType LAB_PIECE =  Registry.func_218322_a(Registry.field_218362_C, new ResourceLocation("improved_genetics","lab"), LabStructurePiece::new);

    public static final ResourceLocation LAB_LOC = new ResourceLocation("improved_genetics","lab");

    public static void commonSetup(FMLCommonSetupEvent args) {
        // The biome edits are queued to run after parallel mod setup instead of inside it.
        DeferredWorkQueue.runLater(() -> {
            Iterator<Biome> biomes = ForgeRegistries.BIOMES.iterator();
            biomes.forEachRemaining(biome -> {
                // Biomes in any category other than JUNGLE or PLAINS are left unchanged.
                if (biome.func_201856_r() == Biome.Category.JUNGLE || biome.func_201856_r() == Biome.Category.PLAINS) {
                    // Both calls configure the lab with the same IFeatureConfig.field_202429_e, so
                    // the biome is changed twice with one configuration.
                    biome.func_226711_a_(LAB.get().func_225566_b_(IFeatureConfig.field_202429_e));
                    // This second call places the lab in the SURFACE_STRUCTURES stage, using
                    // Placement.field_215022_h.
                    biome.func_203611_a(GenerationStage.Decoration.SURFACE_STRUCTURES, LAB.get().func_225566_b_(IFeatureConfig.field_202429_e).func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e)));
                }
            });
        });
    }
}
