/*
 * A work robot entity that an emerald activates and tames, and whose jobs then come from an
 * inserted card whose custom data holds block positions. Five synced values (activated, connected,
 * order flag, card, emote) are registered in the static block, given defaults in defineSynchedData
 * and written and read by the save methods. setCard removes the goals of the previous card and
 * adds new ones by card type; those goals find their blocks through getPosFromCard. The stock
 * wander, follow and look goals run only while the bot is activated and not connected. connect and
 * disconnect set the POWERED state of the connection block at the card's machinePos.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.item.basic.GenebotCard;
import brirenor.improved.genetics.misc.ModSounds;
import brirenor.improved.genetics.mob.ModEntityDataSerializers;
import brirenor.improved.genetics.mob.data.EmoteManager;
import brirenor.improved.genetics.mob.data.EmoteType;
import brirenor.improved.genetics.mob.entity.goals.DisconnectFromBlockGoal;
import brirenor.improved.genetics.mob.entity.goals.GoToDestinationGoal;
import brirenor.improved.genetics.mob.entity.goals.InputChestGoal;
import brirenor.improved.genetics.mob.entity.goals.OutputChestGoal;
import brirenor.improved.genetics.mob.entity.goals.UseMicroscopeGoal;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.fluids.FluidType;

public class Genebot extends TamableAnimal {
    /**
     * Keys for values synced from server to clients. They are assigned in the static block at the
     * end of the class and must each get a default in defineSynchedData before they are read.
     */
    private static final EntityDataAccessor<Boolean> ACTIVATED;
    private static final EntityDataAccessor<Boolean> CONNECTED;
    private static final EntityDataAccessor<Boolean> IS_ORDER_GIVEN;
    private static final EntityDataAccessor<ItemStack> CARD;
    private static final EntityDataAccessor<EmoteManager> EMOTE_MANAGER;

    /**
     * Goals added for the current card, kept so clearCardGoals can take exactly these out of the
     * goalSelector and leave the stock goals in place.
     */
    private List<Goal> cardGoals = new ArrayList<>();

    /**
     * Twelve slots that accept only the DNA item; built through the overridable createInventory.
     */
    public CustomInventory inventory = createInventory();

    public Genebot(EntityType<? extends Genebot> type, Level level) {
        super(type, level);
        // A zero drop chance keeps the main-hand item from dropping on death.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Advances the arm-swing timer each tick so a started swing animation plays through.
        updateSwingTime();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 20 health and 0.25 movement speed on top of the standard mob attributes.
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 20).add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // New bots start inactive, unconnected, with no order, an empty card and a blank emote.
        builder.define(ACTIVATED, false);
        builder.define(CONNECTED, false);
        builder.define(IS_ORDER_GIVEN, false);
        builder.define(CARD, ItemStack.EMPTY);
        builder.define(EMOTE_MANAGER, new EmoteManager());
    }

    @Override
    protected void registerGoals() {
        // Lower numbers mean higher priority, so card goals added later at priority 1 rank below
        // floating but above following the owner. Every stock goal here has the same guard: an
        // inactive bot stays put and a connected bot stays at its machine.
        this.goalSelector.addGoal(0, new FloatGoal(this) {
            public boolean canUse() {
                return !isConnected() && isActivated() && super.canUse();
            }

            public boolean canContinueToUse() {
                return !isConnected() && isActivated() && super.canContinueToUse();
            }
        });
        // Speed 1; the bot starts following when the owner is more than 10 blocks away and stops
        // within 2.
        this.goalSelector.addGoal(3, new FollowOwnerGoal(this, 1, 10, 2) {
            public boolean canUse() {
                return !isConnected() && isActivated() && super.canUse();
            }

            public boolean canContinueToUse() {
                return !isConnected() && isActivated() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
            public boolean canUse() {
                return !isConnected() && isActivated() && super.canUse();
            }

            public boolean canContinueToUse() {
                return !isConnected() && isActivated() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F) {
            public boolean canUse() {
                return !isConnected() && isActivated() && super.canUse();
            }

            public boolean canContinueToUse() {
                return !isConnected() && isActivated() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this) {
            public boolean canUse() {
                return !isConnected() && isActivated() && super.canUse();
            }

            public boolean canContinueToUse() {
                return !isConnected() && isActivated() && super.canContinueToUse();
            }
        });
    }

    /**
     * No item counts as food, so feeding interactions from the animal base class never apply.
     */
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    public boolean isBaby() {
        return false;
    }

    /**
     * Mating is always refused, and getBreedOffspring below returns null.
     */
    public boolean canMate(Animal animal) {
        return false;
    }

    protected CustomInventory createInventory() {
        return new CustomInventory(12) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Only DNA may be inserted; any other stack is rejected for every slot.
                return stack.getItem() == ModItems.DNA.get();
            }
        };
    }

    /**
     * These keys must match the ones in readAdditionalSaveData. An empty card is saved through
     * saveOptional and comes back as ItemStack.EMPTY through parseOptional.
     */
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Activated", this.entityData.get(ACTIVATED));
        tag.putBoolean("Connected", this.entityData.get(CONNECTED));
        tag.putBoolean("isOrderGiven", this.isOrderGiven());
        tag.put("Card", this.getCard().saveOptional(this.level().registryAccess()));
        tag.put("emoteManager", this.getEmoteManager().serializeNBT(this.level().registryAccess()));
        tag.put("Inventory", this.inventory.serializeNBT(this.level().registryAccess()));
    }

    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing boolean key reads as false, so older saves load as inactive and unconnected.
        this.entityData.set(ACTIVATED, tag.getBoolean("Activated"));
        this.entityData.set(CONNECTED, tag.getBoolean("Connected"));
        this.entityData.set(IS_ORDER_GIVEN, tag.getBoolean("isOrderGiven"));
        if (tag.contains("Card")) {
            // Going through setCard rather than setting the synced value directly rebuilds the
            // card's goals after loading.
            this.setCard(ItemStack.parseOptional(this.level().registryAccess(), tag.getCompound("Card")));
        }
        if (tag.contains("emoteManager")) {
            this.getEmoteManager().deserializeNBT(this.level().registryAccess(), tag.getCompound("emoteManager"));
        }
        if (tag.contains("Inventory")) {
            this.inventory.deserializeNBT(this.level().registryAccess(), tag.getCompound("Inventory"));
        }
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource damageSource) {
        // Disconnect has to come before discardCard: once the card is gone, getPosFromCard returns
        // null and the connection block would stay powered.
        this.disconnect();
        if (this.hasCard()) {
            this.discardCard();
        }
        // An activated bot gives back the emerald that activated it, on top of its normal loot.
        if (this.isActivated()) {
            this.spawnAtLocation(new ItemStack(Items.EMERALD));
        }
        super.dropAllDeathLoot(level, damageSource);
    }

    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // Holding the knife skips this whole branch. Because the knife is not an emerald, such
        // clicks fall through to the base class.
        if (this.isActivated() &&  !itemstack.is(ModItems.KNIFE.get())) {
            if (this.isOwnedBy(player)) {
                // Crouching with a card ejects it. Crouching without a card falls through to the
                // base class.
                if (player.isCrouching()) {
                    if (this.hasCard()) {
                        if (this.isConnected()) {
                            // Unpowers the machine while the card's position can still be read.
                            this.disconnect();
                        }
                        this.setIsOrderGiven(false);
                        this.discardCard();

                        return InteractionResult.SUCCESS;
                    }
                } else if (!this.hasCard() && itemstack.getItem() instanceof GenebotCard) {
                    // A card without custom data carries no positions and is ignored.
                    if (itemstack.has(DataComponents.CUSTOM_DATA)) {
                        // store a separate copy so shrinking the held stack does not empty the card
                        this.setCard(itemstack.copyWithCount(1));

                        // The held stack loses one only after the copy is stored, e.g. a stack of
                        // 3 becomes 2 and the bot holds 1.
                        itemstack.shrink(1);

                        return InteractionResult.SUCCESS;
                    }
                } else {
                    if (this.hasCard()) {
                        // A plain click with a card toggles the order. Turning it off also
                        // disconnects, so a bot that was stopped does not leave its machine
                        // powered.
                        if (this.isOrderGiven()) {
                            if (this.isConnected()) {
                                this.disconnect();
                            }
                            this.setIsOrderGiven(false);
                        } else {
                            this.setIsOrderGiven(true);
                        }

                        return InteractionResult.SUCCESS;
                    }
                }
            }
        } else if (itemstack.is(Items.EMERALD) && !this.isActivated()) {
            // Only an inactive bot accepts an emerald. An active one goes through the branch
            // above.
            this.tame(player, itemstack);

            return InteractionResult.SUCCESS;
        }

        return super.mobInteract(player, hand);
    }

    private void tame(Player player, ItemStack itemstack) {
        // Creative players keep their emerald.
        if (!player.isCreative()) {
            itemstack.shrink(1);
        }

        // onAnimalTame returns true when the tame event is cancelled. Entity event 7 shows heart
        // particles and 6 shows smoke. activate runs in either case.
        if (!EventHooks.onAnimalTame(this, player)) {
            this.tame(player);
            this.navigation.stop();
            this.level().broadcastEntityEvent(this, (byte)7);
        } else {
            this.level().broadcastEntityEvent(this, (byte)6);
        }

        this.activate();
    }

    private void dropInventory() {
        // Each slot's stack is taken out of the inventory and spawned as an item entity at the
        // bot's position.
        for(int i = 0; i < this.inventory.getSlots(); ++i) {
            ItemStack itemStack = this.inventory.getStackInSlot(i);
            this.inventory.removeItemStack(itemStack);
            this.level().addFreshEntity(new ItemEntity(this.level(), this.getX(), this.getY(), this.getZ(), itemStack));
        }

    }

    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return null;
    }

    /**
     * The bot never drowns, whatever the fluid.
     */
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    protected SoundEvent getHurtSound(DamageSource damageSource) {
        // An inactive bot makes no hurt sound, since a null sound is not played; getDeathSound
        // below works the same way.
        return this.isActivated() ? ModSounds.GENEBOT_HURT.value() : null;
    }

    protected SoundEvent getDeathSound() {
        return this.isActivated() ? ModSounds.GENEBOT_DEATH.value() : null;
    }

    public boolean isActivated() {
        return this.entityData.get(ACTIVATED);
    }

    /**
     * Sets the synced flag and plays the gem sound at volume 2 and pitch 1. deactivate does the
     * reverse.
     */
    public void activate() {
        this.entityData.set(ACTIVATED, true);
        this.playSound(ModSounds.GENEBOT_GEM_IN.value(), 2.0F, 1.0F);
    }

    public void deactivate() {
        this.entityData.set(ACTIVATED, false);
        this.playSound(ModSounds.GENEBOT_GEM_OUT.value(), 2.0F, 1.0F);
    }

    public boolean isConnected() {
        return this.entityData.get(CONNECTED);
    }

    public boolean isOrderGiven() {
        return this.entityData.get(IS_ORDER_GIVEN);
    }

    /**
     * Ending an order also clears any emote to an empty stack with type NONE.
     */
    public void setIsOrderGiven(boolean orderGiven) {
        this.entityData.set(IS_ORDER_GIVEN, orderGiven);
        if (orderGiven) {
            this.playSound(ModSounds.GENEBOT_MISSION_START.value(), 2.0F, 1.0F);
        } else {
            this.setEmote(ItemStack.EMPTY, EmoteType.NONE);
            this.playSound(ModSounds.GENEBOT_MISSION_END.value(), 2.0F, 1.0F);
        }
    }

    public EmoteManager getEmoteManager() {
        return this.entityData.get(EMOTE_MANAGER);
    }

    public void setEmote(ItemStack itemStack, EmoteType type) {
        // Replaces the emote only when it differs, so calling this every tick with the same emote
        // does not replay the sound. A new EmoteManager is stored instead of changing the current
        // one, so the synced value changes and is sent to clients.
        if (!this.getEmoteManager().is(itemStack, type)) {
            this.entityData.set(EMOTE_MANAGER, new EmoteManager(itemStack, type));

            // Only an emote that carries an item plays the error sound; clearing the emote is
            // silent.
            if (!itemStack.isEmpty()) {
                this.playSound(ModSounds.GENEBOT_MISSION_ERROR.value(), 2.0F, 1.0F);
            }
        }
    }

    /**
     * Connects only if the block at the card's machine position is still a connection block.
     * UPDATE_ALL updates neighbours and sends the change to clients.
     */
    public void connect() {
        BlockPos pos = getPosFromCard("machinePos");
        if (pos != null) {
            BlockState blockState = this.level().getBlockState(pos);
            if (blockState.getBlock() == ModBlocks.CONNECTION_BLOCK.get()) {
                this.entityData.set(CONNECTED, true);
                // The block check above ensures the state has a POWERED property to set.
                this.level().setBlock(pos, blockState.setValue(BlockStateProperties.POWERED, true), Block.UPDATE_ALL);
            }
        }
    }

    public void disconnect() {
        // The flag is cleared even when the card has no position or the block has changed. Only a
        // block that is still a connection block is unpowered.
        this.entityData.set(CONNECTED, false);
        BlockPos pos = getPosFromCard("machinePos");
        if (pos != null) {
            BlockState blockState = this.level().getBlockState(pos);
            if (blockState.getBlock() == ModBlocks.CONNECTION_BLOCK.get()) {
                this.level().setBlock(pos, blockState.setValue(BlockStateProperties.POWERED, false), Block.UPDATE_ALL);
            }
        }
    }

    public boolean hasCard() {
        return !this.getCard().isEmpty();
    }

    public void discardCard() {
        // The drop has to be spawned before the card is emptied, because getCard supplies the
        // stack to drop.
        this.level().addFreshEntity(new ItemEntity(this.level(), this.getX(), this.getY(), this.getZ(), this.getCard()));
        // setCard with an empty stack removes the card goals and plays no insert sound.
        this.setCard(ItemStack.EMPTY);

        this.playSound(ModSounds.GENEBOT_CARD_EJECT.value(), 2.0F, 1.0F);

        this.clearCardGoals();
        this.dropInventory();
    }

    public ItemStack getCard() {
        return this.entityData.get(CARD);
    }

    public void setCard(ItemStack stack) {
        // Removing the old goals first means switching cards never leaves the previous card's jobs
        // running.
        this.clearCardGoals();

        // Has to be stored before the goals are added, because they read their positions back
        // through getPosFromCard.
        this.entityData.set(CARD, stack);

        // Other card items get no goals.
        if (stack.is(ModItems.CONNECTION_CARD.get())) {
            this.addConnectionGoals();
        } else if (stack.is(ModItems.MICROSCOPE_CARD.get())) {
            this.addMicroscopeUseGoals();
        }

        if (!stack.isEmpty()) {
            this.playSound(ModSounds.GENEBOT_CARD_INSERT.value(), 2.0F, 1.0F);
        }
    }

    public BlockPos getPosFromCard(String key) {
        if (this.hasCard()) {
            // Reads the named entry from the card's custom data; getUnsafe gives the stored tag
            // rather than a copy. Without a card the method returns null.
            return TranslationStrings.readBlockPos((CompoundTag) this.getCard().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).getUnsafe().get(key));
        }

        return null;
    }

    private void clearCardGoals() {
        for (Goal goal : cardGoals) {
            goalSelector.removeGoal(goal);
        }

        // A fresh list replaces the old one after every tracked goal has been removed from the
        // selector.
        this.cardGoals = new ArrayList<>();
    }

    public void addConnectionGoals() {
        // Nothing is added when the card has no machinePos.
        BlockPos pos = this.getPosFromCard("machinePos");
        if (pos != null) {
            // Walks to the connection block at machinePos with speed 1 and distance 1.5, then
            // calls connect.
            GoToDestinationGoal connectGoal = new GoToDestinationGoal(this, 1, pos, ModBlocks.CONNECTION_BLOCK.get(), 1.5D, this::connect);
            this.goalSelector.addGoal(1, connectGoal);
            this.cardGoals.add(connectGoal);

            // Uses the same position and block as the connect goal.
            DisconnectFromBlockGoal disconnectGoal = new DisconnectFromBlockGoal(this, 1, pos, ModBlocks.CONNECTION_BLOCK.get(), 1.5D);
            this.goalSelector.addGoal(1, disconnectGoal);
            this.cardGoals.add(disconnectGoal);
        }
    }

    public void addMicroscopeUseGoals() {
        BlockPos machinePos = this.getPosFromCard("machinePos");
        BlockPos inputPos = this.getPosFromCard("inputPos");
        BlockPos outputPos = this.getPosFromCard("outputPos");

        // All three positions are needed; if any is missing, the microscope card adds no goals.
        if (machinePos != null && inputPos != null && outputPos != null) {
            // The input goal targets the chest at inputPos and is also given the microscope
            // position and block.
            InputChestGoal chestGoal = new InputChestGoal(this, 1, inputPos, null, 1.5D, machinePos, ModBlocks.MICROSCOPE.get());
            this.goalSelector.addGoal(1, chestGoal);
            this.cardGoals.add(chestGoal);

            // Works the microscope at machinePos with a reach of 2.0, larger than the 1.5 of the
            // chest goals.
            UseMicroscopeGoal useMicroscopeGoal = new UseMicroscopeGoal(this, 1, machinePos, ModBlocks.MICROSCOPE.get(), 2.0D);
            this.goalSelector.addGoal(1, useMicroscopeGoal);
            this.cardGoals.add(useMicroscopeGoal);

            // Targets the chest at outputPos with distance 1.5.
            OutputChestGoal outputChestGoal = new OutputChestGoal(this, 1, outputPos, null, 1.5D);
            this.goalSelector.addGoal(1, outputChestGoal);
            this.cardGoals.add(outputChestGoal);
        }
    }

    static {
        // IDs are handed out in the order of the defineId calls. EMOTE_MANAGER needs the mod's own
        // serializer, since the built-in serializers do not cover it.
        ACTIVATED = SynchedEntityData.defineId(Genebot.class, EntityDataSerializers.BOOLEAN);
        CONNECTED = SynchedEntityData.defineId(Genebot.class, EntityDataSerializers.BOOLEAN);
        IS_ORDER_GIVEN = SynchedEntityData.defineId(Genebot.class, EntityDataSerializers.BOOLEAN);
        CARD = SynchedEntityData.defineId(Genebot.class, EntityDataSerializers.ITEM_STACK);
        EMOTE_MANAGER = SynchedEntityData.defineId(Genebot.class, ModEntityDataSerializers.EMOTE_MANAGER.value());
    }
}
