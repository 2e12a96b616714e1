/*
 * Draws the cloning machine's container screen from values the menu exposes. The background pass
 * lays down the GUI texture and then a stored-energy gauge. It adds a progress bar only while data
 * slot 0 is positive. It also shows an error banner, where a missing tank takes priority over any
 * message from getErrorMessage. The label pass writes energy per tick from data slot 1. While the
 * mouse is over the gauge, it also shows the stored energy from data slot 2 as a tooltip.
 */
package brirenor.improved.genetics.block.cloning_machine;

import brirenor.improved.genetics.block.StaticSprites;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CloningMachineScreen extends AbstractContainerScreen<CloningMachineMenu> {

    //bg gui
    private static final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/container/cloning_machine.png");
    private static final ResourceLocation PROGRESS = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/sprites/container/cloning_machine_progress.png");
    private static final ResourceLocation BANNER = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/sprites/container/cloning_machine_banner.png");

    //sprites
    //! TEXTURE IS IN STATIC SPRITES !



    public CloningMachineScreen(CloningMachineMenu container, Inventory inv, Component name){
        super(container, inv, name);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background first so the container renders over it. The tooltip
        // comes last so it sits on top of everything.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // energy per tick
        guiGraphics.drawString(this.font, TranslationStrings.formatEnergy(this.menu.dataAccess.get(1))+"/t", 130, this.imageHeight - 94, 0x404040, false);
        // Hover box for the energy gauge in GUI-relative pixels, x 139..151 and y 29..60, with
        // exclusive bounds; it is shifted by the GUI's left/top offset before the mouse check.
        int minX = 139;
        int minY = 29;
        int maxX = 151;
        int maxY = 60;
        // Labels are drawn in a space already translated to the GUI origin, so the tooltip
        // subtracts these centring offsets to land at the mouse.
        int relX = (width - getXSize()) / 2;
        int relY = (height - getYSize()) / 2;
        if (mouseX > minX + getGuiLeft() && mouseX < maxX + getGuiLeft() && mouseY > minY + getGuiTop() && mouseY < maxY + getGuiTop()){
            guiGraphics.renderTooltip(font, Component.nullToEmpty(TranslationStrings.STORED.getString()+" "+TranslationStrings.formatEnergy(this.menu.dataAccess.get(2))), mouseX - relX, mouseY - relY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;


        guiGraphics.blit(GUI, relX, relY, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

        int storedScaled = menu.getStoredEnergyScaled();
        // The gauge is 9 by 28 pixels and storedScaled counts its empty rows from the top. Drawing
        // starts that many rows lower and copies the matching lower slice, so it fills bottom-up;
        // for example, 10 draws 18 rows starting at y + 41.
        guiGraphics.blit(StaticSprites.STORED_ENERGY_SPRITE, getGuiLeft() + 141, getGuiTop() + 31 + storedScaled, 0, storedScaled, 9, 28 - storedScaled, 9, 28);


        // hide when not in use
        if (menu.dataAccess.get(0) > 0) {
            int progressWidth = menu.getProcessBarScaled();
            // Width progressWidth grows left to right within the 88-pixel texture.
            guiGraphics.blit(PROGRESS, getGuiLeft() + 35, getGuiTop() +27, 0, 0, progressWidth, 16, 88, 16);
        }

        // error handling
        if (menu.isTankMissing()) {
            // A missing tank replaces any other error message, and both use the same banner
            // position.
            guiGraphics.blit(BANNER, getGuiLeft() + 31, getGuiTop() + 23, 0, 0, 96, 24, 96, 24);
            guiGraphics.drawString(this.font, TranslationStrings.MISSING_TANK, getGuiLeft() + 5, getGuiTop() + 30, 0x404040, false);
        } else {
            Optional<String> message = menu.getErrorMessage();
            if (message.isPresent()) {
                guiGraphics.blit(BANNER, getGuiLeft() + 31, getGuiTop() + 23, 0, 0, 96, 24, 96, 24);
                guiGraphics.drawString(this.font, message.get(), getGuiLeft() + 6, getGuiTop() + 30, 0x404040, false);
            }
        }
    }
}
