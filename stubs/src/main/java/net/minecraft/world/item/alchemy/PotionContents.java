// Stand-in for the game's PotionContents: the potion of a bottle, with custom colour and effects.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    private static final int BASE_POTION_COLOR = -13083194;

    public static final Codec<Holder<Potion>> POTION_CODEC = Codec.STRING.xmap(
            id -> BuiltInRegistries.POTION.getHolderOrThrow(ResourceKey.create(Registries.POTION, ResourceLocation.parse(id))),
            holder -> holder.unwrapKey().map(k -> k.location().toString()).orElseGet(() -> BuiltInRegistries.POTION.getKey(holder.value()).toString()));

    /**
     * Writes and reads only id, amplifier and duration; the game's effect codec also carries the
     * ambient, particle, icon and hidden-effect fields.
     */
    static final Codec<MobEffectInstance> EFFECT_CODEC = Codec.of(effect -> {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", effect.getEffect().unwrapKey().orElseThrow().location().toString());
        tag.putInt("amplifier", effect.getAmplifier());
        tag.putInt("duration", effect.getDuration());
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.getHolderOrThrow(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.parse(tag.getString("id"))));
        return new MobEffectInstance(effect, tag.contains("duration") ? tag.getInt("duration") : 0, tag.getInt("amplifier"));
    });

    public static final Codec<PotionContents> CODEC = Codec.of(contents -> {
        CompoundTag tag = new CompoundTag();
        contents.potion.ifPresent(p -> tag.put("potion", POTION_CODEC.encode(p)));
        contents.customColor.ifPresent(c -> tag.putInt("custom_color", c));
        if (!contents.customEffects.isEmpty())
            tag.put("custom_effects", EFFECT_CODEC.listOf().encode(contents.customEffects));
        return tag;
    }, t -> {
        if (!(t instanceof CompoundTag tag))
            return new PotionContents(POTION_CODEC.decode(t));
        Optional<Holder<Potion>> potion = tag.contains("potion") ? Optional.of(POTION_CODEC.decode(tag.get("potion"))) : Optional.empty();
        Optional<Integer> color = tag.contains("custom_color") ? Optional.of(tag.getInt("custom_color")) : Optional.empty();
        List<MobEffectInstance> effects = tag.contains("custom_effects") ? EFFECT_CODEC.listOf().decode(tag.getList("custom_effects", Tag.TAG_COMPOUND)) : List.of();
        return new PotionContents(potion, color, effects);
    });

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), Optional.empty(), List.of());
    }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    /** Same potion entry: the same registry key, or the same value for unregistered holders. */
    public boolean is(Holder<Potion> potion) {
        if (this.potion.isEmpty())
            return false;
        Holder<Potion> own = this.potion.get();
        Optional<ResourceKey<Potion>> a = own.unwrapKey();
        Optional<ResourceKey<Potion>> b = potion.unwrapKey();
        if (a.isPresent() && b.isPresent())
            return a.get().equals(b.get());
        return own.value() == potion.value();
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        if (potion.isEmpty())
            return customEffects;
        if (customEffects.isEmpty())
            return potion.get().value().getEffects();
        List<MobEffectInstance> all = new ArrayList<>(potion.get().value().getEffects());
        all.addAll(customEffects);
        return all;
    }

    public boolean hasEffects() {
        return getAllEffects().iterator().hasNext();
    }

    public int getColor() {
        // Takes only the first effect's colour; the game blends the colours of all visible
        // effects, weighted by amplifier plus one.
        return customColor.orElseGet(() -> hasEffects() ? getAllEffects().iterator().next().getEffect().value().getColor() | 0xFF000000 : BASE_POTION_COLOR);
    }
}
