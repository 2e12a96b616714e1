// Stand-in for the game's GuiGraphics: each blit, blitSprite, drawString, fill and renderTooltip is recorded with its arguments and the pose it was drawn under; no pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class GuiGraphics {
    /** One recorded draw call: the method's name, its arguments as given, and the pose at the time. */
    public record Call(String method, List<Object> args, Matrix4f pose) {
        public Object arg(int index) {
            return this.args.get(index);
        }

        public int intArg(int index) {
            return ((Number) this.args.get(index)).intValue();
        }
    }

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<Call> calls = new ArrayList<>();

    /** Stand-in constructor: a GuiGraphics recording into its own call list. */
    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private void record(String method, Object... args) {
        this.calls.add(new Call(method, Arrays.asList(args), new Matrix4f(this.pose.last().pose())));
    }

    /** Every call recorded so far, in order. */
    public List<Call> calls() {
        return this.calls;
    }

    /** The recorded calls of one method, e.g. {@code "blit"}. */
    public List<Call> calls(String method) {
        return this.calls.stream().filter(c -> c.method().equals(method)).toList();
    }

    public PoseStack pose() {
        return this.pose;
    }

    /**
     * Does nothing here. The game's flush draws the buffered batches, but this stub records each
     * call as it is made.
     */
    public void flush() {
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        this.fill(minX, minY, maxX, maxY, 0, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int z, int color) {
        if (minX < maxX) {
            int swap = minX;
            minX = maxX;
            maxX = swap;
        }
        if (minY < maxY) {
            int swap = minY;
            minY = maxY;
            maxY = swap;
        }
        // The smaller corner is recorded first. For example, fill(10, 20, 4, 8) records 4, 8, 10,
        // 20, after the same swap the game makes before drawing.
        this.record("fill", maxX, maxY, minX, minY, z, color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        this.record("fillGradient", x1, y1, x2, y2, colorFrom, colorTo);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return this.drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null)
            return 0;
        this.record("drawString", text, x, y, color, dropShadow);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return this.drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return this.drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
        this.blit(atlasLocation, x, y, 0, (float) uOffset, (float) vOffset, uWidth, vHeight, 256, 256);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int blitOffset, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // blitOffset, the z the game draws at, is not recorded.
        this.record("blit", atlasLocation, x, y, uOffset, vOffset, uWidth, vHeight, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // uWidth and vHeight, the texture region the game stretches over width by height, are not
        // recorded, so a scaled blit is recorded like an unscaled one of that size.
        this.record("blit", atlasLocation, x, y, uOffset, vOffset, width, height, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        this.blit(atlasLocation, x, y, width, height, uOffset, vOffset, width, height, textureWidth, textureHeight);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        this.record("blitSprite", sprite, x, y, width, height);
    }

    public void blitSprite(ResourceLocation sprite, int textureWidth, int textureHeight, int uPosition, int vPosition, int x, int y, int uWidth, int vHeight) {
        this.record("blitSprite", sprite, textureWidth, textureHeight, uPosition, vPosition, x, y, uWidth, vHeight);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty())
            this.record("renderItem", stack, x, y);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        this.record("renderTooltip", stack, mouseX, mouseY);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        this.record("renderTooltip", text, mouseX, mouseY);
    }

    public void renderComponentTooltip(Font font, List<Component> tooltipLines, int mouseX, int mouseY) {
        this.record("renderComponentTooltip", tooltipLines, mouseX, mouseY);
    }
}
