// Stand-in for the game's Potion: a named list of effects.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    @Nullable
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this(null, effects);
    }

    public Potion(@Nullable String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    public static String getName(Optional<Holder<Potion>> potion, String descriptionId) {
        if (potion.isPresent()) {
            String name = potion.get().value().name;
            if (name != null)
                return descriptionId + name;
        }
        return descriptionId + potion.flatMap(Holder::unwrapKey).map(k -> k.location().getPath()).orElse("empty");
    }

    public List<MobEffectInstance> getEffects() {
        return effects;
    }

    @Override
    public String toString() {
        return "Potion{" + net.minecraft.core.registries.BuiltInRegistries.POTION.getKey(this) + "}";
    }
}
