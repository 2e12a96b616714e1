package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;

import net.minecraft.client.renderer.entity.model.QuadrupedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.passive.PigEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Only the head part carries geometry; every other quadruped part is replaced with an empty
 * renderer.
 */
@OnlyIn(Dist.CLIENT)
public class MudWithFlowerModel<T extends PigEntity> extends QuadrupedModel<T> {

    public MudWithFlowerModel() {
        this(0.0F);
    }

    public MudWithFlowerModel(float scale) {
        // The quadruped base builds standard pig parts; the fields below overwrite them.
        super(6, scale, false, 4.0F, 4.0F, 2.0F, 2.0F, 24);

        // Texture sheet is 16 by 16; the second box starts at texture row 5, below the first.
        this.field_78090_t = 16;
        this.field_78089_u = 16;
        this.field_78150_a = new ModelRenderer(this);
        this.field_78150_a.func_78793_a(0.0F, 12.0F, -6.0F);
        this.field_78150_a.func_217178_a("head", -1.0F, -5.0F, -7.0F, 4, 1, 4, 0.0F, 0, 0);
        // Zero depth makes this a flat plane standing above the head box.
        this.field_78150_a.func_217178_a("head", 0.0F, -11.0F, -5.0F, 4, 6, 0, 0.0F, 0, 5);
        this.field_78148_b = new ModelRenderer(this);
        this.field_78149_c = new ModelRenderer(this);
        this.field_78146_d = new ModelRenderer(this);
        this.field_78147_e = new ModelRenderer(this);
        this.field_78144_f = new ModelRenderer(this);
    }

    @Override
    protected Iterable<ModelRenderer> func_225602_a_() {
        // Only the head is listed, so the emptied body and legs are never rendered.
        return ImmutableList.of(this.field_78150_a);
    }

    @Override
    protected Iterable<ModelRenderer> func_225600_b_() {
        return ImmutableList.of();
    }

}
