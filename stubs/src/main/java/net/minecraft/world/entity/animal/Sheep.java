// Stand-in for the game's Sheep: one synced byte holds the wool colour (low 4 bits) and the
// sheared flag (0x10), saved as "Color" and "Sheared"; eating grass regrows the wool.
package net.minecraft.world.entity.animal;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private static final EntityDataAccessor<Byte> DATA_WOOL_ID = SynchedEntityData.defineId(Sheep.class, EntityDataSerializers.BYTE);
    private static final Map<DyeColor, Integer> COLOR_BY_DYE = new EnumMap<>(DyeColor.class);
    private int eatAnimationTick;
    private EatBlockGoal eatBlockGoal;

    static {
        for (DyeColor color : DyeColor.values())
            COLOR_BY_DYE.put(color, createSheepColor(color));
    }

    public Sheep(EntityType<? extends Sheep> entityType, Level level) {
        super(entityType, level);
    }

    /** The wool tint: white is a fixed light grey, the rest the dye colour at 75% brightness. */
    private static int createSheepColor(DyeColor dyeColor) {
        if (dyeColor == DyeColor.WHITE)
            return -1644826;
        int i = dyeColor.getTextureDiffuseColor();
        int red = (int) Math.floor((i >> 16 & 255) * 0.75F);
        int green = (int) Math.floor((i >> 8 & 255) * 0.75F);
        int blue = (int) Math.floor((i & 255) * 0.75F);
        return 255 << 24 | red << 16 | green << 8 | blue;
    }

    public static int getColor(DyeColor dyeColor) {
        return COLOR_BY_DYE.get(dyeColor);
    }

    @Override
    protected void registerGoals() {
        // Only the eat-grass goal is registered, at the same priority 5 the game uses. The game's
        // sheep also registers goals for floating, panicking, breeding, being tempted, following
        // its parent, strolling and looking around, so this sheep can only eat.
        this.eatBlockGoal = new EatBlockGoal(this);
        this.goalSelector.addGoal(5, this.eatBlockGoal);
    }

    @Override
    protected void customServerAiStep() {
        if (this.eatBlockGoal != null)
            this.eatAnimationTick = this.eatBlockGoal.getEatAnimationTick();
        super.customServerAiStep();
    }

    @Override
    public void aiStep() {
        if (this.level().isClientSide)
            this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);
        super.aiStep();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Byte 0 means white and unsheared. The game's sheep then gets a random colour in
        // finalizeSpawn, which this stub does not override, so a new sheep here stays white until
        // setColor is called.
        builder.define(DATA_WOOL_ID, (byte) 0);
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == 10)
            this.eatAnimationTick = 40;
        else
            super.handleEntityEvent(id);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Sheared", this.isSheared());
        compound.putByte("Color", (byte) this.getColor().getId());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setSheared(compound.getBoolean("Sheared"));
        this.setColor(DyeColor.byId(compound.getByte("Color")));
    }

    public DyeColor getColor() {
        return DyeColor.byId(this.entityData.get(DATA_WOOL_ID) & 15);
    }

    public void setColor(DyeColor dyeColor) {
        byte b = this.entityData.get(DATA_WOOL_ID);
        this.entityData.set(DATA_WOOL_ID, (byte) (b & 240 | dyeColor.getId() & 15));
    }

    public boolean isSheared() {
        return (this.entityData.get(DATA_WOOL_ID) & 16) != 0;
    }

    public void setSheared(boolean sheared) {
        byte b = this.entityData.get(DATA_WOOL_ID);
        this.entityData.set(DATA_WOOL_ID, (byte) (sheared ? b | 16 : b & -17));
    }


    public float getHeadEatPositionScale(float partialTick) {
        if (eatAnimationTick <= 0)
            return 0.0F;
        if (eatAnimationTick >= 4 && eatAnimationTick <= 36)
            return 1.0F;
        return eatAnimationTick < 4 ? (eatAnimationTick - partialTick) / 4.0F : -(eatAnimationTick - 40 - partialTick) / 4.0F;
    }

    public float getHeadEatAngleScale(float partialTick) {
        if (eatAnimationTick > 4 && eatAnimationTick <= 36) {
            float f = (eatAnimationTick - 4 - partialTick) / 32.0F;
            return (float) (Math.PI / 5) + 0.21991149F * (float) Math.sin(f * 28.7F);
        }
        // Outside the eating animation this returns 0. The game's sheep instead returns its head
        // pitch in radians, taken from getXRot.
        return eatAnimationTick > 0 ? (float) (Math.PI / 5) : 0.0F;
    }

    /** Eating grass regrows the wool, and a lamb grows up a little. */
    @Override
    public void ate() {
        super.ate();
        this.setSheared(false);
        if (this.isBaby())
            this.ageUp(60);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT);
    }

    @Override
    public Sheep getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Sheep sheep = EntityType.SHEEP.create(level);
        if (sheep != null && otherParent instanceof Sheep mate)
            sheep.setColor(this.getOffspringColor(this, mate));
        return sheep;
    }

    /** The lamb's wool is the dye crafted from both parents' dyes, or one of them at random. */
    private DyeColor getOffspringColor(Animal father, Animal mother) {
        DyeColor first = ((Sheep) father).getColor();
        DyeColor second = ((Sheep) mother).getColor();
        CraftingInput input = CraftingInput.of(2, 1, List.of(new ItemStack(DyeItem.byColor(first)), new ItemStack(DyeItem.byColor(second))));
        return this.level().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, this.level())
                .map(recipe -> recipe.value().assemble(input, this.level().registryAccess()))
                .map(ItemStack::getItem)
                .filter(DyeItem.class::isInstance)
                .map(DyeItem.class::cast)
                .map(DyeItem::getDyeColor)
                .orElseGet(() -> this.level().random.nextBoolean() ? first : second);
    }
}
