/*
 * Draws the DNA editor screen: a background, an energy bar with a hover tooltip, status bubbles or
 * a banner, a small robot that reacts to the cursor, and markers over gene slots for the gene item
 * held on the cursor. renderBg picks the first matching state in this order: no connection, no
 * microscope, no energy, no DNA, or ready to edit. Every state except the last sets slotCount to
 * zero, which moves all gene slots off-screen. renderLabels checks the first three states in the
 * same order to choose the wrapped status text, and draws nothing for a missing DNA item, where
 * the banner appears instead. The robot frame depends on fields kept from one frame to the next.
 */
package brirenor.improved.genetics.block.dna_editor;

import brirenor.improved.genetics.block.StaticSprites;
import brirenor.improved.genetics.handlers.DNALists;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class DNAEditorScreen extends AbstractContainerScreen<DNAEditorMenu> {
    private static final ResourceLocation GUI
            = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/container/dna_editor.png");
    /**
     * A 54x72 sheet of 18-pixel frames: rows at v 0, 18 and 36 are chosen by the cursor region,
     * and the row at v 54 is shown while countDown runs.
     */
    private static final ResourceLocation GENEBOT
            = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/sprites/container/genebot.png");
    private static final ResourceLocation BANNER
            = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/sprites/container/dna_editor_banner.png");
    private static final ResourceLocation BUBBLE
            = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/sprites/container/bubble.png");
    private static final ResourceLocation BUBBLE_PIECE
            = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/sprites/container/bubble_piece.png");
    /**
     * A 5x3 marker drawn above a gene slot whose tag key appears on the carried gene item.
     */
    private static final ResourceLocation POINTER
            = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/sprites/container/pointer.png");
    /**
     * An 18x18 cover drawn over slot positions that the current DNA does not use.
     */
    private static final ResourceLocation GENE
            = ResourceLocation.fromNamespaceAndPath("improved_genetics",
            "textures/gui/sprites/container/gene.png");

    public DNAEditorScreen(DNAEditorMenu container, Inventory inv, Component name) {
        super(container, inv, name);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background first, then the container and slots; the tooltip
        // comes last, so it is drawn on top of everything.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // The 0.8 scale is pushed only around the status text, so the tooltip below is drawn at
        // normal size.
        guiGraphics.pose().pushPose();
        float scale = 0.8f;
        guiGraphics.pose().scale(scale, scale, scale);
        // Dividing by the scale keeps the text at about 18,28 on screen after scaling; for
        // example, 18/0.8 = 22.5 truncates to 22, which draws at 17.6.
        int px = (int) (18/scale);
        int py = (int) (28/scale);
        // Only the first failing check shows a message, so missing energy is reported only when a
        // connection and a microscope are both present.
        if (! menu.isConnectionBlockActivated()) {
            renderFont(guiGraphics, TranslationStrings.MISSING_CONNECTION.getString(), scale, px, py, 120);
        } else if (! menu.hasMicroscope()) {
            renderFont(guiGraphics, TranslationStrings.MICROSCOPE_NEEDED.getString(), scale, px, py, 120);
        } else if (menu.dataAccess.get(0) <= 0) {
            renderFont(guiGraphics, TranslationStrings.OUT_OF_ENERGY.getString(), scale, px, py, 120);
        }
        guiGraphics.pose().popPose();
        // Hover box around the energy bar in GUI-relative pixels; the bar itself is drawn at
        // 151..160 by 31..59. The strict comparisons below exclude the box edges.
        int minX = 149;
        int minY = 29;
        int maxX = 161;
        int maxY = 60;
        // relX and relY are the GUI origin. The label pose is already offset by it, so the tooltip
        // position subtracts them.
        int relX = (width - this.getXSize()) / 2;
        int relY = (height - this.getYSize()) / 2;

        // mouseX and mouseY are screen coordinates, so the box is shifted by the GUI origin before
        // the test.
        if(mouseX > minX + this.getGuiLeft() && mouseX < maxX + this.getGuiLeft() && mouseY > minY + this.getGuiTop() && mouseY < maxY + this.getGuiTop()) {
            guiGraphics.renderTooltip(this.font, Component.nullToEmpty(
                    TranslationStrings.STORED.getString() + " " +
                    TranslationStrings.formatEnergy(menu.dataAccess.get(0))) ,
                    mouseX - relX, mouseY - relY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.width - this.getXSize()) / 2;
        int relY = (this.height - this.getYSize()) / 2;
        guiGraphics.blit(GUI, relX, relY, 0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        // For the gene item held on the cursor, each key in its custom data that equals a value in
        // DNALists.TAG_KEYS places a pointer above that entry's slot number. Slot numbers start at
        // 1, so slot 1 is drawn at x 21 and slot 2 at x 40.
        ItemStack carried = menu.getCarried();
        if (carried.is(ModItems.GENE.get()) && carried.has(DataComponents.CUSTOM_DATA)){
            CompoundTag compound = carried.get(DataComponents.CUSTOM_DATA).getUnsafe();
            compound.getAllKeys().forEach(tagKey ->
                    DNALists.TAG_KEYS.entrySet().stream().filter(slot ->
                            slot.getValue().equals(tagKey)).forEach(slot ->
                                guiGraphics.blit(POINTER, this.getGuiLeft() + 21 + 19 * (slot.getKey() - 1), this.getGuiTop() + 20, 0, 0, 5, 3, 5, 3)));
        }
        // The top storedScaled rows of the 28-row sprite are skipped, so the bar fills from the
        // bottom. For example, storedScaled = 10 draws the lower 18 rows.
        int storedScaled = this.menu.getStoredEnergyScaled();
        // The screen y and the texture v both move by storedScaled, so the visible part stays
        // lined up with the sprite.
        guiGraphics.blit(StaticSprites.STORED_ENERGY_SPRITE, this.getGuiLeft() + 151, this.getGuiTop() + 31 + storedScaled, 0, storedScaled, 9, 28 - storedScaled, 9, 28);

        int slotCount = menu.slotCount();
        if (! menu.isConnectionBlockActivated()) {
            guiGraphics.blit(BUBBLE, this.getGuiLeft() + 10, this.getGuiTop() + 20, 0, 0, 134, 41, 134, 41);
            // With no connection the robot is not drawn, and this piece is added to the bubble
            // instead.
            guiGraphics.blit(BUBBLE_PIECE, this.getGuiLeft() + 77, this.getGuiTop() + 52, 0, 0, 14, 8, 14, 8);
            slotCount = 0;
        } else {
            // The robot is drawn in every connected state, so its countdown only advances while
            // the connection is active.
            blitGenebot(guiGraphics, mouseX, mouseY);

            if (! menu.hasMicroscope()) {
                guiGraphics.blit(BUBBLE, this.getGuiLeft() + 10, this.getGuiTop() + 20, 0, 0, 134, 41, 134, 41);
                slotCount = 0;
            } else if (menu.dataAccess.get(0) <= 0) {
                guiGraphics.blit(BUBBLE, this.getGuiLeft() + 10, this.getGuiTop() + 20, 0, 0, 134, 41, 134, 41);
                slotCount = 0;
            } else if (! menu.hasDNA()) {
                guiGraphics.blit(BANNER, this.getGuiLeft() + 10, this.getGuiTop() + 20, 0, 0, 134, 41, 134, 41);
                slotCount = 0;
            } else {
                blitSlots(guiGraphics);
            }
        }

        // Place the usable gene slots and move the remaining ones off-screen
        int i = 1;
        // Gene slots are numbered from 1, with positions taken from DNAEditorMenu.SLOTS under the
        // same number. The second loop carries on from the first unused number; for example,
        // slotCount 4 places slots 1 to 4 and hides slot 5 up to GENES.size().
        for (; i <= slotCount ; i++) {
            Slot s = menu.GENES.get(i);
            s.x = DNAEditorMenu.SLOTS.get(i).getKey();
            s.y = DNAEditorMenu.SLOTS.get(i).getValue();
        }
        for (; i <= this.menu.GENES.size(); i++) {
            Slot s = this.menu.GENES.get(i);
            // At -999 the slots lie outside the window, so they are neither drawn nor found under
            // the cursor.
            s.x = -999;
            s.y = -999;
        }
    }

    /**
     * prevX and prevY hold the cursor region from the last frame; countDown is measured in
     * real-time ticks.
     */
    int prevX = 0;
    int prevY = 0;
    float countDown = 0;
    /**
     * The cursor sets stateX to 0 at or left of guiLeft+78, 1 up to guiLeft+97, and 2 beyond;
     * stateY uses 62 and 80 the same way. For example, a cursor at guiLeft+90 and guiTop+100 gives
     * frame u 18, v 36. Any change of region restarts the countdown, and the v 54 frame shows
     * until it expires.
     */
    private void blitGenebot(GuiGraphics guiGraphics, int x, int y) {
        int stateX = 0;
        int stateY = 0;
        if (x > this.getGuiLeft() + 78) {
            stateX = x > this.getGuiLeft() + 97 ? 2 : 1;
        }
        if (y > this.getGuiTop() + 62) {
            stateY = y > this.getGuiTop() + 80 ? 2 : 1;
        }
        if (stateX != prevX || stateY != prevY) {
            countDown = 5f;
        }
        // The countdown is reduced in the same frame it is set, so the transition frame lasts a
        // little under 5 ticks. It is clamped at zero.
        countDown = Math.max(countDown - Minecraft.getInstance().getTimer().getRealtimeDeltaTicks(), 0);
        if (countDown > 0) {
            guiGraphics.blit(GENEBOT, this.getGuiLeft() + 79, this.getGuiTop() + 62, 0, 54, 18, 18, 54, 72);
        } else {
            guiGraphics.blit(GENEBOT, this.getGuiLeft() + 79, this.getGuiTop() + 62, stateX * 18, stateY * 18, 18, 18, 54, 72);
        }
        prevX = stateX;
        prevY = stateY;
    }

    /**
     * Covers positions from slotCount through 11 in two rows of six, 19 pixels apart across and 18
     * down. For example, slotCount 8 covers 8 to 11, and position 8 lands at x 53, y 42 relative
     * to the GUI. With 12 or more slots, nothing is covered.
     */
    private void blitSlots(GuiGraphics guiGraphics) {
        int x = this.getGuiLeft() + 15;
        int y = this.getGuiTop() + 24;
        for (int i = this.menu.slotCount(); i < 12; i++) {
            guiGraphics.blit(GENE, x + 19 * (i % 6), y + 18 * (i / 6), 0, 0, 18, 18, 18, 18);
        }
    }

    /**
     * width is the line limit in screen pixels after scaling; lines are spaced by lineHeight in
     * the scaled pose and drawn without shadow.
     */
    private void renderFont(GuiGraphics guiGraphics, String str, float scale, int x, int y, int width) {
        List<String> lines = divideString(this.font, str, scale, width);
        for (int i = 0; i < lines.size(); i++) {
            guiGraphics.drawString(this.font, lines.get(i), x, y + this.font.lineHeight * i, 4210752, false);
        }
    }
    /**
     * Greedy word wrap on single spaces. A word joins the current line while the line so far, with
     * its trailing space, plus the word still fits within maxWidth once scaled. Otherwise the line
     * is ended and the word starts a new one. A single word wider than the limit still gets its
     * own line, unbroken. An empty string gives one empty line.
     */
    private static List<String> divideString(Font font, String str, float scale, int maxWidth) {
        String[] words = str.split(" ");
        List<String> result = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            if (font.width(currentLine + word) * scale <= maxWidth) {
                currentLine.append(word).append(" ");
            } else {
                if (! currentLine.isEmpty()) {
                    // Drops the trailing space added after the last word.
                    currentLine.setLength(currentLine.length() - 1);
                    result.add(currentLine.toString());
                    currentLine = new StringBuilder();
                }
                currentLine.append(word).append(" ");
            }
        }

        if (! currentLine.isEmpty()) {
            currentLine.setLength(currentLine.length() - 1);
            result.add(currentLine.toString());
        }
        return result;
    }
}
