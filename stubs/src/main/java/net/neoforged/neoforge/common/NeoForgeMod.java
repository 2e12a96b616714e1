// Stand-in for NeoForge's NeoForgeMod: the vanilla fluid types, registered under minecraft:.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class NeoForgeMod {
    public static final Holder<FluidType> EMPTY_TYPE = register("empty", new FluidType(FluidType.Properties.create()
            .descriptionId("block.minecraft.air").motionScale(1.0).canPushEntity(false).canSwim(false).canDrown(false).fallDistanceModifier(1.0F)) {
    });
    /**
     * Water and lava set no sounds in this stub, unlike NeoForge, whose water and lava types give
     * bucket fill and empty sounds (and a vaporize sound for water).
     */
    public static final Holder<FluidType> WATER_TYPE = register("water", new FluidType(FluidType.Properties.create()
            .descriptionId("block.minecraft.water").fallDistanceModifier(0.0F).canExtinguish(true).canConvertToSource(true).supportsBoating(true).canHydrate(true)));
    public static final Holder<FluidType> LAVA_TYPE = register("lava", new FluidType(FluidType.Properties.create()
            .descriptionId("block.minecraft.lava").canSwim(false).canDrown(false).lightLevel(15).density(3000).viscosity(6000).temperature(1300)));

    private static Holder<FluidType> register(String name, FluidType type) {
        return NeoForgeRegistries.FLUID_TYPES.register(ResourceKey.create(NeoForgeRegistries.Keys.FLUID_TYPES, ResourceLocation.withDefaultNamespace(name)), type);
    }
}
