package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;

import brirenor.improved.genetics.mob.entity.GenebotEntity;

import net.minecraft.client.renderer.entity.model.AgeableModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Small robot model whose head and left arm pose depend on activation and connection state.
 */
@OnlyIn(Dist.CLIENT)
public class GenebotModel<T extends GenebotEntity> extends AgeableModel<GenebotEntity> {
	private final ModelRenderer model;
	private final ModelRenderer body;
	private final ModelRenderer head;
	private final ModelRenderer right_arm;
	private final ModelRenderer left_arm;
	private final ModelRenderer right_leg;
	private final ModelRenderer left_leg;

	public GenebotModel() {
		// Texture is 64 by 32; the texture offsets below must fall inside it.
		field_78090_t = 64;
		field_78089_u = 32;

		model = new ModelRenderer(this);
		model.func_78793_a(0.5F, 17.0F, 0.0F);


		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 1.0F, 0.0F);
		model.func_78792_a(body);
		body.func_217178_a("body", -4.0F, -3.0F, -2.0F, 8, 4, 4, 0.0F, 0, 12);
		body.func_217178_a("body", -3.0F, 1.0F, -1.5F, 6, 2, 3, 0.0F, 17, 0);
		body.func_217178_a("body", -1.5F, -5.0F, -2.0F, 3, 2, 3, 0.0F, 16, 20);

		head = new ModelRenderer(this);
		head.func_78793_a(0.0F, -2.0F, -0.5F);
		model.func_78792_a(head);
		head.func_217178_a("head", -3.0F, -7.0F, -2.5F, 6, 7, 5, 0.0F, 0, 0);
		head.func_217178_a("head", -1.0F, -3.0F, -3.5F, 2, 3, 1, 0.0F, 24, 15);

		right_arm = new ModelRenderer(this);
		right_arm.func_78793_a(4.0F, -1.0F, 0.0F);
		model.func_78792_a(right_arm);
		right_arm.func_217178_a("right_arm", 0.0F, -1.0F, -1.0F, 2, 9, 2, 0.0F, 8, 20);

		left_arm = new ModelRenderer(this);
		left_arm.func_78793_a(-4.0F, -1.0F, 0.0F);
		model.func_78792_a(left_arm);
		left_arm.func_217178_a("left_arm", -2.0F, -1.0F, -1.0F, 2, 9, 2, 0.0F, 0, 20);

		right_leg = new ModelRenderer(this);
		right_leg.func_78793_a(1.5F, 4.0F, 0.0F);
		model.func_78792_a(right_leg);
		right_leg.func_217178_a("right_leg", -1.0F, 0.0F, -1.0F, 2, 3, 2, 0.0F, 22, 5);

		left_leg = new ModelRenderer(this);
		left_leg.func_78793_a(-1.5F, 4.0F, 0.0F);
		model.func_78792_a(left_leg);
		left_leg.func_217178_a("left_leg", -1.0F, 0.0F, -1.0F, 2, 3, 2, 0.0F, 20, 10);
	}

	@Override
	protected Iterable<ModelRenderer> func_225602_a_() {
		return ImmutableList.of();
	}

	@Override
	protected Iterable<ModelRenderer> func_225600_b_() {
		// Everything hangs off the root part, so it is the only body part rendered and the head
		// list stays empty.
		return ImmutableList.of(this.model);
	}

	/**
	 * Not an override, so nothing calls it through the model interface.
	 */
	public void setLivingAnimations(T entityIn, float limbSwing, float limbSwingAmount, float partialTick) {

	}

	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z){
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}

	@Override
	public void func_225597_a_(GenebotEntity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		if (!entityIn.isActivated()) {
			// Inactive robots droop the head about 25 degrees forward; connected ones tilt it the
			// same amount back.
			setRotationAngle(head, 0.4363F, 0.0F, 0.0F);
		} else if (entityIn.isActivated() && !entityIn.isConnected()) {
			// Degrees are converted to radians, e.g. 90 degrees becomes about 1.571.
			head.field_78796_g = netHeadYaw * 0.017453292F;
			head.field_78795_f = headPitch * 0.017453292F;
		} else if (entityIn.isActivated() && entityIn.isConnected()) {
			setRotationAngle(head, -0.4363F, 0.0F, 0.0F);
		}

		// Legs and arms swing in opposite phase, scaled to at most 1.5 radians by limb swing
		// amount.
		this.left_leg.field_78795_f = -1.5F * this.triangleWave(limbSwing, 13.0F) * limbSwingAmount;
		this.right_leg.field_78795_f = 1.5F * this.triangleWave(limbSwing, 13.0F) * limbSwingAmount;
		this.left_leg.field_78796_g = 0.0F;
		this.right_leg.field_78796_g = 0.0F;

		if (entityIn.isConnected()) {
			// While connected, the left arm is held raised at about 75 degrees instead of
			// swinging.
			setRotationAngle(left_arm, -1.309F, 0.0F, 0.0F);
		} else {
			this.left_arm.field_78795_f = 1.5F * this.triangleWave(limbSwing, 13.0F) * limbSwingAmount;
			this.left_arm.field_78796_g = 0.0F;
		}
		this.right_arm.field_78795_f = -1.5F * this.triangleWave(limbSwing, 13.0F) * limbSwingAmount;
		this.right_arm.field_78796_g = 0.0F;
	}

	/**
	 * Triangle wave in [-1, 1] with the given period; with period 13, input 0 gives 1, 3.25 gives
	 * 0 and 6.5 gives -1. A negative input gives a negative remainder and an output above 1.
	 */
	private float triangleWave(float limbPos, float period) {
		return (Math.abs(limbPos % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
	}
}
