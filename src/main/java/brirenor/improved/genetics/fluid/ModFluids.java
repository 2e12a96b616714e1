/*
 * Declares a single mud fluid and the three deferred registers for fluid types, fluids and blocks
 * under the "improved_genetics" namespace. The fluid's behaviour, client look, flow settings,
 * block and item properties are all gathered into one FluidRegistryContainer.
 */
package brirenor.improved.genetics.fluid;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluids {

    public static class Tags {
        /**
         * Tag checks against this key match whichever fluids are listed under the
         * "improved_genetics:mud" fluid tag.
         */
        public static final TagKey<Fluid> MUD = FluidTags.create(ResourceLocation.fromNamespaceAndPath("improved_genetics", "mud"));
    }

    /**
     * A DeferredRegister creates nothing until it is attached to the mod event bus, so entries
     * made here stay unregistered until then.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "improved_genetics");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, "improved_genetics");
    public static final DeferredRegister.Blocks FLUID_BLOCKS = DeferredRegister.createBlocks("improved_genetics");

    /**
     * Density 1200 makes it heavier than the FluidType default of 1000. The fog colour takes
     * components in the 0 to 1 range. The client extension is wrapped in a supplier, so it is
     * built only when called. Speed factor 0.01 cuts the movement speed of entities walking
     * through the block to one hundredth.
     */
    public static final FluidRegistryContainer MUD_FLUID = new FluidRegistryContainer(
        "mud",
        FluidType.Properties.create().canHydrate(true).canSwim(true).canDrown(true).canPushEntity(true).supportsBoating(true).density(1200).fallDistanceModifier(0F).canExtinguish(true),
        () -> FluidRegistryContainer.createExtension(
            new FluidRegistryContainer.ClientExtensions("improved_genetics", "mud")
                .tint(MapColor.COLOR_BROWN.col)
                .fogColor(0.25490198f, 0.19215687f, 0.12941177f)
                .still(ResourceLocation.withDefaultNamespace("block/water_still"))
                .flowing(ResourceLocation.withDefaultNamespace("block/water_flow"))
                .overlay(ResourceLocation.withDefaultNamespace("block/water_overlay"), ResourceLocation.withDefaultNamespace("textures/block/water_overlay.png"))
        ),
        new FluidRegistryContainer.AdditionalProperties().levelDecreasePerBlock(4).tickRate(10).dripParticle(() -> ParticleTypes.DRIPPING_WATER),
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_BROWN)
            .replaceable()
            .noCollission()
            .strength(100F)
            .pushReaction(PushReaction.DESTROY)
            .noLootTable()
            .liquid()
            .sound(SoundType.EMPTY)
            .speedFactor(0.01F),
        new Item.Properties().stacksTo(1)
    );

}
