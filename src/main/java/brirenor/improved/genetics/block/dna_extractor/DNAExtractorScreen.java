/*
 * Draws the extractor's GUI from the menu's synced data. It shows the background, an energy gauge
 * that fills upward, a progress bar while a process runs, the per-tick energy text, and a
 * stored-energy tooltip when the cursor is over the gauge.
 */
package brirenor.improved.genetics.block.dna_extractor;

import com.mojang.blaze3d.systems.RenderSystem;

import brirenor.improved.genetics.block.StaticSprites;
import brirenor.improved.genetics.utilities.TranslationStrings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class DNAExtractorScreen extends AbstractContainerScreen<DNAExtractorMenu> {
    private static final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/container/dna_extractor.png");
    private static final ResourceLocation PROGRESS = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/sprites/container/dna_extractor_progress.png");

    public DNAExtractorScreen(DNAExtractorMenu container, Inventory inv, Component name) {
        super(container, inv, name);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background first, then slots and labels; the hovered-item
        // tooltip goes on top.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);

        // Power consumption
        guiGraphics.drawString(this.font, TranslationStrings.formatEnergy(this.menu.dataAccess.get(1)) + "/t", 130, this.getYSize() - 94, 0x404040, false);

        // Tooltips
        int minX = 139, maxX = 151, minY = 29, maxY = 60;
        // relX and relY recompute the GUI's top-left corner. Labels are drawn offset by that
        // corner, so subtracting it places the tooltip at the cursor.
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;

        // Stored energy
        if (mouseX > minX + this.getGuiLeft() && mouseX < maxX + this.getGuiLeft() &&
                mouseY > minY + this.getGuiTop() && mouseY < maxY + this.getGuiTop()) {
            // The strict comparisons give a hover area of x 140-150 and y 30-59 relative to the
            // GUI. That area encloses the gauge, which is drawn at x 141-149, y 31-58.
            guiGraphics.renderTooltip(this.font, Component.nullToEmpty(TranslationStrings.STORED.getString() + " " + TranslationStrings.formatEnergy(this.menu.dataAccess.get(2))), mouseX - relX, mouseY - relY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, GUI);

        int x = (this.width - this.getXSize()) / 2;
        int y = (this.height - this.getYSize()) / 2;
        // Passing the image size as the texture size maps the whole texture one-to-one onto the
        // GUI.
        guiGraphics.blit(GUI, x, y, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

        // Stored Energy
        int storedScaled = this.menu.getStoredEnergyScaled();
        // Only the bottom 28 - storedScaled rows of the 9x28 sprite are drawn, shifted down by
        // storedScaled, so the gauge fills from the bottom. For example, with storedScaled at 21,
        // sprite rows 21-27 land at y top+52 to top+58.
        guiGraphics.blit(StaticSprites.STORED_ENERGY_SPRITE, this.getGuiLeft() + 141, this.getGuiTop() + 31 + storedScaled,
                0, storedScaled, 9, 28- storedScaled, 9, 28);

        // Drawn only while a process is counting down. progressHeight rows of the 24-pixel-tall
        // texture are drawn from its top.
        if (this.menu.dataAccess.get(0) > 0) {
            // For example, with 100 ticks configured and 40 remaining, 15 rows of the bar show.
            int progressHeight = this.menu.getProcessBarScaled();
            guiGraphics.blit(PROGRESS, this.getGuiLeft() + 56, this.getGuiTop() + 16, 0, 0, 15, progressHeight, 15, 24);
        }
    }
}
