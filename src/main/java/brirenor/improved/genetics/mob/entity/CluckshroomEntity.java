/*
 * A chicken variant that carries a MooshroomEntity.Type, synced through CLUCKSHROOM_TYPE as the
 * enum's name and saved to NBT under Type. Reads go through getTypeByName, which falls back to RED
 * for any unknown name. The type steers most behaviour: which block it places when the countdown
 * in func_70636_d expires, its loot table, the egg item it drops, the shear drops, its sub ID and
 * the type its offspring get. Shearing replaces it with a plain chicken whose DNA sub ID is set to
 * 0, and a lightning strike toggles the type between RED and BROWN.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.capabilities.dna.DNACapability;
import brirenor.improved.genetics.capabilities.dna.IDNA;
import brirenor.improved.genetics.handlers.PrivateFieldAccessor;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.misc.Loots;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.Blocks;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.FleeSunGoal;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IForgeShearable;

public class CluckshroomEntity extends ChickenEntity implements ISubEntity, IForgeShearable {
    /**
     * Base of the placement countdown: each draw is nextInt(time) + time, giving 600 to 1199
     * ticks.
     */
    private static final int time = 600;
    /**
     * The type is stored as a String name rather than the enum, so any value must pass through
     * getTypeByName.
     */
    private static final DataParameter<String> CLUCKSHROOM_TYPE = EntityDataManager.func_187226_a(CluckshroomEntity.class, DataSerializers.field_187194_d);
    /**
     * UUID of the last bolt that toggled the type; it stays null until the first strike.
     */
    private UUID lightningUUID;
    /**
     * Counted down in func_70636_d and reset only after a successful placement.
     */
    private int place_time = this.field_70146_Z.nextInt(time) + time;

    public CluckshroomEntity(EntityType<? extends CluckshroomEntity> type, World worldIn) {
        super(type, worldIn);
    }

    public static AttributeModifierMap.MutableAttribute registerAttributeMap() {
        return MobEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 4.0D).func_233815_a_(Attributes.field_233821_d_, 0.25D);
    }

    protected void func_184651_r() {
        super.func_184651_r();
        // Registered after the inherited goals, at priority 3.
        this.field_70714_bg.func_75776_a(3, new CluckshroomEntity.RunAwayFromSunGoal(this, 1.3D));
    }

    protected void func_70088_a() {
        super.func_70088_a();
        // The default value is RED's name, so a new entity is red until setCluckshroomType changes
        // it.
        this.field_70180_af.func_187214_a(CLUCKSHROOM_TYPE, MooshroomEntity.Type.RED.name());
    }

    public void func_70636_d() {
        super.func_70636_d();
        // The countdown runs only when field_72995_K is false, when func_226659_b_ at its position
        // returns below 14, and only while func_70631_g_() and func_213314_bj() are both false.
        if (!this.field_70170_p.field_72995_K && this.field_70170_p.func_226659_b_(this.func_233580_cy_(), 0) < 14 && !this.func_70631_g_() && !this.func_213314_bj()) {
            --this.place_time;
            // The field_150337_Q state's func_196955_c check is used for both types. If any
            // condition fails once place_time is negative, it keeps decreasing and placement is
            // retried on each later pass.
            if (this.place_time < 0 && this.field_70170_p.func_175623_d(this.func_233580_cy_()) && Blocks.field_150337_Q.func_176223_P().func_196955_c(this.field_70170_p, this.func_233580_cy_())) {
                if (this.getCluckshroomType() == MooshroomEntity.Type.RED) {
                    this.field_70170_p.func_175656_a(this.func_233580_cy_(), Blocks.field_150337_Q.func_176223_P());
                } else {
                    this.field_70170_p.func_175656_a(this.func_233580_cy_(), Blocks.field_150338_P.func_176223_P());
                }
                // For example, a draw of 250 gives 850 ticks until the next attempt.
                this.place_time = this.field_70146_Z.nextInt(time) + time;
            }

        }
    }

    public void func_70037_a(CompoundNBT compound) {
        super.func_70037_a(compound);
        // A missing or unrecognised Type string resolves to RED.
        this.setCluckshroomType(getTypeByName(compound.func_74779_i("Type")));
        // Without PlaceTime, the random value drawn at construction is kept.
        if (compound.func_74764_b("PlaceTime")) {
            this.place_time = compound.func_74762_e("PlaceTime");
        }
    }

    public void func_213281_b(CompoundNBT compound) {
        super.func_213281_b(compound);
        compound.func_74768_a("PlaceTime", this.place_time);
        compound.func_74778_a("Type", this.getCluckshroomType().name());
    }

    protected ResourceLocation func_184647_J() {
        // RED and BROWN each have their own table; any other type falls back to super.
        if (this.getCluckshroomType() == MooshroomEntity.Type.RED) {
            return Loots.RED_CLUCKSHROOM;
        } else if (this.getCluckshroomType() == MooshroomEntity.Type.BROWN) {
            return Loots.BROWN_CLUCKSHROOM;
        }
        return super.func_184647_J();
    }

    @Nullable
    public ItemEntity func_199703_a(IItemProvider itemProvider) {
        // Only Items.field_151110_aK is swapped for the type's mushroomed egg; every other item
        // drops unchanged, at offset 0.
        if (itemProvider == Items.field_151110_aK) {
            if (this.getCluckshroomType() == MooshroomEntity.Type.RED) {
                itemProvider = ModItems.RED_MUSHROOMED_EGG.get();
            } else if (this.getCluckshroomType() == MooshroomEntity.Type.BROWN) {
                itemProvider = ModItems.BROWN_MUSHROOMED_EGG.get();
            }
        }
        return this.func_199702_a(itemProvider, 0);
    }

    @Override
    public boolean isShearable(@Nonnull ItemStack item, World world, BlockPos pos) {
        // Uses the same func_70631_g_ flag that blocks mushroom placement.
        return !this.func_70631_g_();
    }

    @Nonnull
    @Override
    public List<ItemStack> onSheared(@Nullable PlayerEntity player, @Nonnull ItemStack item, World world, BlockPos pos, int fortune) {
        ArrayList<ItemStack> ret = new ArrayList<>();
        // This particle call runs on both sides, while the ServerWorld call below runs only where
        // field_72995_K is false, so the cast is made only there.
        this.field_70170_p.func_195594_a(ParticleTypes.field_197627_t, this.func_226277_ct_(), this.func_226283_e_(0.5D), this.func_226281_cx_(), 0.0D, 0.0D, 0.0D);
        if (!this.field_70170_p.field_72995_K) {
            ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197627_t, this.func_226277_ct_(), this.func_226283_e_(0.5D), this.func_226281_cx_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);

            // The replacement comes from the base chicken type. If its DNA capability is present,
            // it gets sub ID 0, the value getSubID returns for an unknown type.
            ChickenEntity chick = EntityType.field_200795_i.func_200721_a(this.field_70170_p);
            PrivateFieldAccessor.replaceEntity(chick, this, world);
            chick.getCapability(DNACapability.DNA_CAPABILITY).ifPresent((cap) -> cap.setSubEntityID(0));

            // Two stacks of the block from the type's func_221093_a() state are returned; on the
            // client the list stays empty.
            for (int i = 0; i < 2; ++i) {
                ret.add(new ItemStack(this.getCluckshroomType().func_221093_a().func_177230_c()));
            }
            this.func_184185_a(SoundEvents.field_187784_dt, 1.0F, 1.0F);
        }
        return ret;
    }

    public void setCluckshroomType(MooshroomEntity.Type typeIn) {
        this.field_70180_af.func_187227_b(CLUCKSHROOM_TYPE, typeIn.name());
    }

    public MooshroomEntity.Type getCluckshroomType() {
        return getTypeByName(this.field_70180_af.func_187225_a(CLUCKSHROOM_TYPE));
    }

    public ChickenEntity func_241840_a(ServerWorld world, AgeableEntity partner) {
        // With a chicken partner that is not a cluckshroom, the child is, with even odds, either a
        // cluckshroom of this entity's type or a plain chicken.
        if (partner instanceof ChickenEntity && !(partner instanceof CluckshroomEntity)) {
            if (this.field_70146_Z.nextBoolean()) {
                CluckshroomEntity cluckshroomentity = ModEntityTypes.CLUCKSHROOM.get().func_200721_a(this.field_70170_p);
                cluckshroomentity.setCluckshroomType(this.getCluckshroomType());
                return cluckshroomentity;
            } else {
                return EntityType.field_200795_i.func_200721_a(this.field_70170_p);
            }
        } else {
            // Every other partner is cast to CluckshroomEntity, and the child's type is chosen by
            // decideChildType.
            CluckshroomEntity cluckshroomentity = ModEntityTypes.CLUCKSHROOM.get().func_200721_a(this.field_70170_p);
            cluckshroomentity.setCluckshroomType(this.decideChildType((CluckshroomEntity) partner));
            return cluckshroomentity;
        }
    }

    private MooshroomEntity.Type decideChildType(CluckshroomEntity partner) {
        MooshroomEntity.Type type = this.getCluckshroomType();
        MooshroomEntity.Type partnertype = partner.getCluckshroomType();
        MooshroomEntity.Type childtype;

        // Same-type parents give the opposite type only when nextInt(1024) returns 0, a 1 in 1024
        // chance. Otherwise the child takes either parent's type with equal odds, so two RED
        // parents give RED 1023 times in 1024.
        if (type == partnertype && this.field_70146_Z.nextInt(1024) == 0) {
            childtype = type == MooshroomEntity.Type.BROWN ? MooshroomEntity.Type.RED : MooshroomEntity.Type.BROWN;
        } else {
            childtype = this.field_70146_Z.nextBoolean() ? type : partnertype;
        }
        return childtype;
    }

    public void func_241841_a(ServerWorld world, LightningBoltEntity lightningBolt) {
        UUID uuid = lightningBolt.func_110124_au();
        // One bolt can strike over several ticks, so its UUID is remembered to toggle the type
        // only once. The first strike always toggles, because lightningUUID starts as null and the
        // bolt's UUID is not equal to it.
        if (!uuid.equals(this.lightningUUID)) {
            this.setCluckshroomType(this.getCluckshroomType() == MooshroomEntity.Type.RED ? MooshroomEntity.Type.BROWN : MooshroomEntity.Type.RED);
            this.lightningUUID = uuid;
            this.func_184185_a(SoundEvents.field_219658_gv, 2.0F, 1.0F);
        }
    }

    @Override
    public int getSubID() {
        // RED maps to 1 and BROWN to 2; any other type returns 0.
        if (this.getCluckshroomType() == MooshroomEntity.Type.RED) {
            return 1;
        } else if (this.getCluckshroomType() == MooshroomEntity.Type.BROWN) {
            return 2;
        }
        return 0;
    }

    @Override
    public EntityType<ChickenEntity> getBaseEntityType() {
        return EntityType.field_200795_i;
    }

    /**
     * Linear search by exact enum name; null or unmatched names yield RED.
     */
    private static MooshroomEntity.Type getTypeByName(String nameIn) {
        for (MooshroomEntity.Type type : MooshroomEntity.Type.values()) {
            if (type.name().equals(nameIn)) {
                return type;
            }
        }

        return MooshroomEntity.Type.RED;
    }

    public class RunAwayFromSunGoal extends FleeSunGoal {
        public RunAwayFromSunGoal(CluckshroomEntity chick, double movementSpeedIn) {
            super(chick, movementSpeedIn);
        }

        public boolean func_75250_a() {
            // Requires func_72935_r() and func_226660_f_ at the current block position before the
            // base check func_220702_g, so the goal starts only when all three hold.
            return this.field_75372_a.field_70170_p.func_72935_r() && this.field_75372_a.field_70170_p.func_226660_f_(this.field_75372_a.func_233580_cy_()) && super.func_220702_g();
        }
    }
}
