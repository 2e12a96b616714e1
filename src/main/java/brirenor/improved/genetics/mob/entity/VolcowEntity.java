/*
 * A cow variant that keeps a synced lava level, raised by one each time it eats grass and capped
 * at 2. An adult at level 2 can be emptied with one held item, which resets the level to 0. A
 * second held item gives a suspicious stew on every use, and the tempt item doubles as the
 * breeding food. A head-lowering timer, cowTimer, is copied from the eat-grass goal on the server,
 * counted down on the client and drives the two head-pose methods used for rendering.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.BreedGoal;
import net.minecraft.entity.ai.goal.EatGrassGoal;
import net.minecraft.entity.ai.goal.FollowParentGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.PanicGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.TemptGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SuspiciousStewItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DrinkHelper;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class VolcowEntity extends CowEntity implements ISubEntity {
    /**
     * Ticks left in the head-lowering animation: 40 at its start, 0 when idle.
     */
    private int cowTimer;
    private EatGrassGoal eatGrassGoal;
    /**
     * Synced integer. The eat path keeps it within 0..2, but setLavaLevel does not clamp, so
     * values loaded from NBT go in unchanged.
     */
    private static final DataParameter<Integer> LAVA_LEVEL = EntityDataManager.func_187226_a(VolcowEntity.class, DataSerializers.field_187192_b);

    public VolcowEntity(EntityType<? extends CowEntity> type, World worldIn) {
        super(type, worldIn);
    }

    /**
     * Sets two attributes, to 10 and 0.2, on top of the MobEntity defaults.
     */
    public static AttributeModifierMap.MutableAttribute registerAttributeMap() {
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 10D)
                .func_233815_a_(Attributes.field_233821_d_, 0.2F);
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new PanicGoal(this, 2));
        this.field_70714_bg.func_75776_a(2, new BreedGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(3, new TemptGoal(this, 1.25D, Ingredient.func_199804_a(Items.field_151075_bm), false));
        this.field_70714_bg.func_75776_a(4, new FollowParentGoal(this, 1.25D));
        this.field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(6, new LookAtGoal(this, PlayerEntity.class, 6.0F));
        this.field_70714_bg.func_75776_a(7, new LookRandomlyGoal(this));
        // Kept in a field because func_70619_bc reads its timer each server AI step; it shares
        // priority 5 with random walking.
        this.eatGrassGoal = new EatGrassGoal(this);
        this.field_70714_bg.func_75776_a(5, this.eatGrassGoal);
    }

    @Override
    public boolean func_230279_az_() {
        return true;
    }

    @Override
    public void func_233627_a_(float strength, double ratioX, double ratioZ) {
        // Hands only half the strength to the parent; for example, 0.8 arrives as 0.4.
        super.func_233627_a_(strength / 2.0F, ratioX, ratioZ);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Registering the default 0 here is what lets every later get or set of LAVA_LEVEL find
        // the key.
        this.func_184212_Q().func_187214_a(LAVA_LEVEL, 0);
    }

    @Override
    public int getSubID() {
        return 4;
    }

    @Override
    public EntityType<? extends Entity> getBaseEntityType() {
        return EntityType.field_200796_j;
    }

    @Override
    protected void func_70619_bc() {
        // Copied before the parent step, so the server-side timer mirrors the goal's own
        // countdown.
        this.cowTimer = this.eatGrassGoal.func_151499_f();
        super.func_70619_bc();
    }


    @Override
    public void func_70636_d() {
        if (this.field_70170_p.field_72995_K) {
            // The client has no goal timer of its own, so it counts down locally, clamped at 0.
            this.cowTimer = Math.max(0, this.cowTimer - 1);
        }
        super.func_70636_d();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void func_70103_a(byte id) {
        // Status 10 starts the 40-tick animation on the client; any other id goes to the parent.
        if (id == 10) {
            this.cowTimer = 40;
        } else {
            super.func_70103_a(id);
        }

    }

    // Each eaten grass block raises the lava level, up to 2
    public void func_70615_aA() {
        // At level 2 the guard skips the increment, so extra grass is wasted.
        if (this.func_184212_Q().func_187225_a(LAVA_LEVEL) < 2) {
            this.func_184212_Q().func_187227_b(LAVA_LEVEL, this.func_184212_Q().func_187225_a(LAVA_LEVEL) + 1);
        }

        if (this.func_70631_g_()) {
            this.func_110195_a(60);
        }
    }

    /**
     * Branches are tried in order: emptying at full lava, then the stew item, then feeding.
     * Anything else falls through to PASS.
     */
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        ItemStack heldStack = player.func_184586_b(hand);
        // Needs an adult and a level of exactly 2; at level 1 the same item falls through to the
        // later branches.
        if (heldStack.func_77973_b() == Items.field_151133_ar && !this.func_70631_g_() && this.func_184212_Q().func_187225_a(LAVA_LEVEL) == 2) {
            player.func_184185_a(SoundEvents.field_187564_an, 1.0F, 1.0F);
            ItemStack resultStack = DrinkHelper.func_242398_a(heldStack, player, Items.field_151129_at.func_190903_i());
            player.func_184611_a(hand, resultStack);
            // Back to 0, so two more grass meals are needed before the next use.
            this.func_184212_Q().func_187227_b(LAVA_LEVEL, 0);
            return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
        } else if (heldStack.func_77973_b() == Items.field_151054_z && !this.func_70631_g_()) {
            ItemStack stew = new ItemStack(Items.field_222115_pz);
            SuspiciousStewItem.func_220037_a(stew, Effects.field_76426_n, 100);
            ItemStack stewResultStack = DrinkHelper.func_241445_a_(heldStack, player, stew, false);
            player.func_184611_a(hand, stewResultStack);

            SoundEvent soundEvent = SoundEvents.field_219661_gy;

            this.func_184185_a(soundEvent, 1.0F, 1.0F);
            return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
        } else if (this.func_70877_b(heldStack)) {
            int age = this.func_70874_b();
            // The breeding path runs only on the server, only for an adult at age 0 that passes
            // the func_204701_dC check.
            if (!this.field_70170_p.field_72995_K && age == 0 && this.func_204701_dC()) {
                this.func_175505_a(player, heldStack);
                this.func_146082_f(player);
                return ActionResultType.SUCCESS;
            }

            if (this.func_70631_g_()) {
                this.func_175505_a(player, heldStack);
                // A child's age is negative, and it is divided by 20 as an integer before scaling:
                // age -24000 gives 1200 × 0.1 = 120, while age -39 gives 1 × 0.1, truncated to 0.
                this.func_175501_a((int)((float)(-age / 20) * 0.1F), true);
                return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
            }

            if (this.field_70170_p.field_72995_K) {
                // The client reports CONSUME for a food item that matched no case above.
                return ActionResultType.CONSUME;
            }
        }
        return ActionResultType.PASS;
    }

    @Override
    public boolean func_70877_b(ItemStack stack) {
        // The same item the tempt goal uses, so it both lures and breeds.
        return stack.func_77973_b() == Items.field_151075_bm;
    }

    @Override
    public void func_213281_b(CompoundNBT compound) {
        super.func_213281_b(compound);
        compound.func_74768_a("LavaLevel", this.getLavaLevel());
    }

    @Override
    public void func_70037_a(CompoundNBT compound) {
        super.func_70037_a(compound);
        // A missing key reads as 0, leaving older saves empty.
        this.setLavaLevel(compound.func_74762_e("LavaLevel"));
    }

    @Override
    public CowEntity func_241840_a(ServerWorld world, AgeableEntity partner) {
        // The partner is ignored; the offspring is always a new Volcow.
        return ModEntityTypes.VOLCOW.get().func_200721_a(world);
    }

    public int getLavaLevel() {
        return this.func_184212_Q().func_187225_a(LAVA_LEVEL);
    }

    public void setLavaLevel(int lavaLevel) {
        this.func_184212_Q().func_187227_b(LAVA_LEVEL, lavaLevel);
    }

    @OnlyIn(Dist.CLIENT)
    public float getHeadRotationPointY(float partialTicks) {
        // 0 when idle and 1 for timer values 4..36; the ramps in between are interpolated. Timer 2
        // with partial 0.5 gives 1.5/4 = 0.375; timer 38 with partial 0.5 gives -(-2 - 0.5)/4 =
        // 0.625.
        if (this.cowTimer <= 0) {
            return 0.0F;
        } else if (this.cowTimer >= 4 && this.cowTimer <= 36) {
            return 1.0F;
        } else {
            return this.cowTimer < 4 ? ((float)this.cowTimer - partialTicks) / 4.0F : -((float)(this.cowTimer - 40) - partialTicks) / 4.0F;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public float getHeadRotationAngleX(float partialTicks) {
        // For timer values 5..36, f runs from about 1 down to about 0 and the angle swings around
        // π/5 by up to 0.2199 radians. For timer values 1..4 it holds π/5; at 0 it uses
        // field_70125_A converted from degrees to radians.
        if (this.cowTimer > 4 && this.cowTimer <= 36) {
            float f = ((float)(this.cowTimer - 4) - partialTicks) / 32.0F;
            return ((float)Math.PI / 5F) + 0.21991149F * MathHelper.func_76126_a(f * 28.7F);
        } else {
            return this.cowTimer > 0 ? ((float)Math.PI / 5F) : this.field_70125_A * ((float)Math.PI / 180F);
        }
    }
}
