/*
 * Makes a cow variant that plants flowers and can be sheared back into a plain cow. On the server,
 * each living tick counts down a timer of 800–1599 ticks. Once the timer passes 0, the cow places
 * a flower at its own position as soon as that spot is air and can hold the flower, then re-rolls
 * the timer. Shearing swaps in a vanilla cow with DNA sub-ID 0 and drops a buttercup. The timer is
 * saved, and breeding with a mooshroom can give a mooshroom calf.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.capabilities.dna.DNACapability;
import brirenor.improved.genetics.handlers.PrivateFieldAccessor;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IForgeShearable;

public class MoobloomEntity extends CowEntity implements ISubEntity, IForgeShearable {
	
	/**
	 * Base delay in ticks; each roll gives time plus 0 to time-1, that is 800–1599.
	 */
	private static final int time = 800;
	/**
	 * First roll, kept unless a saved PlaceTime replaces it on load.
	 */
	private int place_time = this.field_70146_Z.nextInt(time) + time;
	
	public MoobloomEntity(EntityType<? extends CowEntity> type, World worldIn) {
		super(type, worldIn);
	}
	
	public static AttributeModifierMap.MutableAttribute registerAttributeMap() {
		return MobEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 10.0D)
				.func_233815_a_(Attributes.field_233821_d_, 0.20000000298023224D);
	}
	
	@Override
	public void func_70636_d() {
		super.func_70636_d();
		// On the client, for calves, and when func_213314_bj is true, planting is skipped and the
		// timer is left unchanged.
		if (this.field_70170_p.field_72995_K || this.func_70631_g_() || this.func_213314_bj()) {
			return;
		}
		this.place_time--;
		// The timer keeps falling below 0 while the spot is unsuitable, so the flower goes down on
		// the first tick the cow stands in valid air. Only a placement re-rolls the timer.
		if (this.place_time < 0) {
			if (this.field_70170_p.func_175623_d(this.func_233580_cy_()) && Blocks.field_196605_bc.func_176223_P()
					.func_196955_c(this.field_70170_p, this.func_233580_cy_())) {
				Block block = this.pickFlower();
				this.field_70170_p.func_175656_a(this.func_233580_cy_(), block.func_176223_P());
				this.place_time = this.field_70146_Z.nextInt(time) + time;
			}
		}
	}
	
	private Block pickFlower() {
		// 1 in 10 chance of a buttercup; otherwise the vanilla block that the placement check
		// tested is used.
		int i = this.field_70146_Z.nextInt(10);
		if (i == 0) {
			return ModBlocks.BUTTERCUP.get();
		}
		return Blocks.field_196605_bc;
	}
	
	/**
	 * Particles are added on both sides. Only the server replaces this entity with a vanilla cow,
	 * sets that cow's DNA sub-entity ID to 0, adds a buttercup and plays the shear sound, so the
	 * client gets an empty list.
	 */
	public List<ItemStack> onSheared(@Nullable PlayerEntity player, @Nonnull ItemStack item, World world, BlockPos pos,
			int fortune) {
		ArrayList<ItemStack> ret = new ArrayList<>();
		this.field_70170_p.func_195594_a(ParticleTypes.field_197627_t, this.func_226277_ct_(), this.func_226283_e_(0.5D),
				this.func_226281_cx_(), 0.0D, 0.0D, 0.0D);
		if (!this.field_70170_p.field_72995_K) {
			((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197627_t, this.func_226277_ct_(),
					this.func_226283_e_(0.5D), this.func_226281_cx_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
			final CowEntity cow = EntityType.field_200796_j.func_200721_a(this.field_70170_p);
			PrivateFieldAccessor.replaceEntity(cow, this, world);
			cow.getCapability(DNACapability.DNA_CAPABILITY).ifPresent(dna -> {
				dna.setSubEntityID(0);
			});
			// Runs exactly once: one buttercup per shear, whatever the fortune value.
			for (int i = 0; i < 1; ++i) {
				ret.add(new ItemStack(ModBlocks.BUTTERCUP.get()));
			}
			this.func_184185_a(SoundEvents.field_187784_dt, 1.0f, 1.0f);
		}
		return ret;
	}
	
	public boolean isShearable(@Nonnull ItemStack item, World world, BlockPos pos) {
		// Only adults can be sheared; calves cannot.
		return !this.func_70631_g_();
	}
	
	@Override
	public CowEntity func_241840_a(ServerWorld world, AgeableEntity partner) {
		// With a mooshroom partner, half the time the calf is a mooshroom of the partner's
		// variant. Every other case gives a moobloom.
		if (partner instanceof MooshroomEntity && this.field_70146_Z.nextBoolean()) {
			MooshroomEntity cow = EntityType.field_200780_T.func_200721_a(this.field_70170_p);
			PrivateFieldAccessor.setMooshroomType(cow, ((MooshroomEntity) partner).func_213444_dV());
			return cow;
		}
		return ModEntityTypes.MOOBLOOM.get().func_200721_a(this.field_70170_p);
	}
	
	@Override
	public void func_70037_a(CompoundNBT compound) {
		super.func_70037_a(compound);
		// Data without PlaceTime keeps the randomly rolled timer instead of reading 0.
		if (compound.func_74764_b("PlaceTime")) {
			this.place_time = compound.func_74762_e("PlaceTime");
		}
	}
	
	@Override
	public void func_213281_b(CompoundNBT compound) {
		super.func_213281_b(compound);
		compound.func_74768_a("PlaceTime", this.place_time);
	}
	
	@Override
	public int getSubID() {
		// Sub-entity ID 3; after shearing, the replacement cow's DNA ID is set to 0.
		return 3;
	}
	
	@Override
	public EntityType<CowEntity> getBaseEntityType() {
		return EntityType.field_200796_j;
	}
}
