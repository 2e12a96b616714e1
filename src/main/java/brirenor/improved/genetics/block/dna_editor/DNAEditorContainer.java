/*
 * Builds the DNA editor screen's slot layout on both sides. When the tile exposes an item handler,
 * it adds 13 tile slots in handler order, then 27 main-inventory slots and 9 hotbar slots. That
 * gives container indexes 0 for DNA, 1–12 for genes, 13–39 for the main inventory and 40–48 for
 * the hotbar. It also gives the screen the tile, a scaled energy value and whether DNA is present.
 * The screen stays open only while the tile has energy and the player is close enough to the
 * editor block.
 */
package brirenor.improved.genetics.block.dna_editor;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModContainerTypes;
import brirenor.improved.genetics.item.ModItems;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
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
        super(ModContainerTypes.DNA_EDITOR_CONTAINER.get(), windowId);
        // The cast assumes a DNAEditorTile sits at pos; the block opens this container only from
        // its own tile's position.
        this.tileEntity = (DNAEditorTile) world.func_175625_s(pos);
        this.playerEntity = player;

        IItemHandler playerInventoryHandler = new InvWrapper(playerInventory);
        // If the capability is absent, no tile slots are added, so the player slots start at index
        // 0 and hasDNA would read a player slot.
        this.tileEntity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).ifPresent(handler -> {
            
            //items
            this.func_75146_a(new SlotItemHandler(handler, 0, 111, 63) {
                //only allow dna
                @Override
                public boolean func_75214_a(@Nonnull ItemStack stack) {
                    return stack.func_77973_b() == ModItems.ANALYZED_DNA.get();
                }
            });
            // Gene slots form two rows of six, at y 25 and y 43, with x running from 16 in steps
            // of 19.
            this.func_75146_a(new SlotItemHandler(handler, 1, 16, 25));
            this.func_75146_a(new SlotItemHandler(handler, 2, 35, 25));
            this.func_75146_a(new SlotItemHandler(handler, 3, 54, 25));
            this.func_75146_a(new SlotItemHandler(handler, 4, 73, 25));
            this.func_75146_a(new SlotItemHandler(handler, 5, 92, 25));
            this.func_75146_a(new SlotItemHandler(handler, 6, 111, 25));
            this.func_75146_a(new SlotItemHandler(handler, 7, 16, 43));
            this.func_75146_a(new SlotItemHandler(handler, 8, 35, 43));
            this.func_75146_a(new SlotItemHandler(handler, 9, 54, 43));
            this.func_75146_a(new SlotItemHandler(handler, 10, 73, 43));
            this.func_75146_a(new SlotItemHandler(handler, 11, 92, 43));
            this.func_75146_a(new SlotItemHandler(handler, 12, 111, 43));

        });

        // main player inventory
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 9; ++c) {
                // The index (r + 1) * 9 + c skips the hotbar indexes 0–8. Row 0, column 0 maps to
                // index 9 and row 2, column 8 to index 35, drawn 18 pixels apart from (8, 84).
                this.func_75146_a(new Slot(playerInventory, (c + (r + 1) * 9), 8 + c * 18, 84 + r * 18));
            }
        }

        // player hot bar
        for (int c = 0; c < 9; ++c) {
            // Hotbar indexes 0–8 go in one row at y 142, under the main inventory.
            this.func_75146_a(new Slot(playerInventory, c, 8 + c * 18, 142));
        }
    }

    public DNAEditorTile getTileEntity() {
        return this.tileEntity;
    }

    /**
     * Gives the unfilled share of storage on a 0–28 scale: a full store gives 0 and an empty one
     * 28. With capacity 1000 and energy 250 this is 750 * 28 / 1000 = 21. Multiplying before the
     * integer division keeps precision.
     */
    public int getStoredPowerScaled() {
        return (getTileEntity().getCapacity() - getTileEntity().getEnergy()) * 28 / getTileEntity().getCapacity();
    }

    @Override
    public boolean func_75145_c(@Nonnull PlayerEntity playerIn) {
        // The screen closes once energy reaches zero, the same check the block makes before
        // opening it. Distance is checked for the player stored at construction, not for the
        // argument.
        return this.getTileEntity().getEnergy() > 0 && func_216963_a(IWorldPosCallable.func_221488_a(this.tileEntity.func_145831_w(), this.tileEntity.func_174877_v()), playerEntity, ModBlocks.DNA_EDITOR.get());
    }

    // shift-clicking moves nothing
    @Override
    public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
        // Returning the empty stack tells the shift-click loop that nothing moved, so it stops.
        return ItemStack.field_190927_a;
    }

    public boolean hasDNA() {
        // Reads container slot 0, which is the tile's DNA slot when the item handler was present.
        return this.field_75151_b.get(0).func_75216_d();
    }
}
