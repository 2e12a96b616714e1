/*
 * Makes a sheep variant that turns hostile toward players who hurt it. Damage from a visible
 * non-creative player calls revenge, which sets a random anger countdown, a sound delay and the
 * attacker's UUID. The server AI update spends that countdown on each call, keeps a speed boost
 * while angry and finds the player again from the UUID, while two target goals and an attack goal
 * act on that state. Anger and the UUID are saved and loaded. Lambs get a fleece colour from the
 * crafting recipe that mixes their parents' dyes.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.misc.Loots;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.goals.SheepAttackGoal;

import java.util.UUID;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.DyeColor;
import net.minecraft.item.DyeItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class HornedSheepEntity extends SheepEntity implements ISubEntity {
	
	/**
	 * One fixed UUID lets the AI update test for this modifier and remove it again.
	 */
	private static final UUID ATTACK_SPEED_BOOST_MODIFIER_UUID = UUID
			.fromString("49455A49-7EC5-45BA-B886-3B90B23A1718");
	/**
	 * Although it is labelled as attack speed, the AI update adds this to the movement-speed
	 * attribute: +0.05 by addition, so a base of 0.23 becomes 0.28 while angry.
	 */
	private static final AttributeModifier ATTACK_SPEED_BOOST_MODIFIER = new AttributeModifier(
			ATTACK_SPEED_BOOST_MODIFIER_UUID, "Attacking speed boost", 0.05D, AttributeModifier.Operation.ADDITION);
	/**
	 * Ticks of anger left; any positive value means angry. Revenge sets it to 400–799, and it is
	 * saved as a short.
	 */
	private int angerLevel;
	/**
	 * Calls left until the angry sound plays; 0 means no sound is pending.
	 */
	private int randomSoundDelay;
	/**
	 * UUID of the player that caused the anger, kept so the target can be found again after
	 * loading or after the revenge target is lost.
	 */
	private UUID angerTargetUUID;
	
	public HornedSheepEntity(EntityType<? extends SheepEntity> type, World worldIn) {
		super(type, worldIn);
	}
	
	/**
	 * Base stats on top of the general mob attributes: 8 max health, 0.23 movement speed and 3
	 * attack damage.
	 */
	public static AttributeModifierMap.MutableAttribute registerAttributeMap() {
		return MobEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 8.0D)
				.func_233815_a_(Attributes.field_233821_d_, (double) 0.23F).func_233815_a_(Attributes.field_233823_f_, 3.0D);
	}
	
	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// Adds a melee attack at priority 2 with a 1.25 speed factor. The target goals choose whom
		// to attack: retaliation at priority 1 runs before the anger-gated nearest-player search
		// at 2.
		this.field_70714_bg.func_75776_a(2, new SheepAttackGoal(this, 1.25D, false));
	    this.field_70715_bh.func_75776_a(1, new HurtByAggressorGoal(this));
	    this.field_70715_bh.func_75776_a(2, new TargetAggressorGoal(this));
    }
	
	/**
	 * Server AI update: runs the anger countdown, keeps the speed boost in step with it, plays the
	 * delayed sound and rebinds the player target before the base update runs.
	 */
	@Override
	protected void func_70619_bc() {
		ModifiableAttributeInstance attributeInstance = this.func_110148_a(Attributes.field_233821_d_);
		LivingEntity revengeTarget = this.func_70643_av();
		if (this.isAngry()) {
			// Lambs never get the boost, and the has-check stops the same modifier from being
			// added twice.
			if (!this.func_70631_g_() && !attributeInstance.func_180374_a(ATTACK_SPEED_BOOST_MODIFIER)) {
				attributeInstance.func_233767_b_(ATTACK_SPEED_BOOST_MODIFIER);
			}
			
			// Counts down once per call, so anger starting at 400–799 lasts that many calls unless
			// revenge renews it.
			this.angerLevel--;
			LivingEntity target = revengeTarget != null ? revengeTarget : this.func_70638_az();
			// Only on the call where anger reaches 0: a target still in sight renews anger with a
			// fresh 400–799 roll, while a target out of sight clears both the revenge and attack
			// targets so the sheep calms down.
			if (!this.isAngry() && target != null) {
				if (!this.func_70685_l(target)) {
					this.func_70604_c(null);
					this.func_70624_b(null);
				}
				else {
					this.angerLevel = getAngryLevel();
				}
			}
		}
		else if (attributeInstance.func_180374_a(ATTACK_SPEED_BOOST_MODIFIER)) {
			attributeInstance.func_111124_b(ATTACK_SPEED_BOOST_MODIFIER);
		}
		
		// Because of the pre-decrement, a delay rolled as 0 plays nothing, while a delay of 15
		// plays once, 15 calls later. Volume is doubled, and pitch is 1.8 times a random factor
		// between 0.8 and 1.2.
		if (this.randomSoundDelay > 0 && --this.randomSoundDelay == 0) {
			this.func_184185_a(SoundEvents.field_187757_eG, this.func_70599_aP() * 2.0F,
					((this.field_70146_Z.nextFloat() - this.field_70146_Z.nextFloat()) * 0.2F + 1.0F) * 1.8F);
		}
		// While angry with a stored UUID but no revenge target, the player is looked up in the
		// world. If the player is absent, the revenge target is set to null and the next call
		// repeats the lookup. The player and the current revenge timer are also written to the
		// base class's attacker fields.
		if (isAngry() && this.angerTargetUUID != null && revengeTarget == null) {
			PlayerEntity player = this.field_70170_p.func_217371_b(this.angerTargetUUID);
			this.func_70604_c(player);
			this.field_70717_bb = player;
			this.field_70718_bc = this.func_142015_aE();
		}
		super.func_70619_bc();
	}

	@Override
	public void func_213281_b(CompoundNBT compound) {
		super.func_213281_b(compound);
		// Stored as a short; 799, the largest value revenge sets, fits.
		compound.func_74777_a("Anger", (short)this.angerLevel);
		if (this.angerTargetUUID != null) {
			compound.func_74778_a("HurtBy", this.angerTargetUUID.toString());
		}
		else {
			// An empty string stands for no stored player; load checks isEmpty to detect this.
			compound.func_74778_a("HurtBy", "");
		}
	}

	@Override
	public void func_70037_a(CompoundNBT compound) {
		super.func_70037_a(compound);
		// A missing tag reads as 0, which means not angry.
		this.angerLevel = compound.func_74765_d("Anger");
		String hurtBy = compound.func_74779_i("HurtBy");
		// The player may not be in the world yet when this runs. In that case the revenge target
		// is set to null, and the AI update retries the lookup while anger lasts.
		if (!hurtBy.isEmpty()) {
			this.angerTargetUUID = UUID.fromString(hurtBy);
			PlayerEntity player = this.field_70170_p.func_217371_b(this.angerTargetUUID);
			this.func_70604_c(player);
			if (player != null) {
				this.field_70717_bb = player;
				this.field_70718_bc = this.func_142015_aE();
			}
		}
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Invulnerable sources are ignored outright and cause no anger.
		if (this.func_180431_b(source)) {
			return false;
		}
		else {
			Entity entity = source.func_76346_g();
			// Only the true source counts, so an arrow's shooter angers the sheep, but creative
			// players and unseen attackers do not. The base class applies the damage in either
			// case.
			if (entity instanceof PlayerEntity && !((PlayerEntity)entity).func_184812_l_() && this.func_70685_l(entity)) {
				this.revenge((LivingEntity) entity);
			}
			
			return super.func_70097_a(source, amount);
		}
	}
	
	/**
	 * Starts or refreshes anger, resetting the countdown even if the sheep is already angry. It
	 * rolls a sound delay of 0–39 and records the target both as revenge target and by UUID. It
	 * always returns true, so checks on its result always pass.
	 */
	private boolean revenge(LivingEntity entity) {
		this.angerLevel = this.getAngryLevel();
		this.randomSoundDelay = this.field_70146_Z.nextInt(40);
		this.func_70604_c(entity);
		this.angerTargetUUID = entity.func_110124_au();
		return true;
	}

	private int getAngryLevel() {
		// 400 to 799 inclusive.
		return 400 + this.field_70146_Z.nextInt(400);
	}

	private boolean isAngry() {
		return this.angerLevel > 0;
	}
	
	@Override
	public ResourceLocation func_184647_J() {
		// Sheared sheep use their entity type's own loot table. Unsheared sheep map fleece colour
		// to a per-colour table, and white or any unlisted colour falls through to the white
		// table.
		if (this.func_70892_o()) {
			return this.func_200600_R().func_220348_g();
		}
		switch (this.func_175509_cj()) {
		case ORANGE:
			return Loots.HORNED_SHEEP_ORANGE;
		case MAGENTA:
			return Loots.HORNED_SHEEP_MAGENTA;
		case LIGHT_BLUE:
			return Loots.HORNED_SHEEP_LIGHT_BLUE;
		case YELLOW:
			return Loots.HORNED_SHEEP_YELLOW;
		case LIME:
			return Loots.HORNED_SHEEP_LIME;
		case PINK:
			return Loots.HORNED_SHEEP_PINK;
		case GRAY:
			return Loots.HORNED_SHEEP_GRAY;
		case LIGHT_GRAY:
			return Loots.HORNED_SHEEP_LIGHT_GRAY;
		case CYAN:
			return Loots.HORNED_SHEEP_CYAN;
		case PURPLE:
			return Loots.HORNED_SHEEP_PURPLE;
		case BLUE:
			return Loots.HORNED_SHEEP_BLUE;
		case BROWN:
			return Loots.HORNED_SHEEP_BROWN;
		case GREEN:
			return Loots.HORNED_SHEEP_GREEN;
		case RED:
			return Loots.HORNED_SHEEP_RED;
		case BLACK:
			return Loots.HORNED_SHEEP_BLACK;
		case WHITE:
		default:
			return Loots.HORNED_SHEEP_WHITE;
		}
	}

	@Override
	public int getSubID() {
		// Sub-entity ID 1; the moobloom uses 3 and the muddy pig 0.
		return 1;
	}
	
	@Override
	public EntityType<SheepEntity> getBaseEntityType() {
		return EntityType.field_200737_ac;
	}
	
	/**
	 * Breeding: the partner is cast to a sheep, so a partner that is not a sheep throws. The child
	 * is always a horned sheep, created in this entity's world and coloured by the dye mix.
	 */
	@Override
	public SheepEntity func_241840_a(ServerWorld world, AgeableEntity ageable) {
		SheepEntity partner = (SheepEntity) ageable;
		HornedSheepEntity child = (HornedSheepEntity) ModEntityTypes.HORNED_SHEEP.get().func_200721_a(this.field_70170_p);
		child.func_175512_b(this.getDyeColorMixFromParents(this, partner));
		return child;
	}

	/**
	 * Puts both fleece dyes into a two-slot grid and asks the crafting recipes for a match; if the
	 * result is a dye item, its colour is used. With vanilla recipes, red and yellow give orange.
	 * When no recipe matches or the result is not a dye, a coin flip picks one parent's colour.
	 */
	private DyeColor getDyeColorMixFromParents(AnimalEntity father, AnimalEntity mother) {
		DyeColor fatherColor = ((SheepEntity) father).func_175509_cj();
		DyeColor motherColor = ((SheepEntity) mother).func_175509_cj();
		CraftingInventory inventory = createDyeColorCraftingInventory(fatherColor, motherColor);
		return this.field_70170_p
				.func_199532_z().func_215371_a(IRecipeType.field_222149_a, inventory, this.field_70170_p)
				.map(recipe -> recipe.func_77572_b(inventory)).map(ItemStack::func_77973_b)
				.filter(DyeItem.class::isInstance).map(DyeItem.class::cast).map(DyeItem::func_195962_g)
				.orElseGet(() -> this.field_70170_p.field_73012_v.nextBoolean() ? fatherColor : motherColor);
	}
	
	private static CraftingInventory createDyeColorCraftingInventory(DyeColor firstColor, DyeColor secondColor) {
		// Placeholder container; the inventory only serves the recipe lookup
		CraftingInventory inventory = new CraftingInventory(new Container(null, -1) {
			@Override
			public boolean func_75145_c(PlayerEntity playerIn) {
				return false;
			}
		}, 2, 1);
		// The grid is 2 columns by 1 row: the first colour goes in slot 0 and the second in slot
		// 1.
		inventory.func_70299_a(0, new ItemStack(DyeItem.func_195961_a(firstColor)));
		inventory.func_70299_a(1, new ItemStack(DyeItem.func_195961_a(secondColor)));
		return inventory;
	}
	
	/**
	 * Retaliation goal: targets whoever hurt the owner and alerts nearby sheep.
	 */
	static class HurtByAggressorGoal extends HurtByTargetGoal {
		public HurtByAggressorGoal(SheepEntity entity) {
			super(entity, new Class[0]);
			// Nearby SheepEntity instances are alerted, but only horned sheep react, as the
			// override below shows.
			this.func_220794_a(new Class[] { SheepEntity.class });
		}
		
		/**
		 * Runs for each alerted mob. A horned sheep reacts only if the goal's owner, not the
		 * alerted sheep, can see the target; revenge then gives that sheep its own anger before
		 * its attack target is set.
		 */
		protected void func_220793_a(MobEntity mob, LivingEntity target) {
			if (mob instanceof HornedSheepEntity && this.field_75299_d.func_70685_l(target) && ((HornedSheepEntity) mob).revenge(target)) {
				mob.func_70624_b(target);
			}
		}
	}
	
	/**
	 * Picks the nearest player, with sight checks, but only while the owner is angry. The cast
	 * means the owner must be a HornedSheepEntity.
	 */
	static class TargetAggressorGoal extends NearestAttackableTargetGoal<PlayerEntity> {
		public TargetAggressorGoal(SheepEntity entity) {
			super(entity, PlayerEntity.class, true);
		}
		
		@Override
		public boolean func_75250_a() {
			return ((HornedSheepEntity) this.field_75299_d).isAngry() && super.func_75250_a();
		}
	}
}
