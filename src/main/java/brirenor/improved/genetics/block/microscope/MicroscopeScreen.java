/*
 * Client screen for the microscope menu. It draws the background texture centred on screen. For
 * each cell it then draws a 16-by-16 sprite from the synced coordinates and moves the matching
 * cell slot under that sprite, so clicking the drawn cell clicks its slot. Slots without a cell
 * are moved off screen.
 */
package brirenor.improved.genetics.block.microscope;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.items.SlotItemHandler;

public class MicroscopeScreen extends AbstractContainerScreen<MicroscopeMenu> {
    private final static ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/container/microscope.png");
    private final static ResourceLocation CELL = ResourceLocation.fromNamespaceAndPath("improved_genetics", "container/cell");

    public MicroscopeScreen(MicroscopeMenu container, Inventory inv, Component name) {
        super(container, inv, name);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after everything else so they appear above the slots.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;
        guiGraphics.blit(GUI, relX, relY, 0.0F, 0.0F, imageWidth, imageHeight, imageWidth, imageHeight);
        int i = 0;
        int j = 0;
        // Index 8 holds the cell count, and each cell's x and y sit at indices j and j + 1.
        while(i < menu.dataAccess.get(8)) {
            int x = menu.dataAccess.get(j); j++;
            int y = menu.dataAccess.get(j); j++;
            // Coordinates are cell centres relative to the GUI's top-left. Example: a cell at
            // (100, 40) draws and places its slot at (92, 32).
            guiGraphics.blitSprite(CELL, this.getGuiLeft() + x - 8, this.getGuiTop() + y - 8, 16, 16);
            SlotItemHandler slot = menu.cellSlots.get(i);
            slot.x = x - 8;
            slot.y = y - 8;
            i++;
        }
        // Hide the slots of cells that are not present
        for(; i < menu.cellSlots.size(); i++) {
            SlotItemHandler slot = menu.cellSlots.get(i);
            // At -999 the slot is outside the drawn GUI, so it can be neither seen nor clicked.
            slot.x = -999;
            slot.y = -999;
        }
    }
}
