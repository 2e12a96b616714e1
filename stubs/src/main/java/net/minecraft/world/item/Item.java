// Stand-in for the game's Item (with NeoForge's IItemExtension hooks the mod and the stand-in use).
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    public static final int ABSOLUTE_MAX_STACK_SIZE = 99;

    private final DataComponentMap components;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private String descriptionId;

    public Item(Properties properties) {
        this.components = properties.buildAndValidateComponents();
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public static Item byBlock(Block block) {
        Item item = BY_BLOCK.get(block);
        if (item == null) {
            // NeoForge fills the map when a block item joins the registry; the stand-in looks it up.
            for (Item registered : BuiltInRegistries.ITEM) {
                if (registered instanceof BlockItem blockItem && blockItem.getBlock() == block) {
                    blockItem.registerBlocks(BY_BLOCK, registered);
                    return registered;
                }
            }
        }
        return item != null ? item : Items.AIR;
    }

    /**
     * Looks the item up in the registry and throws IllegalStateException if it is not registered,
     * whereas the game returns the holder each item creates when it is constructed.
     */
    @Deprecated
    public Holder.Reference<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.getResourceKey(this).flatMap(BuiltInRegistries.ITEM::getHolder)
                .orElseThrow(() -> new IllegalStateException("Item not registered: " + this));
    }

    public DataComponentMap components() {
        return components;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
    }

    public void onDestroyed(net.minecraft.world.entity.item.ItemEntity itemEntity) {
    }

    public void verifyComponentsAfterLoad(ItemStack stack) {
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /**
     * Fixed at 1 here; the game reads the stack's TOOL component for the mining speed against the
     * state.
     */
    public float getDestroySpeed(ItemStack stack, net.minecraft.world.level.block.state.BlockState state) {
        return 1.0F;
    }

    /**
     * Always passes here, while the game starts eating when the stack has a FOOD component and the
     * player can eat.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        return InteractionResultHolder.pass(player.getItemInHand(usedHand));
    }

    /**
     * Returns the stack untouched; the game has the entity eat a stack that has a FOOD component.
     */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        return stack;
    }

    public boolean isBarVisible(ItemStack stack) {
        return stack.isDamaged();
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        return InteractionResult.PASS;
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null)
            descriptionId = Util.makeDescriptionId("item", BuiltInRegistries.ITEM.getKey(this));
        return descriptionId;
    }

    public String getDescriptionId() {
        return getOrCreateDescriptionId();
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    @Nullable
    @Deprecated
    public final Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    @Deprecated
    public boolean hasCraftingRemainingItem() {
        return craftingRemainingItem != null;
    }

    /** NeoForge's stack-aware form. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem == null ? ItemStack.EMPTY : new ItemStack(craftingRemainingItem);
    }

    /** NeoForge's stack-aware form. */
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return !getCraftingRemainingItem(stack).isEmpty();
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    public void onCraftedBy(ItemStack stack, Level level, Player player) {
        onCraftedPostProcess(stack, level);
    }

    public void onCraftedPostProcess(ItemStack stack, Level level) {
    }

    /**
     * Always NONE here; the game answers EAT for a stack with a FOOD component.
     */
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    public boolean isEnchantable(ItemStack stack) {
        return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    // NeoForge IItemExtension hooks

    public int getMaxDamage(ItemStack stack) {
        return stack.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public int getDamage(ItemStack stack) {
        return Math.clamp(stack.getOrDefault(DataComponents.DAMAGE, 0), 0, stack.getMaxDamage());
    }

    public void setDamage(ItemStack stack, int damage) {
        stack.set(DataComponents.DAMAGE, Math.clamp(damage, 0, stack.getMaxDamage()));
    }

    public int getMaxStackSize(ItemStack stack) {
        return stack.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    /** NeoForge reads the furnace fuel data map; the stand-in knows the vanilla fuels the mod's generator takes. */
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        if (FUELS.isEmpty()) {
            FUELS.put(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("coal")), 1600);
            FUELS.put(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("charcoal")), 1600);
            FUELS.put(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("coal_block")), 16000);
            FUELS.put(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("lava_bucket")), 20000);
            FUELS.put(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("stick")), 100);
            FUELS.put(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("bowl")), 100);
        }
        // Any item outside this table gives 0, so vanilla fuels such as planks, logs or blaze rods
        // do not burn here, unlike in the game.
        return FUELS.getOrDefault(this, 0);
    }

    private static final Map<Item, Integer> FUELS = new IdentityHashMap<>();

    public boolean onEntityItemUpdate(ItemStack stack, net.minecraft.world.entity.item.ItemEntity entity) {
        return false;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };

        @Nullable
        default HolderLookup.Provider registries() {
            return null;
        }

        default float tickRate() {
            return 20.0F;
        }

        /**
         * Only the registries come from the level. tickRate stays 20 for every level, unlike the
         * game's form, which reads the level's tick-rate manager.
         */
        static TooltipContext of(@Nullable Level level) {
            return level == null ? EMPTY : new TooltipContext() {
                @Override
                public HolderLookup.Provider registries() {
                    return level.registryAccess();
                }
            };
        }
    }

    public static class Properties {
        private static final DataComponentMap BASE = DataComponents.COMMON_ITEM_COMPONENTS;
        @Nullable
        private DataComponentMap.Builder components;
        @Nullable
        Item craftingRemainingItem;

        public Properties stacksTo(int maxStackSize) {
            return component(DataComponents.MAX_STACK_SIZE, maxStackSize);
        }

        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.MAX_STACK_SIZE, 1);
            component(DataComponents.DAMAGE, 0);
            return this;
        }

        public Properties craftRemainder(Item craftingRemainingItem) {
            this.craftingRemainingItem = craftingRemainingItem;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public <T> Properties component(DataComponentType<T> component, T value) {
            if (components == null)
                components = DataComponentMap.builder().addAll(BASE);
            components.set(component, value);
            return this;
        }

        DataComponentMap buildAndValidateComponents() {
            DataComponentMap map = components == null ? BASE : components.build();
            if (map.has(DataComponents.DAMAGE) && map.getOrDefault(DataComponents.MAX_STACK_SIZE, 1) > 1)
                throw new IllegalStateException("Item cannot have both durability and be stackable");
            return map;
        }
    }
}
