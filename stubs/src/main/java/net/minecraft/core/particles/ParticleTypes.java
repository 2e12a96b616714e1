// Stand-in for the game's ParticleTypes: the simple vanilla particles, registered under minecraft:
// (shown by nothing).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType BUBBLE = register("bubble");
    public static final SimpleParticleType DRIPPING_WATER = register("dripping_water");
    public static final SimpleParticleType ELDER_GUARDIAN = register("elder_guardian");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType WITCH = register("witch");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType MYCELIUM = register("mycelium");
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");

    private static SimpleParticleType register(String name) {
        // Every type in this stub passes false for overrideLimiter, whereas in the game some, such
        // as elder_guardian, pass true.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
