package brirenor.improved.genetics.block.abstract_machine;

import brirenor.improved.genetics.capabilities.Energy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Base of the machines that hold one item handler and one energy buffer. Both are saved with the
 * block entity; each subclass registers them as capabilities itself. AbstractMachineBlock ticks
 * the machine on the server and opens its menu.
 */
public abstract class AbstractMachineBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * These initializers run before any subclass field initializer, so the factories must not read
     * subclass fields while building (reading them later, from inside the handlers, is fine).
     */
    protected ItemStackHandler inventory = createInventory();
    protected Energy energy = createStorage();

    public AbstractMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract Energy createStorage();

    protected abstract ItemStackHandler createInventory();

    /**
     * Runs once per server tick.
     */
    public abstract void tick();

    public int getEnergyCapacity() {
        return energy.getMaxEnergyStored();
    }

    @Override
    public Component getDisplayName() {
        // The translation key is "container." plus the block entity type's registry path.
        return Component.translatable("container." + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(getType()).getPath());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.put("EnergyStorage", energy.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Each part is read only when present: an update tag sent to clients carries neither, and
        // must not wipe the client's copy.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        if (tag.contains("EnergyStorage")) {
            energy.deserializeNBT(registries, tag.get("EnergyStorage"));
        }
    }
}
