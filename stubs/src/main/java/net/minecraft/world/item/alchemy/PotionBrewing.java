// Stand-in for the game's PotionBrewing: the brewing mixes (potion + ingredient -> potion) and containers.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

public class PotionBrewing {
    public static final PotionBrewing EMPTY = new PotionBrewing(List.of(), List.of(), List.of());

    private final List<Ingredient> containers;
    private final List<Mix<Potion>> potionMixes;
    private final List<Mix<Item>> containerMixes;

    PotionBrewing(List<Ingredient> containers, List<Mix<Potion>> potionMixes, List<Mix<Item>> containerMixes) {
        this.containers = containers;
        this.potionMixes = potionMixes;
        this.containerMixes = containerMixes;
    }

    public boolean isContainer(ItemStack input) {
        for (Ingredient ingredient : containers)
            if (ingredient.test(input))
                return true;
        return false;
    }

    /** Whether the potion item (a bottle in a stand) turns into something with this reagent. */
    public boolean hasMix(ItemStack input, ItemStack reagent) {
        return isContainer(input) && (hasContainerMix(input, reagent) || hasPotionMix(input, reagent));
    }

    public boolean hasContainerMix(ItemStack input, ItemStack reagent) {
        for (Mix<Item> mix : containerMixes)
            if (input.is(mix.from.value()) && mix.ingredient.test(reagent))
                return true;
        return false;
    }

    public boolean hasPotionMix(ItemStack input, ItemStack reagent) {
        Optional<Holder<Potion>> potion = input.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).potion();
        if (potion.isEmpty())
            return false;
        for (Mix<Potion> mix : potionMixes)
            if (same(mix.from, potion.get()) && mix.ingredient.test(reagent))
                return true;
        return false;
    }

    /** The bottle that brewing the potion item with the reagent gives (the potion item itself when no mix matches). */
    public ItemStack mix(ItemStack reagent, ItemStack potion) {
        if (potion.isEmpty())
            return potion;
        Optional<Holder<Potion>> contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).potion();
        if (contents.isEmpty())
            return potion;
        for (Mix<Item> mix : containerMixes)
            if (potion.is(mix.from.value()) && mix.ingredient.test(reagent))
                return PotionContents.createItemStack(mix.to.value(), contents.get());
        for (Mix<Potion> mix : potionMixes)
            if (same(mix.from, contents.get()) && mix.ingredient.test(reagent))
                return PotionContents.createItemStack(potion.getItem(), mix.to);
        return potion;
    }

    private static boolean same(Holder<Potion> a, Holder<Potion> b) {
        Optional<net.minecraft.resources.ResourceKey<Potion>> ka = a.unwrapKey();
        Optional<net.minecraft.resources.ResourceKey<Potion>> kb = b.unwrapKey();
        if (ka.isPresent() && kb.isPresent())
            return ka.get().equals(kb.get());
        return a.value() == b.value();
    }

    /**
     * Registers far fewer than the game, which also adds splash and lingering containers, their
     * container mixes and every vanilla potion mix.
     */
    public static void addVanillaMixes(Builder builder) {
        builder.addContainer(Items.POTION);
        builder.addStartMix(Items.NETHER_WART, Potions.AWKWARD);
    }

    /** NeoForge's form: the vanilla mixes, then RegisterBrewingRecipesEvent on the game bus. */
    public static PotionBrewing bootstrap(RegistryAccess registryAccess) {
        Builder builder = new Builder();
        addVanillaMixes(builder);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder, registryAccess));
        return builder.build();
    }

    public static class Builder {
        private final List<Ingredient> containers = new ArrayList<>();
        private final List<Mix<Potion>> potionMixes = new ArrayList<>();
        private final List<Mix<Item>> containerMixes = new ArrayList<>();

        public Builder() {
        }

        /**
         * Accepts any item; the game's builder throws IllegalArgumentException unless the item is
         * a potion item.
         */
        public void addContainer(Item container) {
            containers.add(Ingredient.of(container));
        }

        /**
         * Always adds the mix; the game's builder skips mixes whose potions its feature flags
         * don't enable.
         */
        public void addMix(Holder<Potion> input, Item reagent, Holder<Potion> result) {
            potionMixes.add(new Mix<>(input, Ingredient.of(reagent), result));
        }

        /**
         * Mixes from water here; the game's start mix goes from awkward to the result and adds
         * water to mundane with the same reagent.
         */
        public void addStartMix(Item reagent, Holder<Potion> result) {
            addMix(Potions.WATER, reagent, result);
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(containers), List.copyOf(potionMixes), List.copyOf(containerMixes));
        }
    }

    record Mix<T>(Holder<T> from, Ingredient ingredient, Holder<T> to) {
    }
}
