// Stand-in for the game's Font: text widths from the default font's glyph advances; drawing text in the world is recorded by a recording buffer source.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    public final int lineHeight = 9;

    public Font() {
    }

    /** Advance of one glyph of the default (ASCII) font, in GUI pixels, including its 1px spacing. */
    private static int advance(int codePoint) {
        return switch (codePoint) {
            case ' ', 'I', '[', ']', 't' -> 4;
            case '!', ',', '.', ':', ';', 'i', '|', '\'' -> 2;
            case '`', 'l' -> 3;
            case '"', '(', ')', '*', '{', '}', '<', '>', 'f', 'k' -> 5;
            case '@', '~' -> 7;
            default -> 6;
        };
    }

    public int width(String text) {
        if (text == null)
            return 0;
        int width = 0;
        boolean formatting = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (formatting) {
                formatting = false;
            } else if (c == '\u00a7') {
                formatting = true;
            } else {
                width += advance(c);
            }
        }
        return width;
    }

    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor, int packedLightCoords) {
        if (bufferSource instanceof MultiBufferSource.BufferSource recorder)
            recorder.recordText(text, x, y, color, pose);
        return (int) x + this.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor, int packedLightCoords) {
        return this.drawInBatch(text.getString(), x, y, color, dropShadow, pose, bufferSource, displayMode, backgroundColor, packedLightCoords);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
