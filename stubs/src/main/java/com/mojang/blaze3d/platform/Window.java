// Stand-in for the game's Window: no real window, only its size and GUI scale.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width;
    private int height;
    private double guiScale;
    private int guiScaledWidth;
    private int guiScaledHeight;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        // The game's Window leaves the GUI scale to the client; this stub sets the largest fitting
        // scale, so 1920x1080 gives 4.
        this.setGuiScale(this.calculateScale(0, false));
    }

    public int calculateScale(int guiScale, boolean forceUnicode) {
        int scale = 1;
        while (scale != guiScale && scale < this.width && scale < this.height && this.width / (scale + 1) >= 320 && this.height / (scale + 1) >= 240)
            scale++;
        if (forceUnicode && scale % 2 != 0)
            scale++;
        return scale;
    }

    public void setGuiScale(double scale) {
        this.guiScale = scale;
        int w = (int) ((double) this.width / scale);
        this.guiScaledWidth = (double) this.width / scale > (double) w ? w + 1 : w;
        int h = (int) ((double) this.height / scale);
        this.guiScaledHeight = (double) this.height / scale > (double) h ? h + 1 : h;
    }

    public int getHeight() {
        return this.height;
    }

    public int getGuiScaledWidth() {
        return this.guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return this.guiScaledHeight;
    }
}
