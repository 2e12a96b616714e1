/*
 * Sets up the DNA editor's slot layout and feeds its screen. The tile's item-handler capability
 * supplies one input slot that accepts only analyzed DNA and twelve internal slots, and the 27
 * main and 9 hotbar player slots are added after them. The tile's energy is turned into a 0–28 bar
 * height for the screen. The window stays usable only while the tile has energy and the player is
 * near the block, and shift-click transfer does nothing.
 */
package brirenor.improved.genetics.gui.dna_editor;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.tile.DNAEditorTile;
import brirenor.improved.genetics.gui.ModContainerTypes;
import brirenor.improved.genetics.item.ModItems;

import javax.annotation.Nonnull;

import net.minecraft.block.Block;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IWorldPosCallable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

public class DNAEditorContainer extends Container {

    private DNAEditorTile tileEntity;
    private PlayerEntity playerEntity;

    public DNAEditorContainer(final int windowId, final World world, final BlockPos pos, final PlayerInventory playerInventory, final PlayerEntity player) {
        super((ContainerType) (Object) ModContainerTypes.DNA_EDITOR_CONTAINER.get(), windowId);

        // The tile at pos must be a DNAEditorTile, or this cast throws.
        this.tileEntity = (DNAEditorTile) world.func_175625_s(pos);
        this.playerEntity = player;

        final IItemHandler playerInv = new InvWrapper(playerInventory);

        // Machine slots are added first, so they take container indices 0 to 12 and the player
        // slots follow; hasDNA depends on index 0 being the analyzed DNA slot.
        tileEntity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).ifPresent(h -> {

            // Analyzed DNA input slot
            func_75146_a(new SlotItemHandler(h, 0, 111, 63){
                // Accepts only the analyzed DNA item, so no other stack can be placed here through
                // the GUI.
                public boolean func_75214_a(@Nonnull ItemStack stack) {
                    return stack.func_77973_b() == ModItems.ANALYZED_DNA.get();
                }
            });

            // Internal dna slot container - row 1
            func_75146_a(new SlotItemHandler(h, 1, 16, 25));
            func_75146_a(new SlotItemHandler(h, 2, 35, 25));
            func_75146_a(new SlotItemHandler(h, 3, 54, 25));
            func_75146_a(new SlotItemHandler(h, 4, 73, 25));
            func_75146_a(new SlotItemHandler(h, 5, 92, 25));
            func_75146_a(new SlotItemHandler(h, 6, 111, 25));

            // Internal dna slot container - row 2
            func_75146_a(new SlotItemHandler(h, 7, 16, 43));
            func_75146_a(new SlotItemHandler(h, 8, 35, 43));
            func_75146_a(new SlotItemHandler(h, 9, 54, 43));
            func_75146_a(new SlotItemHandler(h, 10, 73, 43));
            func_75146_a(new SlotItemHandler(h, 11, 92, 43));
            func_75146_a(new SlotItemHandler(h, 12, 111, 43));
        });

        int si;
        // The main inventory uses player indices 9 to 35 in three rows 18 pixels apart; for
        // example si=1, sj=2 gives index 20 at x 44, y 102.
        for (si = 0; si < 3; ++si) { for (int sj = 0; sj < 9; ++sj) { this.func_75146_a(new Slot(playerInventory, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18)); } }
        for (si = 0; si < 9; ++si) { this.func_75146_a(new Slot(playerInventory, si, 8 + si * 18, 142)); }
    }

    public DNAEditorTile getTileEntity() { return this.tileEntity; }

    /**
     * Returns the unfilled part of a 28-pixel bar: capacity 1000 and energy 250 give 750 * 28 /
     * 1000 = 21, so only the bottom 7 pixels show as filled.
     */
    public int getStoredPowerScaled() {
        int i = this.getTileEntity().getCapacity() - this.getTileEntity().getEnergy();
        return i * 28 / this.getTileEntity().getCapacity();
    }

    @Override
    public boolean func_75145_c(PlayerEntity playerIn) {
        // Besides the block-type and distance check, which uses the player stored at construction,
        // the window is closed as soon as stored energy reaches zero.
        return (this.getTileEntity().getEnergy() > 0) && func_216963_a(IWorldPosCallable.func_221488_a(this.tileEntity.func_145831_w(), this.tileEntity.func_174877_v()), playerEntity, (Block) (Object) ModBlocks.DNA_EDITOR.get());

    }

    @Override
    public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
        // Returning an empty stack makes shift-clicking move nothing.
        return ItemStack.field_190927_a;
    }

    public boolean hasDNA() {
        return ((Slot) this.field_75151_b.get(0)).func_75216_d();
    }

}
