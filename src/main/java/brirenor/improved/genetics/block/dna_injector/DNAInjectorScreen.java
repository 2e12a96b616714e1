/*
 * Draws the DNA injector GUI from the menu's synced values. It shows the background, an energy bar
 * and a progress arrow sized by the menu's scaled getters, and the per-tick energy figure from
 * index 1. When the cursor is over the bar, it adds a stored-energy tooltip from index 2.
 */
package brirenor.improved.genetics.block.dna_injector;

import brirenor.improved.genetics.block.StaticSprites;
import brirenor.improved.genetics.utilities.TranslationStrings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class DNAInjectorScreen extends AbstractContainerScreen<DNAInjectorMenu> {
    private static final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/container/dna_injector.png");
    private static final ResourceLocation PROGRESS = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/sprites/container/dna_injector_progress.png");

    public DNAInjectorScreen(DNAInjectorMenu container, Inventory inv, Component name) {
        super(container, inv, name);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Called after super.render so that tooltips for hovered slot items appear above the rest
        // of the screen.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // ySize − 96 + 2 puts the text on the same row as the standard player-inventory label, at
        // x 130.
        guiGraphics.drawString(this.font, TranslationStrings.formatEnergy(this.menu.dataAccess.get(1)) + "/t", 130, this.getYSize() - 96 + 2, 4210752, false);

        // Hover box in GUI coordinates. The strict comparisons make it x 140–150 and y 30–59,
        // around the energy bar drawn at (141, 31), which is 9 wide and 28 tall.
        int minX = 139;
        int minY = 29;
        int maxX = 151;
        int maxY = 60;
        // relX and relY equal the offset the pose is already translated by before renderLabels.
        // Subtracting them keeps the tooltip under the cursor.
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;
        // The bounds are shifted by getGuiLeft and getGuiTop because mouseX and mouseY are screen
        // coordinates.
        if (mouseX > minX + this.getGuiLeft() && mouseX < maxX + this.getGuiLeft()
                && mouseY > minY + this.getGuiTop() && mouseY < maxY + this.getGuiTop()) {
            guiGraphics.renderTooltip(this.font, Component.nullToEmpty(TranslationStrings.STORED.getString() + " " + TranslationStrings.formatEnergy(this.menu.dataAccess.get(2))), mouseX - relX, mouseY - relY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;

        // Passing the image size as the texture size maps the whole texture onto the panel.
        guiGraphics.blit(GUI, relX, relY, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        int storedScaled = this.menu.getStoredEnergyScaled();
        // Draws only the lower 28 - storedScaled rows of the energy sprite, shifted down by
        // storedScaled. With storedScaled = 21, 7 rows are drawn starting at texture row 21.
        guiGraphics.blit(StaticSprites.STORED_ENERGY_SPRITE, this.getGuiLeft() + 141, this.getGuiTop() + 31 + storedScaled, 0, storedScaled, 9, 28 - storedScaled, 9, 28);
        // The arrow shows only while a process is running. Its width progressWidth is out of 22
        // pixels.
        if (this.menu.dataAccess.get(0) > 0) {
            int progressWidth = this.menu.getProcessBarScaled();
            // Drawn from the sprite's left edge, so the arrow grows to the right as progressWidth
            // rises.
            guiGraphics.blit(PROGRESS, this.getGuiLeft() + 58, this.getGuiTop() + 38, 0, 0, progressWidth, 17, 22, 17);
        }
    }
}
