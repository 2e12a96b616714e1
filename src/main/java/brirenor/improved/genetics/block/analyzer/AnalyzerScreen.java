package brirenor.improved.genetics.block.analyzer;

import brirenor.improved.genetics.block.StaticSprites;
import brirenor.improved.genetics.utilities.TranslationStrings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Screen for the analyzer: background, stored-energy bar, progress arrow while analyzing, the
 * energy use per tick beside the inventory label, and the stored energy on hovering the bar.
 */
public class AnalyzerScreen extends AbstractContainerScreen<AnalyzerMenu> {
    private static final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/container/analyzer.png");
    private static final ResourceLocation PROGRESS = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/sprites/container/analyzer_progress.png");

    public AnalyzerScreen(AnalyzerMenu container, Inventory inv, Component name) {
        super(container, inv, name);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // Energy per tick (data index 1), on the row of the player inventory label from x = 130.
        guiGraphics.drawString(this.font, TranslationStrings.formatEnergy(this.menu.dataAccess.get(1)) + "/t", 130, this.getYSize() - 96 + 2, 4210752, false);

        // Hover box over the energy bar, relative to the GUI corner. All bounds are exclusive, so
        // x 141 to 150 and y 31 to 59 count.
        int minX = 140;
        int minY = 30;
        int maxX = 151;
        int maxY = 60;
        // The labels are drawn relative to the GUI corner, so the tooltip position subtracts it.
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;
        if (mouseX > minX + this.getGuiLeft() && mouseX < maxX + this.getGuiLeft()
                && mouseY > minY + this.getGuiTop() && mouseY < maxY + this.getGuiTop()) {
            guiGraphics.renderTooltip(this.font, Component.nullToEmpty(TranslationStrings.STORED.getString() + " " + TranslationStrings.formatEnergy(this.menu.dataAccess.get(2))), mouseX - relX, mouseY - relY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;
        guiGraphics.blit(GUI, relX, relY, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);

        // storedScaled is the empty height of the 28 px bar. Drawing starts storedScaled pixels
        // lower and reads the sprite from row storedScaled, so the bar fills from the bottom.
        int storedScaled = this.menu.getStoredEnergyScaled();
        guiGraphics.blit(StaticSprites.STORED_ENERGY_SPRITE, this.getGuiLeft() + 141, this.getGuiTop() + 31 + storedScaled, 0, storedScaled, 9, 28 - storedScaled, 9, 28);

        // The arrow shows only while a process is running; its width progressWidth grows with
        // progress, out of 22 pixels.
        if (this.menu.dataAccess.get(0) > 0) {
            int progressWidth = this.menu.getProcessBarScaled();
            guiGraphics.blit(PROGRESS, this.getGuiLeft() + 58, this.getGuiTop() + 38, 0, 0, progressWidth, 17, 22, 17);
        }
    }
}
