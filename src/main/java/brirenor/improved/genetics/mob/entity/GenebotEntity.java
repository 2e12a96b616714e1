/*
 * A tameable robot mob stays idle until a player uses a particular vanilla item on it, after which
 * that player can load it with a machine card carrying a block position and send it to that block.
 * Activation, connection, card presence and the target position live in synced entity data and are
 * saved to and loaded from NBT, while goConnect is a plain field that is saved too. Five of the
 * movement goals are wrapped so they run only while the bot is activated and not connected, and
 * GoToConnect walks toward the stored position. On each server-side living update the bot checks
 * whether the block one step along its look vector is the target and, if so, connects by setting a
 * boolean property on the connection block; disconnecting, removing the card and dying undo this.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ModEntityTypes;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.ForgeEventFactory;

public class GenebotEntity extends TameableEntity {

    /**
     * Four synced keys, typed Boolean and BlockPos as declared, all registered against this class
     * so every instance tracks the same four values.
     */
    private static final DataParameter<Boolean> ACTIVATED  = EntityDataManager.func_187226_a(GenebotEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> CONNECTED  = EntityDataManager.func_187226_a(GenebotEntity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> HAS_CARD   = EntityDataManager.func_187226_a(GenebotEntity.class, DataSerializers.field_187198_h);
    /**
     * Target block from the held card; it only means something while HAS_CARD is true and
     * otherwise keeps its 0,0,0 default.
     */
    private static final DataParameter<BlockPos> POS       = EntityDataManager.func_187226_a(GenebotEntity.class, DataSerializers.field_187200_j);
    /**
     * Request to travel to and connect with the target. It is not synced to clients, only saved in
     * NBT, and it is read by GoToConnect and by the living update.
     */
    public boolean goConnect = false;

    /**
     * Kept as a field so the interaction handler can test and start this same goal instance
     * directly.
     */
    private GoToConnect connectGoal;

    public GenebotEntity(EntityType<? extends GenebotEntity> type, World worldIn) {
        super(type, worldIn);
    }

    public static AttributeModifierMap.MutableAttribute registerAttributeMap() {
        // Starts from the shared mob attribute base and sets two attributes, one to 20.0 and one
        // to 0.3.
        return MobEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 20.0D).func_233815_a_(Attributes.field_233821_d_, 0.3F);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Defaults: not activated, not connected, no card, position at the origin.
        this.field_70180_af.func_187214_a(ACTIVATED, false);
        this.field_70180_af.func_187214_a(CONNECTED, false);
        this.field_70180_af.func_187214_a(HAS_CARD, false);
        this.field_70180_af.func_187214_a(POS, new BlockPos(0,0,0));
    }

    @Override
    protected void func_184651_r() {
        // The connect goal sits at priority 1, ahead of following and wandering; the two look
        // goals share priority 5.
        this.connectGoal = new GoToConnect(this, 1.0D);
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this) {
            @Override
            public boolean func_75250_a() {
                // The same guard appears in both the start and continue checks, so a running goal
                // also stops once the bot connects or loses activation.
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75250_a();
            }

            @Override
            public boolean func_75253_b() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75253_b();
            }
        });
        // This goal is not wrapped; GoToConnect carries its own, stricter guard.
        this.field_70714_bg.func_75776_a(1, connectGoal);
        this.field_70714_bg.func_75776_a(3, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F, false) {
            @Override
            public boolean func_75250_a() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75250_a();
            }

            @Override
            public boolean func_75253_b() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75253_b();
            }
        });

        this.field_70714_bg.func_75776_a(4, new WaterAvoidingRandomWalkingGoal(this, 1.0D) {
            @Override
            public boolean func_75250_a() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75250_a();
            }

            @Override
            public boolean func_75253_b() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75253_b();
            }
        });
        this.field_70714_bg.func_75776_a(5, new LookAtGoal(this, PlayerEntity.class, 8.0F) {
            @Override
            public boolean func_75250_a() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75250_a();
            }

            @Override
            public boolean func_75253_b() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75253_b();
            }
        });
        this.field_70714_bg.func_75776_a(5, new LookRandomlyGoal(this) {
            @Override
            public boolean func_75250_a() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75250_a();
            }

            @Override
            public boolean func_75253_b() {
                return !GenebotEntity.this.isConnected() && GenebotEntity.this.isActivated() && super.func_75253_b();
            }
        });
    }

    @Override
    public boolean func_213743_em() {
        return false;
    }

    @Override
    public void func_213281_b(CompoundNBT compound) {
        super.func_213281_b(compound);
        // goConnect is saved along with the flags so a pending connect request survives reloading.
        compound.func_74757_a("Activated", this.field_70180_af.func_187225_a(ACTIVATED));
        compound.func_74757_a("Connected", this.field_70180_af.func_187225_a(CONNECTED));
        compound.func_74757_a("HasCard", this.field_70180_af.func_187225_a(HAS_CARD));
        compound.func_74757_a("goConnect", goConnect);
        // Coordinates are written only while a card is held, matching the load side.
        if (this.field_70180_af.func_187225_a(HAS_CARD)) {
            compound.func_74768_a("PosX", this.field_70180_af.func_187225_a(POS).func_177958_n());
            compound.func_74768_a("PosY", this.field_70180_af.func_187225_a(POS).func_177956_o());
            compound.func_74768_a("PosZ", this.field_70180_af.func_187225_a(POS).func_177952_p());
        }
    }

    @Override
    public void func_70037_a(CompoundNBT compound) {
        super.func_70037_a(compound);
        this.field_70180_af.func_187227_b(ACTIVATED, compound.func_74767_n("Activated"));
        this.field_70180_af.func_187227_b(CONNECTED, compound.func_74767_n("Connected"));
        this.field_70180_af.func_187227_b(HAS_CARD, compound.func_74767_n("HasCard"));
        goConnect = compound.func_74767_n("goConnect");
        // Without HasCard the position is not read, so POS keeps its registered 0,0,0 default.
        if (this.field_70180_af.func_187225_a(HAS_CARD)) this.field_70180_af.func_187227_b(POS, new BlockPos(compound.func_74762_e("PosX"), compound.func_74762_e("PosY"), compound.func_74762_e("PosZ")));
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();

        // Runs only when field_72995_K is false, only while a connect request is pending and only
        // while not yet connected.
        if (!this.field_70170_p.field_72995_K && goConnect && !isConnected()) {
            // Adds each component of the func_70040_Z vector to the bot's coordinates; BlockPos
            // floors each sum, so a bot at (10.5, 64.0, 3.5) with vector (0, 0, 1) probes (10, 64,
            // 4).
            BlockPos p = new BlockPos(
                    this.func_226277_ct_() + this.func_70040_Z().func_82615_a(),
                    this.func_226278_cu_() + this.func_70040_Z().func_82617_b(),
                    this.func_226281_cx_() + this.func_70040_Z().func_82616_c()
            );

            // A match connects and then clears the current path so the bot stops moving at the
            // block.
            if (p.equals(this.field_70180_af.func_187225_a(POS))) {
                this.connect();
                this.field_70699_by.func_75499_g();
            }
        }
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        // On death a connected bot lets go of its block, and a held card is dropped with its
        // position. An activated bot also drops the activation item again.
        if (isConnected()) deconnect();
        if (hasCard()) discardCard();
        // The item is dropped at the bot's block position before the parent death handling runs.
        if (isActivated()) Block.func_180635_a(this.field_70170_p, this.func_233580_cy_(), new ItemStack(Items.field_151166_bC));
        super.func_70645_a(cause);
    }

    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        ItemStack itemstack = player.func_184586_b(hand);
        Item item = itemstack.func_77973_b();
        // Holding the knife skips this whole branch and, because the bot is activated, the
        // activation branch as well, so the click goes to the parent.
        if (isActivated() && item != ModItems.KNIFE.get()) {
            // Only a player accepted by func_152114_e gets the card actions; anyone else falls
            // through to the parent.
            if (this.func_152114_e(player)) {
                // With func_225608_bj_ true the click loads or unloads the card; otherwise it
                // toggles the connect request.
                if(player.func_225608_bj_()) {
                    if (!hasCard() && item == ModItems.MACHINE_CARD.get()) {
                        // An untagged card is ignored and falls through, because setCard reads its
                        // coordinates from the tag.
                        if (itemstack.func_77978_p() != null) {
                            setCard(itemstack);
                            itemstack.func_190918_g(1);
                            return ActionResultType.SUCCESS;
                        }
                    } else if (hasCard()) {
                        if (isConnected()) deconnect();
                        goConnect = false;
                        discardCard();
                        return ActionResultType.SUCCESS;
                    }
                } else if (hasCard()) {
                    // A second click cancels the request and releases the block if the bot had
                    // already connected.
                    if (goConnect) {
                        if (isConnected()) deconnect();
                        goConnect = false;
                    } else {
                        goConnect = true;
                        // The goal's own check finds its destination before it starts.
                        if (!field_70170_p.field_72995_K && connectGoal.func_75250_a()) connectGoal.func_75249_e();
                    }
                    return ActionResultType.SUCCESS;
                }
            }
        } else if (item == Items.field_151166_bC && !isActivated()) {
            tame(player, itemstack);
            return ActionResultType.SUCCESS;
        }

        return super.func_230254_b_(player, hand);
    }

    private void tame(PlayerEntity player, ItemStack itemstack) {
        // The item is kept when field_75098_d is set on the player's field_71075_bZ.
        if (!player.field_71075_bZ.field_75098_d) {
            itemstack.func_190918_g(1);
        }

        // onAnimalTame returns true when the event is cancelled, so taming, path clearing and
        // status byte 7 happen only when it is not cancelled; otherwise status byte 6 is sent.
        if (!ForgeEventFactory.onAnimalTame(this, player)) {
            this.func_193101_c(player);
            this.field_70699_by.func_75499_g();
            this.field_70170_p.func_72960_a(this, (byte)7);
        } else {
            this.field_70170_p.func_72960_a(this, (byte)6);
        }
        this.activate();
    }

    @Override
    public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity ageable) {
        // Both parameters are ignored; the result is a new GENEBOT made in this bot's own world.
        return ModEntityTypes.GENEBOT.get().func_200721_a(this.field_70170_p);
    }

    @Override
    public boolean func_70648_aU() {
        return true;
    }

    public boolean isActivated() {
        return this.field_70180_af.func_187225_a(ACTIVATED);
    }

    public void activate() {
        this.field_70180_af.func_187227_b(ACTIVATED, true);
    }

    public void deactivate() {
        this.field_70180_af.func_187227_b(ACTIVATED, false);
    }

    public boolean isConnected() {
        return this.field_70180_af.func_187225_a(CONNECTED);
    }

    /**
     * Connects only if the block at POS is the connection block; otherwise nothing changes and the
     * next living update that still faces the target tries again.
     */
    public void connect() {
        BlockState blockState = this.field_70170_p.func_180495_p(this.field_70180_af.func_187225_a(POS));

        if (blockState.func_177230_c() == ModBlocks.CONNECTION_BLOCK.get()) {
            this.field_70180_af.func_187227_b(CONNECTED, true);
            // Sets field_208194_u to true on that block with update flag 3.
            this.field_70170_p.func_180501_a(this.field_70180_af.func_187225_a(POS), blockState.func_206870_a(BlockStateProperties.field_208194_u, true), 3);
        }
    }

    public void deconnect() {
        // The flag is cleared before the block check, so the bot is released even if the block at
        // POS has been replaced.
        this.field_70180_af.func_187227_b(CONNECTED, false);

        BlockState blockState = this.field_70170_p.func_180495_p(this.field_70180_af.func_187225_a(POS));

        if (blockState.func_177230_c() == ModBlocks.CONNECTION_BLOCK.get()) {
            this.field_70170_p.func_180501_a(this.field_70180_af.func_187225_a(POS), blockState.func_206870_a(BlockStateProperties.field_208194_u, false), 3);
        }
    }

    public boolean hasCard() { return this.field_70180_af.func_187225_a(HAS_CARD); }

    /**
     * Builds a fresh tag from POS, so the dropped card carries only the three coordinates; POS
     * itself is left as it was.
     */
    public void discardCard() {
        this.field_70180_af.func_187227_b(HAS_CARD, false);

        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("PosX", this.field_70180_af.func_187225_a(POS).func_177958_n());
        tag.func_74768_a("PosY", this.field_70180_af.func_187225_a(POS).func_177956_o());
        tag.func_74768_a("PosZ", this.field_70180_af.func_187225_a(POS).func_177952_p());

        ItemStack stack = new ItemStack(ModItems.MACHINE_CARD.get(), 1);
        stack.func_77982_d(tag);
        // The card spawns as an item entity at the bot's exact coordinates.
        this.field_70170_p.func_217376_c(new ItemEntity(this.field_70170_p, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), stack));
    }

    /**
     * Expects a stack with a tag, which the interaction handler checks; missing coordinate keys
     * read as 0. Only the position is kept, not the stack.
     */
    public void setCard(ItemStack stack) {
        this.field_70180_af.func_187227_b(HAS_CARD, true);
        CompoundNBT tag = stack.func_77978_p();
        int x = tag.func_74762_e("PosX");
        int y = tag.func_74762_e("PosY");
        int z = tag.func_74762_e("PosZ");
        this.field_70180_af.func_187227_b(POS, new BlockPos(x, y, z));
    }

    /**
     * MoveToBlockGoal with 24 passed as its search length; the destination test accepts only the
     * bot's POS.
     */
    public static class GoToConnect extends MoveToBlockGoal {
        private final GenebotEntity bot;

        public GoToConnect(GenebotEntity bot, double speedIn) {
            super(bot, speedIn, 24);
            this.bot = bot;
        }

        @Override
        public boolean func_75253_b() {
            // Continues only while the request is still pending and the block at POS is still the
            // connection block, so breaking that block ends the goal.
            if (!bot.isConnected() && bot.isActivated() && bot.hasCard() && bot.goConnect) {
                BlockPos pos = bot.field_70180_af.func_187225_a(POS);
                if (bot.field_70170_p.func_180495_p(pos).func_177230_c() == ModBlocks.CONNECTION_BLOCK.get()) {
                    return super.func_75253_b();
                }
            }
            return false;
        }
        @Override
        public boolean func_75250_a() {
            // Starts under the same conditions as it continues; the interaction handler calls this
            // check before starting the goal by hand.
            if (!bot.isConnected() && bot.isActivated() && bot.hasCard() && bot.goConnect) {
                BlockPos pos = bot.field_70180_af.func_187225_a(POS);
                if (bot.field_70170_p.func_180495_p(pos).func_177230_c() == ModBlocks.CONNECTION_BLOCK.get()) {
                    return super.func_75250_a();
                }
            }
            return false;
        }

        @Override
        protected boolean func_179488_a(IWorldReader worldIn, BlockPos pos) {
            // Matching all three coordinates of POS makes the parent's search choose that single
            // block, and only when it lies within range.
            if (pos.func_177958_n() == bot.field_70180_af.func_187225_a(POS).func_177958_n()
             && pos.func_177956_o() == bot.field_70180_af.func_187225_a(POS).func_177956_o()
             && pos.func_177952_p() == bot.field_70180_af.func_187225_a(POS).func_177952_p()) {
                return true;
            }
            return false;
        }
    }
}
