/*
 * Draws the DNA editor GUI on the client from the container's state. The background pass paints
 * the texture, an energy bar, a cover over the slot grid while no analyzed DNA is inserted, and
 * per-slot covers over internal slots beyond the tile's slot count. The foreground pass adds the
 * labels and a stored-energy tooltip over the bar, and render finishes with item tooltips.
 */
package brirenor.improved.genetics.gui.dna_editor;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class DNAEditorScreen extends ContainerScreen<DNAEditorContainer> {

    private ResourceLocation GUI = new ResourceLocation("improved_genetics", "textures/gui/dna_editor_gui.png");

    public DNAEditorScreen(DNAEditorContainer container, PlayerInventory inv, ITextComponent name) {
        super(container, inv, name);
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        // Hover tooltips come last so they sit above slots and items.
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        this.font.func_211126_b(I18n.func_135052_a(this.title.func_150254_d(), new Object[0]), 8.0F, 6.0F, 4210752);
        this.font.func_211126_b(this.field_213127_e.func_145748_c_().func_150254_d(), 8.0F, (float)(this.field_147000_g - 96 + 2), 4210752);

        final int minX = 150;
        final int minY = 30;
        final int maxX = 161;
        final int maxY = 60;

        int i = (this.width - this.field_146999_f) / 2;
        int j = (this.height - this.field_147000_g) / 2;

        // The bounds are strict and relative to the GUI's top-left, so the tooltip appears only
        // over the bar interior, x 151 to 160 and y 31 to 59.
        if (mouseX > (minX + this.getGuiLeft()) && mouseX < (maxX + this.getGuiLeft()) && mouseY > (minY + this.getGuiTop()) && mouseY < (maxY + this.getGuiTop())) {

            List<String> list = new ArrayList<>();

            list.add("Stored: " + ((DNAEditorContainer)this.field_147002_h).getTileEntity().getEnergy() + " PJ");

            // Subtracting the centred GUI origin turns screen coordinates into the ones this layer
            // draws with.
            this.renderTooltip(list, mouseX - i, mouseY - j);

        }
    }

    int i;

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);

        this.minecraft.func_110434_K().func_110577_a(this.GUI);
        int relX = (this.width - this.field_146999_f) / 2;
        int relY = (this.height - this.field_147000_g) / 2;
        this.blit(relX, relY, 0, 0, this.field_146999_f, this.field_147000_g);

        int l = ((DNAEditorContainer)this.field_147002_h).getStoredPowerScaled();
        // Draws only the filled part of the bar: the source strip at u 176 and the target are both
        // shifted down by the empty height l, so with l = 21 a 9 by 7 strip appears at y 52.
        this.blit(this.field_147003_i + 151, this.field_147009_r + 31 + l, 176, l, 9, 28 - l);

        // With the analyzed DNA slot empty, a 134 by 41 patch hides the internal slot grid.
        if (!((DNAEditorContainer)this.field_147002_h).hasDNA()) { this.blit(this.field_147003_i + 10, this.field_147009_r + 20, 0, 167, 134, 41); }

        blitSlots();
    }

    private void blitSlots() {

        int slotCount = ((DNAEditorContainer)this.field_147002_h).getTileEntity().getSlotCount();

        // Each check hides one slot position with an 18 by 18 cover, from internal slot 6 through
        // slot 12; with a slot count of 8, the last four positions of row 2 are covered and slots
        // 1 to 8 stay visible.
        if (slotCount < 6) { this.blit(this.field_147003_i + 110, this.field_147009_r + 24, 176, 28, 18, 18);}
        if (slotCount < 7) { this.blit(this.field_147003_i + 15, this.field_147009_r + 42, 176, 28, 18, 18);}
        if (slotCount < 8) { this.blit(this.field_147003_i + 34, this.field_147009_r + 42, 176, 28, 18, 18);}
        if (slotCount < 9) { this.blit(this.field_147003_i + 53, this.field_147009_r + 42, 176, 28, 18, 18);}
        if (slotCount < 10) { this.blit(this.field_147003_i + 72, this.field_147009_r + 42, 176, 28, 18, 18);}
        if (slotCount < 11) { this.blit(this.field_147003_i + 91, this.field_147009_r + 42, 176, 28, 18, 18);}
        if (slotCount < 12) { this.blit(this.field_147003_i + 110, this.field_147009_r + 42, 176, 28, 18, 18);}

    }

}
