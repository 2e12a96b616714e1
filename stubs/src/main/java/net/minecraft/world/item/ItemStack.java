// Stand-in for the game's ItemStack: an item, a count and the stack's data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

public final class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    /** A non-empty stack: {id, count, components}. */
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        if (stack.isEmpty())
            throw new IllegalStateException("Empty ItemStack not allowed");
        return stack.saveRaw();
    }, tag -> {
        ItemStack stack = parseRaw((CompoundTag) tag);
        if (stack.isEmpty())
            throw new IllegalStateException("Empty ItemStack not allowed: " + tag);
        return stack;
    });

    /**
     * Sends the stack as one NBT compound, unlike the game's codec, which writes a varint count,
     * then the item and the component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buf) {
            return parseOptional(buf.registryAccess(), buf.readNbt());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
            FriendlyByteBuf.writeNbt(buf, stack.saveOptional(buf.registryAccess()));
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buf) {
            ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buf);
            if (stack.isEmpty())
                throw new IllegalStateException("Empty ItemStack not allowed");
            return stack;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
            if (stack.isEmpty())
                throw new IllegalStateException("Empty ItemStack not allowed");
            OPTIONAL_STREAM_CODEC.encode(buf, stack);
        }
    };
    private int count;
    private int popTime;
    @Nullable
    private final Item item;
    final PatchedDataComponentMap components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new PatchedDataComponentMap(item.asItem().components()));
    }

    private ItemStack(ItemLike item, int count, PatchedDataComponentMap components) {
        this.item = item.asItem();
        this.count = count;
        this.components = components;
        this.getItem().verifyComponentsAfterLoad(this);
    }

    private ItemStack(@Nullable Void unused) {
        this.item = null;
        this.components = new PatchedDataComponentMap(DataComponentMap.EMPTY);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public ItemStack split(int amount) {
        int i = Math.min(amount, getCount());
        ItemStack stack = copyWithCount(i);
        shrink(i);
        return stack;
    }

    public ItemStack copyAndClear() {
        if (isEmpty())
            return EMPTY;
        ItemStack stack = copy();
        setCount(0);
        return stack;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return getItem().builtInRegistryHolder();
    }

    public boolean is(TagKey<Item> tag) {
        return ItemTags.contains(tag, getItem());
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(Predicate<Holder<Item>> item) {
        return item.test(getItemHolder());
    }

    public boolean is(Holder<Item> item) {
        return getItem() == item.value();
    }

    public InteractionResult useOn(UseOnContext context) {
        // Only forwards to the item, with no adventure-mode placement check and no item-used
        // statistic as in the game.
        return getItem().useOn(context);
    }

    public float getDestroySpeed(net.minecraft.world.level.block.state.BlockState state) {
        return getItem().getDestroySpeed(this, state);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        return getItem().use(level, player, usedHand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity livingEntity) {
        return getItem().finishUsingItem(this, level, livingEntity);
    }

    public Tag save(HolderLookup.Provider levelRegistryAccess, Tag outputTag) {
        if (isEmpty())
            throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag out = (CompoundTag) outputTag;
        out.merge(saveRaw());
        return out;
    }

    public Tag save(HolderLookup.Provider levelRegistryAccess) {
        if (isEmpty())
            throw new IllegalStateException("Cannot encode empty ItemStack");
        return saveRaw();
    }

    public Tag saveOptional(HolderLookup.Provider levelRegistryAccess) {
        return isEmpty() ? new CompoundTag() : save(levelRegistryAccess, new CompoundTag());
    }

    private CompoundTag saveRaw() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        DataComponentPatch patch = components.asPatch();
        if (!patch.isEmpty())
            tag.put("components", DataComponentPatch.CODEC.encode(patch));
        return tag;
    }

    private static ItemStack parseRaw(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.parse(tag.getString("id"));
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null)
            throw new IllegalStateException("Unknown item " + id);
        // Any stored count is accepted here, with 1 when absent; the game's codec accepts only 1
        // to 99.
        int count = tag.contains("count") ? tag.getInt("count") : 1;
        ItemStack stack = new ItemStack(item, count);
        if (tag.contains("components"))
            stack.components.applyPatch(DataComponentPatch.CODEC.decode(tag.get("components")));
        return stack;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider lookupProvider, Tag tag) {
        try {
            return Optional.of(parseRaw((CompoundTag) tag));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    public static ItemStack parseOptional(HolderLookup.Provider lookupProvider, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(lookupProvider, tag).orElse(EMPTY);
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize(this);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    public boolean isDamageableItem() {
        // Ignores the UNBREAKABLE component, which in the game makes a stack non-damageable.
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return getItem().getDamage(this);
    }

    public void setDamageValue(int damage) {
        getItem().setDamage(this, damage);
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage(this);
    }

    public void hurtAndBreak(int damage, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem())
            return;
        if (entity instanceof Player player && player.hasInfiniteMaterials())
            return;
        if (damage <= 0)
            return;
        // Damage is not reduced by enchantments such as Unbreaking here, and no durability
        // criterion is triggered, unlike in the game.
        int newDamage = getDamageValue() + damage;
        setDamageValue(newDamage);
        if (newDamage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // The break callback does nothing here; the game's form calls the entity's
        // onEquippedItemBroken for the slot.
        if (entity.level() instanceof ServerLevel serverLevel)
            hurtAndBreak(amount, serverLevel, entity, item -> {});
    }

    public boolean isBarVisible() {
        return getItem().isBarVisible(this);
    }

    public void inventoryTick(Level level, Entity entity, int inventorySlot, boolean isCurrentItem) {
        if (popTime > 0)
            popTime--;
        getItem().inventoryTick(this, level, entity, inventorySlot, isCurrentItem);
    }

    public void onCraftedBy(Level level, Player player, int amount) {
        // The amount is ignored and no crafted-item statistic is awarded, unlike in the game.
        getItem().onCraftedBy(this, level, player);
    }

    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public void releaseUsing(Level level, LivingEntity livingEntity, int timeLeft) {
        getItem().releaseUsing(this, level, livingEntity, timeLeft);
    }

    public InteractionResult interactLivingEntity(Player player, LivingEntity entity, InteractionHand usedHand) {
        return getItem().interactLivingEntity(this, player, entity, usedHand);
    }

    public ItemStack copy() {
        if (isEmpty())
            return EMPTY;
        ItemStack stack = new ItemStack(getItem(), count, components.copy());
        stack.setPopTime(getPopTime());
        return stack;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty())
            return EMPTY;
        ItemStack stack = copy();
        stack.setCount(count);
        return stack;
    }

    public static boolean matches(ItemStack stack, ItemStack other) {
        if (stack == other)
            return true;
        return stack.getCount() == other.getCount() && isSameItemSameComponents(stack, other);
    }

    public static boolean isSameItem(ItemStack stack, ItemStack other) {
        return stack.is(other.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack stack, ItemStack other) {
        if (!stack.is(other.getItem()))
            return false;
        if (stack.isEmpty() && other.isEmpty())
            return true;
        return Objects.equals(stack.components, other.components);
    }

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    @Nullable
    public <T> T set(DataComponentType<? super T> component, @Nullable T value) {
        return components.set(component, value);
    }

    @Nullable
    public <T, U> T update(DataComponentType<T> component, T defaultValue, U updateValue, java.util.function.BiFunction<T, U, T> updater) {
        return set(component, updater.apply(getOrDefault(component, defaultValue), updateValue));
    }

    @Nullable
    public <T> T update(DataComponentType<T> component, T defaultValue, UnaryOperator<T> updater) {
        T value = getOrDefault(component, defaultValue);
        return set(component, updater.apply(value));
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> component) {
        return components.remove(component);
    }

    @Override
    public DataComponentMap getComponents() {
        return !isEmpty() ? components : DataComponentMap.EMPTY;
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        if (custom != null)
            return custom;
        Component name = get(DataComponents.ITEM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public Component getDisplayName() {
        // Plain text in brackets, without the rarity colour, the italics for a custom name or the
        // hover event that the game adds.
        return Component.literal("[").append(getHoverName()).append("]");
    }

    public List<Component> getTooltipLines(Item.TooltipContext tooltipContext, @Nullable Player player, TooltipFlag tooltipFlag) {
        // Builds only the name, the item's own lines and, in advanced mode, durability and id. The
        // game also adds enchantments, attribute modifiers, lore and other component lines.
        List<Component> list = new ArrayList<>();
        list.add(getHoverName());
        getItem().appendHoverText(this, tooltipContext, list, tooltipFlag);
        if (tooltipFlag.isAdvanced()) {
            if (isDamaged())
                list.add(Component.translatable("item.durability", getMaxDamage() - getDamageValue(), getMaxDamage()));
            list.add(Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).toString()));
        }
        EventHooks.onItemTooltip(this, player, list, tooltipFlag, tooltipContext);
        return list;
    }

    public boolean isEnchantable() {
        return getItem().isEnchantable(this);
    }

    public int getPopTime() {
        return popTime;
    }

    public void setPopTime(int popTime) {
        this.popTime = popTime;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void limitSize(int maxSize) {
        if (!isEmpty() && getCount() > maxSize)
            setCount(maxSize);
    }

    public void grow(int increment) {
        setCount(getCount() + increment);
    }

    public void shrink(int decrement) {
        grow(-decrement);
    }

    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !(entity instanceof Player player && player.hasInfiniteMaterials()))
            shrink(amount);
    }

    public void onUseTick(Level level, LivingEntity livingEntity, int count) {
        getItem().onUseTick(level, livingEntity, this, count);
    }

    public void onDestroyed(net.minecraft.world.entity.item.ItemEntity itemEntity) {
        getItem().onDestroyed(itemEntity);
    }

    // NeoForge IItemStackExtension

    public ItemStack getCraftingRemainingItem() {
        return getItem().getCraftingRemainingItem(this);
    }

    public boolean hasCraftingRemainingItem() {
        return getItem().hasCraftingRemainingItem(this);
    }

    public int getBurnTime(@Nullable RecipeType<?> recipeType) {
        // No furnace fuel burn time event is fired, so listeners cannot change the value, unlike
        // NeoForge.
        return getItem().getBurnTime(this, recipeType);
    }

    public boolean onEntityItemUpdate(net.minecraft.world.entity.item.ItemEntity entity) {
        return getItem().onEntityItemUpdate(this, entity);
    }
}
