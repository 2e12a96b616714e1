/*
 * Holds the registry key of the mod's electric shock damage type and builds a DamageSource for it
 * from a level's registries.
 */
package brirenor.improved.genetics.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> ELECTRIC_SHOCK = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("improved_genetics", "electric_shock"));

    public static DamageSource electricShock(Level level) {
        // Both lookups throw if the level's damage type registry has no entry under
        // ELECTRIC_SHOCK.
        return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ELECTRIC_SHOCK));
    }
}
