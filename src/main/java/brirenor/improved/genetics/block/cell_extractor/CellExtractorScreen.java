/*
 * Draws the cell extractor's screen in two passes: the background pass paints the panel, the
 * energy bar and, while the tile is powered, the progress arrow; the foreground pass writes the
 * labels and the per-tick draw and shows a stored-energy tooltip when the mouse is over the bar.
 */
package brirenor.improved.genetics.block.cell_extractor;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class CellExtractorScreen extends ContainerScreen<CellExtractorContainer> {

    private ResourceLocation GUI = new ResourceLocation("improved_genetics", "textures/gui/cell_extractor_gui.png");

    public CellExtractorScreen(CellExtractorContainer container, PlayerInventory inv, ITextComponent name) {
        super(container, inv, name);
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // func_230446_a_ runs before super and func_230459_a_ after it, so the latter's output
        // lies above the panel and slots.
        this.func_230446_a_(matrixStack);
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);

        this.func_230459_a_(matrixStack,  mouseX, mouseY);
    }

    @Override
    protected void func_230451_b_(MatrixStack matrixStack, int mouseX, int mouseY) {
        this.field_230712_o_.func_238421_b_(matrixStack,
                I18n.func_135052_a(this.field_230704_d_.getString()),
                8,
                6,
                4210752);
        this.field_230712_o_.func_238421_b_(matrixStack,
                this.field_213127_e.func_145748_c_().getString(),
                8,
                this.field_147000_g - 96 + 2,
                4210752);
        // Per-tick draw, e.g. "20 FE/t", beside the inventory label; it returns to 0 when a cycle
        // ends or is cancelled.
        this.field_230712_o_.func_238421_b_(matrixStack,
                ((CellExtractorContainer)this.field_147002_h).getTileEntity().getConsuming() + " " + "FE" + "/t",
                130,
                this.field_147000_g - 96 + 2,
                4210752);

        // Bounds of the energy bar, relative to the GUI origin
        int minX = 139;
        int minY = 29;
        int maxX = 151;
        int maxY = 60;

        // relX centres the panel, e.g. a 400-wide screen and 176-wide panel give 112. The hover
        // test uses absolute mouse coordinates with strict bounds, so with a left edge of 112 only
        // mouseX 252–262 counts; subtracting relX places the tooltip in this panel-relative pass.
        int relX = (this.field_230708_k_ - this.field_146999_f) / 2;
        int relY = (this.field_230709_l_ - this.field_147000_g) / 2;

        if (mouseX > minX + getGuiLeft() && mouseX < maxX + getGuiLeft() && mouseY > minY + getGuiTop() && mouseY < maxY + getGuiTop()) {
            this.func_238652_a_(matrixStack, new TranslationTextComponent("gui.energy.stored", ((CellExtractorContainer)this.field_147002_h).getTileEntity().getEnergy(), "FE"), mouseX - relX, mouseY - relY);
        }
    }

    @Override
    protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_230706_i_.func_110434_K().func_110577_a(this.GUI);
        int relX = (this.field_230708_k_ - this.field_146999_f) / 2;
        int relY = (this.field_230709_l_ - this.field_147000_g) / 2;
        this.func_238474_b_(matrixStack, relX, relY, 0, 0, this.field_146999_f, this.field_147000_g);

        int storedPowerScaled = ((CellExtractorContainer)this.field_147002_h).getStoredPowerScaled();
        // storedPowerScaled moves the bar's top down and shortens it from 28 by the same amount;
        // e.g. 10 draws from 41 below the panel top with height 18, using texture column u 176.
        this.func_238474_b_(matrixStack, this.field_147003_i + 141, this.field_147009_r + 31 + storedPowerScaled, 176, storedPowerScaled, 9, 28 - storedPowerScaled);

        if (((CellExtractorContainer)this.field_147002_h).getTileEntity().isPowered()) {
            // Arrow 17 high and processBarScaled wide, sampled beneath the energy strip at v 28.
            int processBarScaled = ((CellExtractorContainer)this.field_147002_h).getProcessBarScaled();

            this.func_238474_b_(matrixStack, this.field_147003_i + 58, this.field_147009_r + 38, 176, 28, processBarScaled, 17);
        }
    }

    int i = 0;
}
