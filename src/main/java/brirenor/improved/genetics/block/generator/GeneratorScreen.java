/*
 * Draws the generator GUI from the menu's synced values. While index 0 (burn time left) is
 * positive, it shows a flame that shrinks as burn time runs down and a two-frame fan. It also
 * draws the energy bar with a stored-energy tooltip from index 3, and the per-tick output from
 * index 2. fanTimer belongs to the screen, advances by real elapsed ticks and chooses the fan
 * frame.
 */
package brirenor.improved.genetics.block.generator;

import brirenor.improved.genetics.block.StaticSprites;
import brirenor.improved.genetics.utilities.TranslationStrings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GeneratorScreen extends AbstractContainerScreen<GeneratorMenu> {
    private static final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/container/generator.png");
    private static final ResourceLocation PROGRESS = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/sprites/container/fan.png");

    public GeneratorScreen(GeneratorMenu container, Inventory inv, Component name) {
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
        // Index 2 is the output per tick, drawn on the same row as the player-inventory label at x
        // 130.
        guiGraphics.drawString(this.font,
                TranslationStrings.formatEnergy(this.menu.dataAccess.get(2)) + "/t", 130,
                this.getYSize() - 96 + 2, 4210752, false);

        // Hover box x 112–122, y 30–59 in GUI coordinates, around the energy bar drawn at (113,
        // 31).
        int minX = 111;
        int minY = 29;
        int maxX = 123;
        int maxY = 60;
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;
        // The bounds are shifted by getGuiLeft and getGuiTop because mouseX and mouseY are screen
        // coordinates.
        if (mouseX > minX + this.getGuiLeft() && mouseX < maxX + this.getGuiLeft()
                && mouseY > minY + this.getGuiTop() && mouseY < maxY + this.getGuiTop()) {
            guiGraphics.renderTooltip(this.font,
                    Component.nullToEmpty(TranslationStrings.STORED.getString() + " " + TranslationStrings
                            .formatEnergy(this.menu.dataAccess.get(3))),
                    mouseX - relX, mouseY - relY);
        }
    }

    /**
     * Elapsed real-time ticks within the fan cycle; it starts at 0 for each new screen and keeps
     * its value while the generator is idle.
     */
    float fanTimer = 0;

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;

        guiGraphics.blit(GUI, relX, relY, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        if (this.menu.dataAccess.get(0) > 0) {
            int burnLeftScaled = this.menu.getBurnLeftScaled();
            // Cuts burnLeftScaled rows off the top of the 14×14 flame sprite and draws the rest
            // burnLeftScaled pixels lower, so the flame shrinks downward.
            guiGraphics.blitSprite(StaticSprites.LIT_PROGRESS_SPRITE, 14, 14, 0, burnLeftScaled,
                    this.getGuiLeft() + 45, this.getGuiTop() + 55 + burnLeftScaled, 14, 14 - burnLeftScaled);
            // Below 3 ticks, the top 14×14 frame of the 14×28 fan sheet is drawn; from 3 to 6, the
            // bottom frame at v 14. Reaching 6 wraps the timer to 0, so each frame shows for about
            // 3 ticks.
            if (fanTimer < 3) {
                guiGraphics.blit(PROGRESS, this.getGuiLeft() + 78, this.getGuiTop() + 36, 0, 0, 14, 14, 14, 28);
                // getRealtimeDeltaTicks adds the real time since the previous frame, measured in
                // ticks, so the fan's speed does not depend on frame rate.
                fanTimer += Minecraft.getInstance().getTimer().getRealtimeDeltaTicks();
            } else {
                guiGraphics.blit(PROGRESS, this.getGuiLeft() + 78, this.getGuiTop() + 36, 0, 14, 14, 14, 14, 28);
                fanTimer += Minecraft.getInstance().getTimer().getRealtimeDeltaTicks();
                // The reset is checked only on the bottom-frame branch, because the timer can
                // reach 6 only after passing 3.
                if (fanTimer >= 6) {
                    fanTimer = 0;
                }
            }
        }
        // Same layout as the energy bar of the DNA injector: storedScaled empty rows at the top of
        // the 28-pixel bar.
        int storedScaled = this.menu.getStoredEnergyScaled();
        guiGraphics.blit(StaticSprites.STORED_ENERGY_SPRITE, this.getGuiLeft() + 113, this.getGuiTop() + 31 + storedScaled,
                0, storedScaled, 9, 28 - storedScaled, 9, 28);
    }
}
