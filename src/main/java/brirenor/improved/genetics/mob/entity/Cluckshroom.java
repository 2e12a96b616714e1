/*
 * A chicken variant carrying a red or brown mushroom type, held as a synced enum name that
 * getCluckshroomType parses back, with unknown names reading as RED. On the server, aiStep counts
 * down a timer and plants a mushroom of the matching type at the entity's feet. Shearing drops two
 * mushrooms and hands a new plain chicken to PrivateFieldAccessor.replaceEntity, while a lightning
 * strike flips the type. The type also picks the loot table, the egg item and the offspring type,
 * and it is mirrored into the DNA attachment as the integer gene "variant", holding the enum
 * ordinal. Save data keeps the type name and the timer.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.handlers.ModExceptions;
import brirenor.improved.genetics.handlers.PrivateFieldAccessor;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.misc.ModLootTables;
import brirenor.improved.genetics.misc.ModSounds;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.goals.RunAwayFromSunGoal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.IShearable;

public class Cluckshroom extends Chicken implements ISubEntity, IShearable {
    /**
     * Lower bound of the planting delay in ticks; each roll is nextInt(600) + 600, so a delay lies
     * between 600 and 1199 ticks.
     */
    private static final int MIN_MUSHROOM_TIME = 600;
    /**
     * Stored as the enum name rather than the ordinal, so every read goes through getTypeByName.
     */
    private static final EntityDataAccessor<String> CLUCKSHROOM_TYPE = SynchedEntityData.defineId(Cluckshroom.class, EntityDataSerializers.STRING);
    /**
     * Holds the last bolt that converted this entity, so a bolt that reports hits on several ticks
     * converts it only once.
     */
    private UUID lightningUUID;
    private int mushroomTimer;

    public Cluckshroom(EntityType<? extends Cluckshroom> type, Level level) {
        super(type, level);
        this.mushroomTimer = this.random.nextInt(MIN_MUSHROOM_TIME) + MIN_MUSHROOM_TIME;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25F);
    }

    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(2, new RestrictSunGoal(this));
        this.goalSelector.addGoal(3, new RunAwayFromSunGoal(this, 1.2));
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CLUCKSHROOM_TYPE, MushroomCow.MushroomType.RED.name());
    }

    public void aiStep() {
        super.aiStep();
        if(!this.level().isClientSide) {
            // The countdown only runs on the server, for adults that are not swimming, where the
            // light level is below 14.
            if(this.level().getRawBrightness(this.blockPosition(), 0) < 14 && !this.isBaby() && !this.isSwimming()) {
                mushroomTimer--;

                // The timer must drop below zero, so a timer of 0 plants on the next eligible
                // tick; survival is always tested against the red mushroom block, even for brown.
                if(mushroomTimer < 0 && this.level().isEmptyBlock(this.blockPosition()) && Blocks.RED_MUSHROOM.defaultBlockState().canSurvive(this.level(), this.blockPosition())) {
                    if(this.getCluckshroomType() == MushroomCow.MushroomType.RED) {
                        this.level().setBlock(this.blockPosition(), Blocks.RED_MUSHROOM.defaultBlockState(), Block.UPDATE_ALL);
                    }
                    else {
                        this.level().setBlock(this.blockPosition(), Blocks.BROWN_MUSHROOM.defaultBlockState(), Block.UPDATE_ALL);
                    }

                    // Rerolls the delay only after a successful placement; a blocked spot keeps
                    // the timer negative and retries each tick.
                    mushroomTimer = this.random.nextInt(MIN_MUSHROOM_TIME) + MIN_MUSHROOM_TIME;
                }
            }
        }
    }

    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing or unrecognised "Type" resolves to RED, and a missing "PlaceTime" reads as 0,
        // so planting starts on the next eligible tick.
        this.setCluckshroomType(getTypeByName(tag.getString("Type")));
        this.mushroomTimer = tag.getInt("PlaceTime");
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("PlaceTime", this.mushroomTimer);
        tag.putString("Type", this.getCluckshroomType().name());
    }

    /**
     * Types other than RED and BROWN fall back to the plain chicken loot table.
     */
    protected ResourceKey<LootTable> getDefaultLootTable() {
        if(this.getCluckshroomType() == MushroomCow.MushroomType.RED) {
            return ModLootTables.RED_CLUCKSHROOM;
        }
        else if(this.getCluckshroomType() == MushroomCow.MushroomType.BROWN) {
            return ModLootTables.BROWN_CLUCKSHROOM;
        }

        return super.getDefaultLootTable();
    }

    @Nullable
    @Override
    public ItemEntity spawnAtLocation(ItemLike itemLike) {
        // Only egg drops are swapped for the mushroomed egg of the current type; any other item is
        // spawned unchanged.
        if(itemLike == Items.EGG) {
            if(this.getCluckshroomType() == MushroomCow.MushroomType.RED) {
                itemLike = ModItems.RED_MUSHROOMED_EGG.get();
            }
            else if(this.getCluckshroomType() == MushroomCow.MushroomType.BROWN) {
                itemLike = ModItems.BROWN_MUSHROOMED_EGG.get();
            }
        }

        // Forwards with a vertical offset of 0.
        return super.spawnAtLocation(itemLike, 0);
    }

    @Override
    public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        // Shearing is refused on the client and for babies, so onSheared can cast the level to
        // ServerLevel.
        return !this.level().isClientSide && !this.isBaby();
    }

    @Override
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        ArrayList<ItemStack> ret = new ArrayList<>();

        ((ServerLevel)this.level()).sendParticles(ParticleTypes.EXPLOSION, this.getX(), this.getY(0.5), this.getZ(), 1, 0.0, 0.0, 0.0, 0.0);

        // The replacement chicken is created in the level passed in, not in this.level().
        Chicken chicken = EntityType.CHICKEN.create(level);
        PrivateFieldAccessor.replaceEntity(chicken, this, level);

        // Two stacks of one mushroom block each, taken from the block of the current type's block
        // state.
        for(int i = 0; i < 2; ++i) {
            ret.add(new ItemStack(this.getCluckshroomType().getBlockState().getBlock()));
        }

        level.playSound(null, this, SoundEvents.MOOSHROOM_SHEAR, SoundSource.PLAYERS, 1.0F, 1.0F);

        return ret;
    }

    public void setCluckshroomType(MushroomCow.MushroomType typeIn) {
        this.entityData.set(CLUCKSHROOM_TYPE, typeIn.name());
    }

    public MushroomCow.MushroomType getCluckshroomType() {
        return getTypeByName(this.entityData.get(CLUCKSHROOM_TYPE));
    }

    @Override
    public Chicken getBreedOffspring(ServerLevel level, AgeableMob partner) {
        Cluckshroom cluckshroom = ModEntityTypes.CLUCKSHROOM.get().create(this.level());
        if(partner instanceof Cluckshroom partnerCluckshroom) {
            // Two cluckshrooms mix their types; any other partner yields a child of this parent's
            // type.
            cluckshroom.setCluckshroomType(this.decideChildType(partnerCluckshroom));
        }
        else {
            cluckshroom.setCluckshroomType(this.getCluckshroomType());
        }

        return cluckshroom;
    }

    private MushroomCow.MushroomType decideChildType(Cluckshroom partner) {
        MushroomCow.MushroomType type = this.getCluckshroomType();
        MushroomCow.MushroomType partnerType = partner.getCluckshroomType();

        MushroomCow.MushroomType childType;
        // Matching parents have a 1 in 1024 chance of a child of the opposite type, so red × red
        // gives brown 1/1024 of the time and red otherwise. Mixed parents get a fair coin flip, so
        // red × brown gives each type half the time.
        if (type == partnerType && this.random.nextInt(1024) == 0) {
            // Any type other than BROWN mutates into BROWN.
            childType = type == MushroomCow.MushroomType.BROWN ? MushroomCow.MushroomType.RED : MushroomCow.MushroomType.BROWN;
        } else {
            childType = this.random.nextBoolean() ? type : partnerType;
        }

        return childType;
    }

    public void thunderHit(ServerLevel level, LightningBolt lightningBolt) {
        UUID uuid = lightningBolt.getUUID();
        if (!uuid.equals(this.lightningUUID)) {
            // Anything other than RED becomes RED, and RED becomes BROWN.
            this.setCluckshroomType(this.getCluckshroomType() == MushroomCow.MushroomType.RED ? MushroomCow.MushroomType.BROWN : MushroomCow.MushroomType.RED);
            this.lightningUUID = uuid;
            this.playSound(ModSounds.CLUCKSHROOM_CONVERT.value(), 2.0F, 1.0F);

            // Keep the stored DNA variant in step with the converted type
            DNAData dna = this.getData(ModDataAttachments.DNA_DATA);
            // The gene tag is changed in place and then stored again through withAdditionalGenes,
            // so the attachment holds the updated record.
            CompoundTag additionalGenes = dna.additionalGenes();
            // Written after setCluckshroomType, so the ordinal is that of the new type.
            additionalGenes.putInt("variant", this.getCluckshroomType().ordinal());

            this.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
        }
    }

    /**
     * A linear scan over the enum by exact name; it never returns null, because any name that
     * matches no type yields RED.
     */
    private static MushroomCow.MushroomType getTypeByName(String nameIn) {
        for(MushroomCow.MushroomType type : MushroomCow.MushroomType.values()) {
            if (type.name().equals(nameIn)) {
                return type;
            }
        }

        return MushroomCow.MushroomType.RED;
    }

    @Override
    public void applyBreedingDNAData(LivingEntity parentA, DNAData dnaA, LivingEntity parentB, DNAData dnaB, CompoundTag additionalGenes) {

    }

    @Override
    public void applyAdditionalDataDNA(DNAData dna) throws ModExceptions.MissingGeneException {
        CompoundTag tag = dna.additionalGenes();
        // A tag without an integer "variant" throws MissingGeneException and leaves the type
        // unchanged.
        if(!tag.contains("variant", Tag.TAG_INT)) { throw new ModExceptions.MissingGeneException(); }

        int variant = tag.getInt("variant");
        // Unknown variant indices fall back to the first type
        variant = MushroomCow.MushroomType.values().length <= variant ? 0 : variant;
        this.setCluckshroomType(MushroomCow.MushroomType.values()[variant]);
    }

    @Override
    public void writeAdditionalDataDNA(CompoundTag additionalGenes) {
        // An existing integer "variant" is left as is, so only a tag lacking the gene gets the
        // current type's ordinal.
        if(!additionalGenes.contains("variant", Tag.TAG_INT)) {
            additionalGenes.putInt("variant", this.getCluckshroomType().ordinal());
        }
    }
}
