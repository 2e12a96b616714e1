/*
 * Makes a pig variant with two synced flags, dry and flowered, plus a wet timer. On each server
 * living tick, standing in the mod's mud fluid marks the pig wet and sets the timer to 2400. Out
 * of mud, the timer counts down to 0; the pig then turns dry and the timer is parked at -1. The
 * timer and the flowered flag are saved, but the dry flag is not and is rebuilt from the timer.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.fluid.ModFluids;
import brirenor.improved.genetics.mob.ISubEntity;

import java.util.Random;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class MuddyPigEntity extends PigEntity implements ISubEntity {
	
	/**
	 * Both flags are synced from server to client through the entity's data manager.
	 */
	private static final DataParameter<Boolean> DRY = EntityDataManager.func_187226_a(MuddyPigEntity.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> FLOWERED = EntityDataManager.func_187226_a(MuddyPigEntity.class, DataSerializers.field_187198_h);
	private int wet_time;

	public MuddyPigEntity(EntityType<? extends PigEntity> entity, World world) {
		super(entity, world);
	}
	
	public static AttributeModifierMap.MutableAttribute registerAttributeMap() {
		return MobEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 10.0D)
				.func_233815_a_(Attributes.field_233821_d_, 0.25D);
	}
	
	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.func_184212_Q().func_187214_a(DRY, false);
		Random rand = new Random();
		// 1 in 20 chance to spawn flowered, since only the value 1 out of 0–19 matches. A fresh
		// Random is made for each entity here.
		if (rand.nextInt(20) == 1) {
			this.func_184212_Q().func_187214_a(FLOWERED, true);
		}
		else {
			this.func_184212_Q().func_187214_a(FLOWERED, false);
		}
	}
	
	@Override
	public void func_70636_d() {
		if (!this.field_70170_p.field_72995_K) {
	    	// Out of mud and still wet: count down, never below 0.
	    	if (!this.isDry() && !this.func_210500_b(ModFluids.Tags.MUD, 0.014)) {
	    		this.wet_time = Math.max(0, this.wet_time - 1);
	    	}
	    	// -1 marks that drying has already been applied
	    	if (this.wet_time == 0) {
	    		// A new pig starts at 0, so unless it is in mud it turns dry on its first server
	    		// tick.
	    		this.setDry(true);
	    		this.wet_time = -1;
	    	}
	    	// Mud is checked last, so it overrides drying in the same tick; after leaving mud, the
	    	// pig stays wet for 2400 ticks.
	    	if (this.func_210500_b(ModFluids.Tags.MUD, 0.014)) {
	    		this.setDry(false);
	    		this.wet_time = 2400;
	    	}
		}
		super.func_70636_d();
	}
	
	@Override
	public void func_213281_b(CompoundNBT compound) {
		super.func_213281_b(compound);
		compound.func_74768_a("wet_time", this.wet_time);
		compound.func_74757_a("flowered", this.isFlowered());
	}
	
	@Override
	public void func_70037_a(CompoundNBT compound) {
		super.func_70037_a(compound);
		// DRY is not saved. A stored -1 becomes max(0, -2) = 0 on the first tick out of mud, so
		// the pig turns dry again.
		this.wet_time = compound.func_74762_e("wet_time");
		this.setFlowered(compound.func_74767_n("flowered"));
	}
	
	public boolean isDry() {
		return this.func_184212_Q().func_187225_a(DRY);
	}
	
	public void setDry(boolean dry) {
		this.func_184212_Q().func_187227_b(DRY, dry);
	}
	
	public boolean isFlowered() {
		return this.func_184212_Q().func_187225_a(FLOWERED);
	}
	
	public void setFlowered(boolean flowered) {
		this.func_184212_Q().func_187227_b(FLOWERED, flowered);
	}
	
	/**
	 * Sets the countdown directly. A value of 0 or below dries a wet pig on its next server tick
	 * out of mud.
	 */
	public void setWetTime(int i) {
		this.wet_time = i;
	}
	
	@Override
	public int getSubID() {
		return 0;
	}
	
	@Override
	public EntityType<PigEntity> getBaseEntityType() {
		return EntityType.field_200784_X;
	}
}
