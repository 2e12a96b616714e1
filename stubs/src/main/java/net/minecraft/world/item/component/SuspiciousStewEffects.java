// Stand-in for the game's SuspiciousStewEffects: the effects a suspicious stew gives, with durations.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public record SuspiciousStewEffects(List<Entry> effects) {
    public static final SuspiciousStewEffects EMPTY = new SuspiciousStewEffects(List.of());
    public static final Codec<SuspiciousStewEffects> CODEC = Entry.CODEC.listOf().xmap(SuspiciousStewEffects::new, SuspiciousStewEffects::effects);

    public record Entry(Holder<MobEffect> effect, int duration) {
        public static final int DEFAULT_DURATION = 160;
        public static final Codec<Entry> CODEC = Codec.of(entry -> {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", entry.effect.unwrapKey().orElseThrow().location().toString());
            tag.putInt("duration", entry.duration);
            return tag;
        }, t -> {
            CompoundTag tag = (CompoundTag) t;
            // An unknown effect id throws here, whereas the game's codec reports a decoding error
            // instead.
            Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.getHolderOrThrow(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.parse(tag.getString("id"))));
            return new Entry(effect, tag.contains("duration") ? tag.getInt("duration") : DEFAULT_DURATION);
        });
    }
}
