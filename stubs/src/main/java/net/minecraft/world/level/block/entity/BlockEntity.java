// Stand-in for the game's BlockEntity: data kept at a block position, saved to NBT.
package net.minecraft.world.level.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class BlockEntity extends AttachmentHolder {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;
    @Nullable
    private CompoundTag customPersistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = blockState;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean hasLevel() {
        return level != null;
    }

    /**
     * Only subclasses reach this and saveAdditional, since the stub lacks the game's public save
     * and load entry points, such as saveWithoutMetadata and loadWithComponents, through which the
     * game calls these two.
     */
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("neoforge:attachments"))
            deserializeAttachments(registries, tag.getCompound("neoforge:attachments"));
        if (tag.contains("NeoForgeData"))
            customPersistentData = tag.getCompound("NeoForgeData");
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag attachments = serializeAttachments(registries);
        if (!attachments.isEmpty())
            tag.put("neoforge:attachments", attachments);
        if (customPersistentData != null)
            tag.put("NeoForgeData", customPersistentData.copy());
    }

    public void setChanged() {
        if (level != null)
            setChanged(level, worldPosition, blockState);
    }

    protected static void setChanged(Level level, BlockPos pos, BlockState state) {
        level.blockEntityChanged(pos);
        if (!state.isAir())
            level.updateNeighbourForOutputSignal(pos, state.getBlock());
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        this.remove = true;
        if (level != null)
            level.invalidateCapabilities(worldPosition);
    }

    public void clearRemoved() {
        this.remove = false;
    }

    /** NeoForge's IBlockEntityExtension: called when the block entity joins a level. */
    public void onLoad() {
    }

    /** NeoForge's IBlockEntityExtension: called when its chunk unloads. */
    public void onChunkUnloaded() {
    }

    public boolean triggerEvent(int id, int type) {
        return false;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public boolean isValidBlockState(BlockState state) {
        return type.isValid(state);
    }

    @Deprecated
    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }
}
