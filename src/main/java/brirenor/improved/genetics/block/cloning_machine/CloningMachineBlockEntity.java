/*
 * Runs a cloning machine that turns the custom data on an animal cell into a living entity and
 * spawns it after a timed run that uses energy. Each tick, while a tank block sits directly above,
 * it builds the embryo entity from the cell's tag, counts burnTime down while energy lasts, then
 * spawns the embryo one block up, removes one cell and resets. If the entity cannot be built, the
 * machine enters an error state that lasts until the slot changes or the tank is removed. The
 * block state shows LIT for errors and POWERED while running, and POWERED is mirrored to the tank.
 * The embryo tag is synced so clients can rebuild and render the entity.
 */
package brirenor.improved.genetics.block.cloning_machine;

import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlockEntity;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.handlers.DNALists;
import brirenor.improved.genetics.handlers.EntityFactory;
import brirenor.improved.genetics.handlers.ModExceptions;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.ItemStackHandler;

public class CloningMachineBlockEntity extends AbstractMachineBlockEntity {
    /**
     * Ticks left in the current run. A run sets it to CLONING_MACHINE_TICK, and each tick with
     * energy takes one off; the POWERED flag is exactly burnTime > 0.
     */
    private int burnTime;
    /**
     * Energy taken on the latest working tick, capped by what is stored; shown through dataAccess.
     */
    private int consuming;
    /**
     * Set only when an embryo was built. It tells a finished countdown (burnTime 0, working) apart
     * from an idle machine.
     */
    private boolean isWorking = false;
    private boolean hasError = false;
    @Nullable
    private CompoundTag embryoTag = null;
    @Nullable
    private LivingEntity embryo = null;
    /**
     * Not cleared by resetProcess; getErrorMessage hides it once hasError is false.
     */
    private String errorMessage = "";
    private EmbryoAnimation embryoAnimation = new EmbryoAnimation();

