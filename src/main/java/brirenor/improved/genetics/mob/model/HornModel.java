package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;

import net.minecraft.client.renderer.entity.model.QuadrupedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Sheep overlay model that renders only horn boxes on the head.
 */
@OnlyIn(Dist.CLIENT)
public class HornModel<T extends SheepEntity> extends QuadrupedModel<T> {
	private float headRotationAngleX;
	private ModelRenderer bone;

	public HornModel() {
		super(12, 0, false, 8.0f, 4.0f, 2.0f, 2.0f, 24);
		this.field_78090_t = 32;
		this.field_78089_u = 16;

		// The two boxes at x 3 and x -7 are placed symmetrically on either side of the head.
		this.field_78150_a = new ModelRenderer(this, 0, 0);
		this.field_78150_a.func_217178_a("head", 3.0F, -1.0F, -7.5F, 4, 3, 3, 0.0F, 0, 10);
		this.field_78150_a.func_217178_a("head", -7.0F, -1.0F, -7.5F, 4, 3, 3, 0.0F, 0, 10);
		this.field_78150_a.func_78793_a(0.0F, 6.0F, -8.0F);

		bone = new ModelRenderer(this);
		bone.func_78793_a(0.0F, 0.0F, 0.0F);
		// The child is rolled 90 degrees so its box coordinates run sideways across the head.
		setRotationAngle(bone, 0.0F, 0.0F, -1.5708F);
		this.field_78150_a.func_78792_a(bone);
		bone.func_217178_a("bone", -2.0F, 3.0F, -4.5F, 7, 4, 6, 0.0F, 0, 0);
		bone.func_217178_a("bone", -2.0F, -7.0F, -4.5F, 7, 4, 6, 0.0F, 0, 0);

		// Remaining parts are empty renderers so the quadruped base can pose them safely.
		this.field_78148_b = new ModelRenderer(this);
		this.field_78149_c = new ModelRenderer(this);
		this.field_78146_d = new ModelRenderer(this);
		this.field_78147_e = new ModelRenderer(this);
		this.field_78144_f = new ModelRenderer(this);
	}

	@Override
	protected Iterable<ModelRenderer> func_225602_a_() {
		return ImmutableList.of(this.field_78150_a);
	}

	@Override
	protected Iterable<ModelRenderer> func_225600_b_() {
		return ImmutableList.of();
	}

	public void func_212843_a_(T entityIn, float limbSwing, float limbSwingAmount, float partialTick) {
		super.func_212843_a_(entityIn, limbSwing, limbSwingAmount, partialTick);
		// Head height follows the grazing animation, dropping up to 9 units from its rest height
		// of 6.
		this.field_78150_a.field_78797_d = 6.0F + entityIn.func_70894_j(partialTick) * 9.0F;
		this.headRotationAngleX = entityIn.func_70890_k(partialTick);
	}

	public void func_225597_a_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		super.func_225597_a_(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Overrides the pitch the base set from head input, so the grazing pitch stored earlier
		// wins.
		this.field_78150_a.field_78795_f = this.headRotationAngleX;
	}

	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z){
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
