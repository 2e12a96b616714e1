/*
 * Builds a client-only chicken model out of zero-thickness planes: head carries two, and body
 * carries a child body_sub with two more. func_225602_a_ and func_225600_b_ hand head and body out
 * as the two render lists, both empty while field_217114_e is set. func_225597_a_ turns head pitch
 * and yaw from degrees into radians on each call.
 */
package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;

import net.minecraft.client.renderer.entity.model.AgeableModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MushroomModel<T extends ChickenEntity> extends AgeableModel<T> {
    private final ModelRenderer head;
    private final ModelRenderer body;
    private final ModelRenderer body_sub;

    public MushroomModel() {
        field_78090_t = 16;
        field_78089_u = 16;

        head = new ModelRenderer(this);
        head.func_78793_a(0.0F, 15.0F, -4.0F);
        // The first plane has zero depth and the second zero width; they cross at right angles at
        // x 1, z -0.5.
        head.func_217178_a("head", -1.5F, -10.0F, -0.5F, 5, 4, 0, 0.0F, 0, 0);
        head.func_217178_a("head", 1.0F, -10.0F, -3.0F, 0, 4, 5, 0.0F, 0, -5);

        body = new ModelRenderer(this);
        body.func_78793_a(0.0F, 16.0F, 0.0F);
        // A quarter turn of 1.5708 rad; body_sub turns back by -1.5708, so the two rotations
        // cancel for body_sub's planes.
        setRotationAngle(body, 1.5708F, 0.0F, 0.0F);


        body_sub = new ModelRenderer(this);
        body_sub.func_78793_a(0.0F, 8.0F, 0.0F);
        setRotationAngle(body_sub, -1.5708F, 0.0F, 0.0F);
        // As a child of body, body_sub is drawn through body and needs no entry in either list.
        body.func_78792_a(body_sub);
        // These two planes cross at right angles at x -1, z -6.5, in the same way as the head's
        // pair.
        body_sub.func_217178_a("", -1.0F, -8.0F, -9.0F, 0, 5, 5, 0.0F, 0, -1);
        body_sub.func_217178_a("", -3.5F, -8.0F, -6.5F, 5, 5, 0, 0.0F, 0, 4);
    }

    @Override
    protected Iterable<ModelRenderer> func_225602_a_() {
        if (this.field_217114_e) {
            return ImmutableList.of();
        } else {
            return ImmutableList.of(head);
        }
    }

    @Override
    protected Iterable<ModelRenderer> func_225600_b_() {
        if (this.field_217114_e) {
            return ImmutableList.of();
        } else {
            return ImmutableList.of(body);
        }
    }

    @Override
    public void func_225597_a_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.field_78795_f = headPitch * ((float) Math.PI / 180F);
        this.head.field_78796_g = netHeadYaw * ((float) Math.PI / 180F);
        // Resets body to the same quarter turn set in the constructor.
        this.body.field_78795_f = ((float) Math.PI / 2F);
    }

    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