    /**
     * Index 0 is burnTime, 1 is consuming, 2 is stored energy. Any other index reads 0, and writes
     * to it are ignored.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        public int get(int index) {
            return switch (index) {
                case 0 -> CloningMachineBlockEntity.this.burnTime;
                case 1 -> CloningMachineBlockEntity.this.consuming;
                case 2 -> CloningMachineBlockEntity.this.energy.getEnergyStored();
                default -> 0;
            };
        }

        public void set(int index, int value) {
            switch (index) {
                case 0 -> CloningMachineBlockEntity.this.burnTime = value;
                case 1 -> CloningMachineBlockEntity.this.consuming = value;
                case 2 -> CloningMachineBlockEntity.this.energy.setEnergy(value);
            }
        }

        public int getCount() {
            return 3;
        }
    };


    public CloningMachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.CLONING_MACHINE_BLOCK_ENTITY.get(), pos, state);
    }


    @Override
    protected Energy createStorage() {
        return new Energy(EnergyConfig.CLONING_MACHINE_MAXPOWER.get(), EnergyConfig.CLONING_MACHINE_TRANSFER.get(), 0, 0) {
            @Override
            protected void onEnergyChanged() {
                // Marks the entity dirty so that every energy change gets saved.
                CloningMachineBlockEntity.this.setChanged();
            }
        };
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new ItemStackHandler(1) {
            protected void onContentsChanged(int slot) {
                // Any change to the slot, such as taking the cell out mid-run, throws away
                // progress and clears an error. This happens only on the server; clients get the
                // result through block updates.
                if (CloningMachineBlockEntity.this.level != null && !CloningMachineBlockEntity.this.level.isClientSide) {
                    CloningMachineBlockEntity.this.resetProcess();
                }
                CloningMachineBlockEntity.this.setChanged();
            }

            public boolean isItemValid(int slot, ItemStack stack) {
                return stack.getItem() == ModItems.ANIMAL_CELL.get();
            }
        };
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player playerEntity) {
        return new CloningMachineMenu(id, playerInventory, this, dataAccess);
    }

    @Override
    public void tick() {
        if (isTankAbove()) {
            if (shouldInitializeEmbryo()) {
                initializeEmbryo();
            }
            if (hasEnergy()) {
                processCloning();
            }
        } else {
            // Reset only when something is in progress, so a machine with no tank does not update
            // the block state every tick.
            if (burnTime > 0 || embryoTag != null || hasError) {
                resetProcess();
            }
        }
    }

    private boolean isTankAbove() {
        return level != null && level.getBlockState(worldPosition.above()).getBlock() == ModBlocks.TANK.get();
    }

    private boolean shouldInitializeEmbryo() {
        return embryoTag != null && embryo == null;
    }

    private void initializeEmbryo() {
        // Reached through handleMissingGene -> setEmbryoTag(null); this branch just clears the
        // entity and ends that call chain.
        if (embryoTag == null) {
            embryo = null;
            return;
        }

        try {
            // generateEntity can also return null without throwing, after it has already put the
            // machine in the error state.
            embryo = generateEntity(embryoTag, worldPosition, level);
        } catch (ModExceptions.MissingGeneException | ModExceptions.UnavailableEntityException e) {
            handleMissingGene(e.getMessage());
        }
    }

    private boolean hasEnergy() {
        return energy.getEnergyStored() > 0;
    }

    private void processCloning() {
        // Example with CLONING_MACHINE_TICK 100: a run started on tick N counts down on the next
        // 100 powered ticks and spawns on the one after.
        if (burnTime > 0) {
            consumeEnergy();
            burnTime--;
            updateBlockState();

        } else if (isWorking && level != null) {
            try {
                if (embryo != null)
                    level.addFreshEntity(embryo);
            } catch (Exception exception) {
                ImprovedGenetics.LOGGER.error("Something is wrong with the cell");
                exception.printStackTrace();
            }
            // Resetting first drops the embryo reference, so the spawned entity is no longer
            // rendered or reused.
            resetProcess();
            inventory.getStackInSlot(0).shrink(1);
            // UPDATE_CLIENTS sends the change to clients so the rendered embryo goes away.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
        // Runs even right after a spawn, so a stack with more cells starts its next run on the
        // same tick.
        startCloningProcessIfReady();
    }

    private void consumeEnergy() {
        // Example: with a consumption of 20 and 15 stored, consuming becomes 15 and storage drops
        // to 0.
        consuming = Math.min(EnergyConfig.CLONING_MACHINE_CONSUME.get(), energy.getEnergyStored());
        energy.consumeEnergy(consuming);
    }

    private void startCloningProcessIfReady() {
        // hasError blocks new runs, so a bad cell is not retried every tick until a reset clears
        // the error.
        if (!isWorking && !hasError && inventory.getStackInSlot(0).is(ModItems.ANIMAL_CELL.get())) {
            ItemStack stack = inventory.getStackInSlot(0);
            CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

            // Compared by reference with the default that getOrDefault returns when the cell has
            // no custom data.
            if (data != CustomData.EMPTY) {
                this.setEmbryoTag(data.copyTag());
                if (this.embryo != null) {
                    // A failed build leaves embryo null with hasError set, so no run starts.
                    this.burnTime = EnergyConfig.CLONING_MACHINE_TICK.get();
                    this.isWorking = true;
                }
                this.setChanged();
            } else {
                // Passes the message already stored, so the error keeps whatever text was last
                // set.
                this.handleMissingGene(errorMessage);
            }
        }
    }

    private void resetProcess() {
        isWorking = false;
        embryoTag = null;
        embryo = null;
        hasError = false;
        burnTime = 0;
        consuming = 0;
        updateBlockState();
    }

    /**
     * Block states change only when they differ, so counting ticks cause no update except when a
     * flag flips.
     */
    private void updateBlockState() {
        if (level != null) {
            BlockState state = getBlockState();

            if (state.getValue(BlockStateProperties.LIT) != hasError) {
                level.setBlockAndUpdate(worldPosition, state.setValue(BlockStateProperties.LIT, hasError));
            }
            // Read again because the previous setBlockAndUpdate replaced the state; using the old
            // one would undo the LIT change.
            state = getBlockState();

            if (state.getValue(BlockStateProperties.POWERED) != burnTime > 0) {
                level.setBlockAndUpdate(worldPosition, state.setValue(BlockStateProperties.POWERED, burnTime > 0));
            }

            state = level.getBlockState(worldPosition.above());
            // The tank's POWERED follows the machine's only while a tank is actually above.
            if (state.is(ModBlocks.TANK.get()) && state.getValue(BlockStateProperties.POWERED) != burnTime > 0) {
                level.setBlockAndUpdate(worldPosition.above(), state.setValue(BlockStateProperties.POWERED, burnTime > 0));
            }

            setChanged();
        }
    }

    private void handleMissingGene(String errorMessage) {
        this.errorMessage = errorMessage;
        isWorking = false;
        burnTime = 0;
        hasError = true;
        // Setting the tag to null also clears the embryo through initializeEmbryo.
        setEmbryoTag(null);
        updateBlockState();
    }

    public void setEmbryoTag(@Nullable CompoundTag embryoTag) {
        // Compared by reference, so an equal but distinct tag still rebuilds the embryo.
        if (this.embryoTag != embryoTag) {
            this.embryoTag = embryoTag;
            initializeEmbryo();
        }
    }

    public Optional<String> getErrorMessage() {
        return hasError ? Optional.of(this.errorMessage) : Optional.empty();
    }

    public LivingEntity getEmbryo() {
        return this.embryo;
    }

