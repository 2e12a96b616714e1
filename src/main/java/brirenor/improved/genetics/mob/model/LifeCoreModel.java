package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;

import brirenor.improved.genetics.mob.entity.GenebotEntity;

import net.minecraft.client.renderer.entity.model.AgeableModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Connected to a host the core holds a fixed forward tilt; otherwise it turns with the head.
 */
@OnlyIn(Dist.CLIENT)
public class LifeCoreModel<T extends GenebotEntity> extends AgeableModel<GenebotEntity> {
    private final ModelRenderer core;

    public LifeCoreModel() {
        // Texture sheet is 8 by 8 pixels, enough for the single 2x2x1 box.
        field_78090_t = 8;
        field_78089_u = 8;

        core = new ModelRenderer(this);
        core.func_78793_a(0.5F, 15.0F, -0.5F);
        core.func_217178_a("core", -1.0F, -6.0F, -3.0F, 2, 2, 1, 0.0F, 0, 0);
    }

    @Override
    protected Iterable<ModelRenderer> func_225602_a_() {
        // Nothing is drawn as head, so the core never gets the baby-head scaling.
        return ImmutableList.of();
    }

    @Override
    protected Iterable<ModelRenderer> func_225600_b_() {
        return ImmutableList.of(core);
    }

    @Override
    public void func_225597_a_(GenebotEntity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if(!entityIn.isConnected()){
            // Degrees from the entity converted to radians, e.g. 90 degrees becomes about 1.5708.
            core.field_78796_g= netHeadYaw * ((float) Math.PI / 180F);;
            core.field_78795_f= headPitch * ((float) Math.PI / 180F);;
        }
        else{
            // Fixed pitch of about -25 degrees while connected, with yaw and roll reset to zero.
            setRotationAngle(core, -0.4363F, 0.0F, 0.0F);
        }
    }

    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
