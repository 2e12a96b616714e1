/*
 * Builds a client-only cow model out of flat boxes and draws it. The constructor adds boxes to
 * field_78150_a and to body_sub_2, which it passes to field_78148_b.func_78792_a; four more
 * renderers get no boxes at all. setRotationAngle writes the three angle fields the constructor
 * uses. The draw override sends every part from func_225602_a_ and then from func_225600_b_
 * through func_228309_a_, unless field_217114_e is set.
 */
package brirenor.improved.genetics.mob.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.QuadrupedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.passive.CowEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ButtercupModel<T extends CowEntity> extends QuadrupedModel<T> {
	private final ModelRenderer body_sub_2;

	public ButtercupModel() {
		super(12, 0, false, 10.0f, 4.0f, 2.0f, 2.0f, 24);
		this.field_78090_t = 8;
		this.field_78089_u = 8;

		this.field_78148_b = new ModelRenderer(this);
		this.field_78148_b.func_78793_a(0.0F, 5.0F, 2.0F);
		// 1.5708 is π/2 to four places, and body_sub_2 below is given the negative of it.
		setRotationAngle(this.field_78148_b, 1.5708F, 0.0F, 0.0F);


		this.body_sub_2 = new ModelRenderer(this);
		this.body_sub_2.func_78793_a(0.0F, 19.0F, -2.0F);
		setRotationAngle(this.body_sub_2, -1.5708F, 0.0F, 0.0F);
		this.field_78148_b.func_78792_a(this.body_sub_2);
		// Each call has one zero among its three integer arguments. Every 4,6,0 or 4,5,0 box pairs
		// with a 0,6,4 or 0,5,4 box whose first float is 2 higher and third float 2 lower, e.g.
		// (0.5, -11, -22.5) with (2.5, -11, -24.5).
		this.body_sub_2.func_217178_a("body_sub_2", 0.5F, -11.0F, -22.5F, 4, 6, 0, 0.0F, 0, 0);
		// Same sizes as the call above, shifted by +1 in the first float and +9 in the third; the
		// next pair repeats this with the first shift reversed (-4.5 to -5.5).
		this.body_sub_2.func_217178_a("body_sub_2", 1.5F, -11.0F, -13.5F, 4, 6, 0, 0.0F, 0, 0);
		this.body_sub_2.func_217178_a("body_sub_2", -4.5F, -10.0F, -23.5F, 4, 5, 0, 0.0F, 0, 0);
		this.body_sub_2.func_217178_a("body_sub_2", -5.5F, -10.0F, -14.5F, 4, 5, 0, 0.0F, 0, 0);
		this.body_sub_2.func_217178_a("body_sub_2", 2.5F, -11.0F, -24.5F, 0, 6, 4, 0.0F, 0, -4);
		this.body_sub_2.func_217178_a("body_sub_2", 3.5F, -11.0F, -15.5F, 0, 6, 4, 0.0F, 0, -4);
		this.body_sub_2.func_217178_a("body_sub_2", -2.5F, -10.0F, -25.5F, 0, 5, 4, 0.0F, 0, -4);
		this.body_sub_2.func_217178_a("body_sub_2", -3.5F, -10.0F, -16.5F, 0, 5, 4, 0.0F, 0, -4);

		this.field_78150_a = new ModelRenderer(this);
		this.field_78150_a.func_78793_a(0.0F, 4.0F, -8.0F);
		// The head's two boxes follow the same pairing, seen from the other side: the 4,6,0 box
		// sits 2 lower in the first float and 2 higher in the third.
		this.field_78150_a.func_217178_a("head", 1.5F, -10.0F, -5.5F, 0, 6, 4, 0.0F, 0, -4);
		this.field_78150_a.func_217178_a("head", -0.5F, -10.0F, -3.5F, 4, 6, 0, 0.0F, 0, 0);

		// These four renderers get no boxes or points in this constructor.
		this.field_78149_c = new ModelRenderer(this);
		this.field_78146_d = new ModelRenderer(this);
		this.field_78147_e = new ModelRenderer(this);
		this.field_78144_f = new ModelRenderer(this);
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStackIn, IVertexBuilder bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
		// When field_217114_e is true nothing is drawn; otherwise both part groups get identical
		// light, overlay and colour arguments.
		if (this.field_217114_e) {
		} else {
			func_225602_a_().forEach((part) -> {
				part.func_228309_a_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
			});

			func_225600_b_().forEach((part) -> {
				part.func_228309_a_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
			});
		}
	}

	/**
	 * Writes all three fields at once, so an angle the caller leaves at 0 is reset rather than
	 * kept.
	 */
	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z){
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