    public EmbryoAnimation getEmbryoAnimation() {
        return this.embryoAnimation;
    }


    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("burnTime", this.burnTime);
        tag.putInt("consuming", this.consuming);
        tag.putBoolean("working", this.isWorking);
        tag.putBoolean("error", this.hasError);
        tag.putString("error_message", this.errorMessage);
        // The flag is stored because a null tag cannot be put into the compound.
        boolean hasEmbryo = this.embryoTag != null;
        tag.putBoolean("hasEmbryo", hasEmbryo);
        if (hasEmbryo) tag.put("embryo", embryoTag);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.burnTime = tag.getInt("burnTime");
        this.consuming = tag.getInt("consuming");
        this.isWorking = tag.getBoolean("working");
        this.hasError = tag.getBoolean("error");
        this.errorMessage = tag.getString("error_message");
        boolean hasEmbryo = tag.getBoolean("hasEmbryo");
        if (hasEmbryo) {
            this.embryoTag = tag.getCompound("embryo");
            // Only the client rebuilds the entity here, for the renderer. On the server it stays
            // null, and tick() rebuilds it through shouldInitializeEmbryo.
            if (level != null && level.isClientSide) {
                try {
                    this.embryo = generateEntity(embryoTag, worldPosition, level);
                } catch (ModExceptions.MissingGeneException | ModExceptions.UnavailableEntityException e) {
                    handleMissingGene(e.getMessage());
                }
            } else this.embryo = null;
        } else {
            this.embryoTag = null;
            this.embryo = null;
        }

    }

    /**
     * Creates an instance of a living entity based on its compound tag containing the entity's DNA information.
     * This involves determining the entity type and subtype, marking horses as tamed,
     * positioning the entity above the machine and making ageable mobs babies.
     * The entity is not added to the level here.
     *
     * @param compoundTag The compound tag containing entity type and subtype ID.
     * @param blockPos    The position of the machine.
     * @param level       The level the entity is created in.
     * @return the created entity, or null if it could not be created
     */
    public LivingEntity generateEntity(CompoundTag compoundTag, BlockPos blockPos, Level level) throws ModExceptions.MissingGeneException, ModExceptions.UnavailableEntityException {
        try {
            // Determine the entity type from the tag, failing if the type is unavailable
            EntityType<?> entity_type = EntityType.byString(compoundTag.getString("entityType")).orElseThrow(ModExceptions.UnavailableEntityException::new);

            // Retrieve the real type of the entity based on the entityType and subEntityID
            EntityType<? extends LivingEntity> type = (EntityType) DNALists.getRealType(entity_type, compoundTag.getInt("subEntityID"));

            // Create the entity based on its type
            LivingEntity entity = EntityFactory.getEntityFactory().createEntityBasedOnItemTag(level, type, compoundTag);
            if (entity != null) {
                try {
                    // Horses are cloned as tamed
                    if (entity instanceof AbstractHorse abstractHorse)
                        abstractHorse.setTamed(true);

                    // Bucketable creatures, like fish, are marked as coming from a bucket
                    if (entity instanceof Bucketable bucketable)
                        bucketable.setFromBucket(true);

                    // Position the entity one block above the machine
                    entity.moveTo(blockPos.getX(), blockPos.getY() + 1, blockPos.getZ());

                    // Cloned ageable mobs start as babies
                    if (entity instanceof AgeableMob ageableMob && !(ageableMob instanceof WanderingTrader))
                        ageableMob.setAge(AgeableMob.BABY_START_AGE);

                } catch (Exception e) {
                    // Errors while adjusting the entity are only printed, and the entity is still
                    // returned.
                    e.printStackTrace();
                }
            } else {
                ImprovedGenetics.LOGGER.error("Error at Clonning Machine, Pos:" + blockPos);
                handleMissingGene(TranslationStrings.UNAVAILABLE_ENTITY.getString());
            }
            // Null if the factory could not create the entity; an error is logged and the machine
            // enters the error state in that case.
            return entity;
        } catch (ModExceptions.MissingGeneException | ModExceptions.UnavailableEntityException e) {
            // The error state is set here and the exception is rethrown, so callers handle the
            // same message again.
            handleMissingGene(e.getMessage());
            throw e;
        } catch (Exception e) {
            // Any other failure also enters the error state, but returns null instead of throwing.
            handleMissingGene(e.getMessage());
            ImprovedGenetics.LOGGER.error("Error at Clonning Machine, Pos:" + blockPos + " " + e.getMessage());
            return null;
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Carries only the error and the embryo. When the client loads this, burnTime, consuming
        // and working are absent and read as 0 or false.
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("error", this.hasError);
        tag.putString("error_message", this.errorMessage);
        boolean hasEmbryo = this.embryoTag != null;
        tag.putBoolean("hasEmbryo", hasEmbryo);
        if (hasEmbryo) tag.put("embryo", embryoTag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // Built from getUpdateTag; sendBlockUpdated in processCloning is what sends it after a
        // spawn.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Both capabilities ignore the side, so every face sees the same inventory and energy
        // storage.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntityTypes.CLONING_MACHINE_BLOCK_ENTITY.get(), (blockEntity, side) -> blockEntity.inventory);
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntityTypes.CLONING_MACHINE_BLOCK_ENTITY.get(), (blockEntity, side) -> blockEntity.energy);
    }
}
