/*
 * Renders the cloning machine window from field_147002_h and its tile entity on each frame. It
 * draws the background, an energy column filled upward, the labels and consumption text, and an
 * energy tooltip. Unlike the other two screens, its progress bar is taken from a different texture
 * area and drawn at a different spot, and only while the machine is powered.
 */
package brirenor.improved.genetics.gui.cloning_machine;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class CloningMachineScreen extends ContainerScreen<CloningMachineContainer> {

    private ResourceLocation GUI = new ResourceLocation("improved_genetics", "textures/gui/cloning_machine_gui.png");

    public CloningMachineScreen(CloningMachineContainer container, PlayerInventory inv, ITextComponent name) {
        super(container, inv, name);
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        this.font.func_211126_b(I18n.func_135052_a(this.title.func_150254_d(), new Object[0]), 8.0F, 6.0F, 4210752);
        this.font.func_211126_b(this.field_213127_e.func_145748_c_().func_150254_d(), 8.0F, (float)(this.field_147000_g - 96 + 2), 4210752);
        // The rate is read from the tile entity on every frame, so the text follows changes
        // without extra syncing here.
        this.font.func_211126_b(this.field_147002_h.getTileEntity().getConsuming() + " PJ/t", 130, (float)(this.field_147000_g - 96 + 2), 4210752);

        int minX = 140;
        int minY = 30;
        int maxX = 151;
        int maxY = 60;

        int k = (this.width - this.field_146999_f) / 2;
        int l = (this.height - this.field_147000_g) / 2;

        // The hover zone is the energy column's area, with exclusive bounds on all four sides from
        // the panel corner.
        if(mouseX > minX + getGuiLeft() && mouseX < maxX + getGuiLeft() && mouseY > minY + getGuiTop() && mouseY < maxY + getGuiTop()){
            List<String> list = new ArrayList<>();
            list.add("Stored: " + this.field_147002_h.getTileEntity().getEnergy() + " PJ");
            this.renderTooltip(list, mouseX - k, mouseY - l);
        }
    }

    int i = 0;
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1F, 1F, 1F, 1F);
        this.minecraft.func_110434_K().func_110577_a(GUI);
        int relX = (this.width - this.field_146999_f) / 2;
        int relY = (this.height - this.field_147000_g) / 2;
        // The whole panel is drawn first, so the later blits cover parts of it.
        this.blit(relX, relY, 0, 0, this.field_146999_f, this.field_147000_g);


        int l = this.field_147002_h.getStoredPowerScaled();
        // The vertical offset and the texture v both shift by l while the height drops to 28 - l;
        // for l = 7 that draws rows 7 through 27 of the bar.
        this.blit(this.field_147003_i + 141, this.field_147009_r + 31 + l, 176, l, 9, 28 - l);

        if(this.field_147002_h.getTileEntity().isPowered()){
            int k = this.field_147002_h.getProcessBarScaled();
            // The bar is drawn at (35, 27) from texture (0, 166) with a height of 16, and it grows
            // to the right as k rises.
            this.blit(this.field_147003_i + 35, this.field_147009_r + 27, 0, 166, k, 16);
        }
    }
}
