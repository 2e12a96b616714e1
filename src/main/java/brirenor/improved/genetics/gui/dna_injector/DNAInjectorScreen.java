/*
 * Draws the DNA injector GUI from its container. The background pass paints the texture and an
 * energy bar, and a progress arrow only while the tile reports being powered. The foreground pass
 * writes the title, the inventory label and the tile's per-tick consumption, and shows stored
 * energy when hovering the bar. render adds item tooltips last.
 */
package brirenor.improved.genetics.gui.dna_injector;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class DNAInjectorScreen extends ContainerScreen<DNAInjectorContainer> {

    private ResourceLocation GUI = new ResourceLocation("improved_genetics", "textures/gui/dna_injector_gui.png");

    public DNAInjectorScreen(DNAInjectorContainer container, PlayerInventory inv, ITextComponent name) {
        super(container, inv, name);
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        this.font.func_211126_b(I18n.func_135052_a(this.title.func_150254_d(), new Object[0]), 8.0F, 6.0F, 4210752);
        this.font.func_211126_b(this.field_213127_e.func_145748_c_().func_150254_d(), 8.0F, (float)(this.field_147000_g - 96 + 2), 4210752);
        // Consumption is read from the tile on every frame and drawn on the inventory label line
        // at x 130.
        this.font.func_211126_b(((DNAInjectorContainer)this.field_147002_h).getTileEntity().getConsuming() + " PJ/t", 130F, (float)(this.field_147000_g - 96 + 2), 4210752);

        final int minX = 140;
        final int minY = 30;
        final int maxX = 151;
        final int maxY = 60;

        int i = (this.width - this.field_146999_f) / 2;
        int j = (this.height - this.field_147000_g) / 2;

        // Strict comparisons limit the tooltip to GUI-relative x 141 to 150 and y 31 to 59, the
        // bar's interior.
        if (mouseX > (minX + this.getGuiLeft()) && mouseX < (maxX + this.getGuiLeft()) && mouseY > (minY + this.getGuiTop()) && mouseY < (maxY + this.getGuiTop())) {

            List<String> list = new ArrayList<>();

            list.add("Stored: " + ((DNAInjectorContainer)this.field_147002_h).getTileEntity().getEnergy() + " PJ");

            this.renderTooltip(list, mouseX - i, mouseY - j);

        }
    }

    int i;

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);

        this.minecraft.func_110434_K().func_110577_a(this.GUI);
        int i = (this.width - this.field_146999_f) / 2;
        int j = (this.height - this.field_147000_g) / 2;
        this.blit(i, j, 0, 0, this.field_146999_f, this.field_147000_g);

        int l = ((DNAInjectorContainer)this.field_147002_h).getStoredPowerScaled();
        // l is the empty height, so the strip starts l pixels below the bar top and is 28 - l
        // tall; l = 7 gives a 21-pixel strip from y 38.
        this.blit(this.field_147003_i + 141, this.field_147009_r + 31 + l, 176, l, 9, 28 - l);

        if (((DNAInjectorContainer)this.field_147002_h).getTileEntity().isPowered()) {
            // The arrow is cropped to k pixels wide from the texture at u 176, v 28, 17 pixels
            // tall.
            int k = ((DNAInjectorContainer)this.field_147002_h).getProcessBarScaled();
            this.blit(this.field_147003_i + 58, this.field_147009_r + 38, 176, 28, k, 17);
        }
    }
}
