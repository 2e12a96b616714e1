package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.handlers.ModExceptions;
import brirenor.improved.genetics.misc.ModLootTables;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.IShearable;

/**
 * Cow with a coat of wool, brown or black. Shears take the wool, which drops from the loot table
 * of its variant; eating grass grows it back.
 */
public class WoolyCow extends Cow implements ISubEntity, IShearable {
    /**
     * Holds a Variant id; write it through setVariant so that only ids resolved by byId are stored.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(WoolyCow.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> SHEARED = SynchedEntityData.defineId(WoolyCow.class, EntityDataSerializers.BOOLEAN);

    private EatBlockGoal eatGrassGoal;
    private int cowTimer;

    public WoolyCow(EntityType<? extends WoolyCow> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2F);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.eatGrassGoal = new EatBlockGoal(this);
        this.goalSelector.addGoal(5, this.eatGrassGoal);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, this.random.nextInt(Variant.values().length));
        builder.define(SHEARED, false);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.level().isClientSide) {
            this.cowTimer = Math.max(0, this.cowTimer - 1);
        }
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Mirrors the goal's eat tick so the server-side head scales follow the same countdown.
        this.cowTimer = this.eatGrassGoal.getEatAnimationTick();
    }

    /**
     * Eating grass grows the wool back.
     */
    @Override
    public void ate() {
        if (this.isSheared()) {
            this.setSheared(false);
        }

        if (this.isBaby()) {
            this.ageUp(60);
        }
    }

    public Variant getVariant() {
        return Variant.byId(this.entityData.get(VARIANT));
    }

    public void setVariant(Variant variant) {
        this.entityData.set(VARIANT, variant.getId());
    }

    public boolean isSheared() {
        return this.entityData.get(SHEARED);
    }

    public void setSheared(boolean sheared) {
        this.entityData.set(SHEARED, sheared);
    }

    // IShearable //

    @Override
    public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        // Only adults that still have wool, and only on the server, where the loot table is rolled.
        return !level.isClientSide && !this.isBaby() && !this.isSheared();
    }

    @Override
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        this.setSheared(true);
        level.playSound(null, this, SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 1.0F, 1.0F);

        ServerLevel serverLevel = (ServerLevel) level;
        LootTable lootTable = serverLevel.getServer().reloadableRegistries().getLootTable(this.getVariant().getWoolLootTable());
        LootParams params = new LootParams.Builder(serverLevel)
                .withParameter(LootContextParams.ORIGIN, this.position())
                .withParameter(LootContextParams.THIS_ENTITY, this)
                .create(LootContextParamSets.GIFT);
        return lootTable.getRandomItems(params);
    }

    // Mob Breeding //
    @Override
    public Cow getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        WoolyCow cow = ModEntityTypes.WOOLY_COW.get().create(serverLevel);
        // Each parent has a 50% chance of passing on its variant; a partner of another kind passes
        // on this parent's.
        if (ageableMob instanceof WoolyCow partner && this.random.nextBoolean()) {
            cow.setVariant(partner.getVariant());
        } else {
            cow.setVariant(this.getVariant());
        }
        return cow;
    }

    // NBT Data //
    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        this.setVariant(Variant.byId(nbt.getInt("Variant")));
        this.setSheared(nbt.getBoolean("Sheared"));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putInt("Variant", this.getVariant().getId());
        nbt.putBoolean("Sheared", this.isSheared());
    }

    // DNA
    @Override
    public void applyAdditionalDataDNA(DNAData dna) throws ModExceptions.MissingGeneException {
        CompoundTag tag = dna.additionalGenes();
        // The gene must be present as an int tag. Any other type counts as missing.
        if (!tag.contains("variant", Tag.TAG_INT))
            throw new ModExceptions.MissingGeneException();
        this.setVariant(Variant.byId(tag.getInt("variant")));
    }

    @Override
    public void writeAdditionalDataDNA(CompoundTag additionalGenes) {
        // An existing gene is kept, so a variant already chosen by breeding is not overwritten.
        if (!additionalGenes.contains("variant", Tag.TAG_INT)) {
            additionalGenes.putInt("variant", this.getVariant().getId());
        }
    }

    @Override
    public void applyBreedingDNAData(LivingEntity parent1, DNAData parentData1, LivingEntity parent2, DNAData parentData2, CompoundTag additionalGenes) {
        // Override if the child isn't a combination of a particular type
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 10 is the eat-grass broadcast. The client then counts 40 ticks down in aiStep.
        if (id == 10) {
            this.cowTimer = 40;
        } else {
            super.handleEntityEvent(id);
        }
    }

    /**
     * Ramps in over ticks 40..37, holds at 1 for 36..4, then ramps out.
     */
    public float getHeadEatPositionScale(float partialTick) {
        if (this.cowTimer <= 0) {
            return 0.0F;
        } else if (this.cowTimer >= 4 && this.cowTimer <= 36) {
            return 1.0F;
        } else {
            return this.cowTimer < 4 ? ((float)this.cowTimer - partialTick) / 4.0F : -((float)(this.cowTimer - 40) - partialTick) / 4.0F;
        }
    }

    /**
     * Nods while the timer is in 5..36; otherwise the head stays tilted while the timer runs, then
     * returns to the entity's pitch in radians.
     */
    public float getHeadEatAngleScale(float partialTick) {
        if (this.cowTimer > 4 && this.cowTimer <= 36) {
            float f = ((float)(this.cowTimer - 4) - partialTick) / 32.0F;
            return 0.62831855F + 0.21991149F * Mth.sin(f * 28.7F);
        } else {
            return this.cowTimer > 0 ? 0.62831855F : this.getXRot() * (float) (Math.PI / 180.0);
        }
    }

    /**
     * Coat colours. Ids are stored in saves and in the DNA gene "variant", so they must not change.
     */
    public enum Variant {
        BROWN(0, ModLootTables.WOOLY_COW_BROWN),
        BLACK(1, ModLootTables.WOOLY_COW_BLACK);

        private final int id;
        private final ResourceKey<LootTable> woolLootTable;

        Variant(int id, ResourceKey<LootTable> woolLootTable) {
            this.id = id;
            this.woolLootTable = woolLootTable;
        }

        public int getId() {
            return this.id;
        }

        public ResourceKey<LootTable> getWoolLootTable() {
            return this.woolLootTable;
        }

        /**
         * An unknown id gives BROWN.
         */
        public static Variant byId(int id) {
            for (Variant variant : values()) {
                if (variant.id == id) {
                    return variant;
                }
            }
            return BROWN;
        }
    }
}
