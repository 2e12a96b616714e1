/*
 * Turns gene data stored on the item in slot 0 of an inventory into a spawned living entity, and
 * checks beforehand whether that data is complete. isGeneMissing checks the keys that summonEntity
 * later reads. summonEntity resolves the entity type through getEntityType, copies the keys into a
 * fresh DNA, asks EntityFactory for the entity and places it one block above the given position.
 * The synchronized getter hands out one shared instance, and the static tag and bool fields are
 * overwritten on each call rather than carried between calls.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.capabilities.dna.DNA;
import brirenor.improved.genetics.capabilities.dna.IDNA;
import brirenor.improved.genetics.utilities.DNALists;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

public class CloningMachineHelper {

	/**
	 * Result flag of isGeneMissing, reset to true at the start of every call.
	 */
	private static boolean bool;
	/**
	 * Compound read from slot 0 by summonEntity, cleared and refilled on every call.
	 */
	private static CompoundNBT tag;
	private static CloningMachineHelper helper;
	
	private CloningMachineHelper() {
		
	}
	
	public static synchronized CloningMachineHelper getCloningMachineHelper() {
		if(helper == null) {
			helper = new CloningMachineHelper();
		}
		
		return helper;
	}
	
	/**
	 * Expects the slot 0 stack to carry a tag holding the keys that isGeneMissing checks. If
	 * getEntityType rejects the type, the call ends with nothing spawned and nothing logged; if
	 * the factory returns a null entity, the position is logged instead.
	 */
	public void summonEntity(IItemHandler inventory, BlockPos pos, World world) {
		tag = null;
		tag = inventory.getStackInSlot(0).func_77978_p();
		EntityType<? extends LivingEntity> type;
		// Example: a type absent from DNALists.baseTypeToReal with subEntityID 2 makes
		// getEntityType throw, and the catch returns before any DNA is built.
		try {
			type = (EntityType<? extends LivingEntity>) getEntityType(EntityType.func_220327_a(
					tag.func_74779_i("entityType")).get(), tag.func_74762_e("subEntityID"));
		}catch (IllegalArgumentException e) {
			return;
		}
			IDNA dna = new DNA();
			
			dna.setSubEntityID(tag.func_74762_e("subEntityID"));
			dna.setHealthMultiplier(tag.func_74762_e("healthMultiplier"));
			dna.setSpeedMultiplier(tag.func_74762_e("speedMultiplier"));	
			dna.setDropMultiplier(tag.func_74762_e("dropMultiplier"));	
			dna.setCanBreed(tag.func_74767_n("canBreed"));	
			// The additional sub-tag is passed through unchanged, and isGeneMissing treats it as
			// optional.
			dna.setAdditionalData((CompoundNBT) tag.func_74781_a("additional"));
			dna.setApplied(true);
			
			LivingEntity entity = EntityFactory.getEntityFactory().createEntityBasedOnDNA(world, type, dna);
			if(entity != null) {
				try {
					if(entity instanceof AbstractHorseEntity) {((AbstractHorseEntity) entity).func_110234_j(true);}
					// The spawn point uses the block corner for x and z and sits one block above
					// pos.
					entity.func_70107_b((double) pos.func_177958_n(), (double) pos.func_177956_o() + 1, (double) pos.func_177952_p());
					// Ageable entities start at age -24000, except wandering traders, which keep
					// their default age.
					if(entity instanceof AgeableEntity && !(entity instanceof WanderingTraderEntity)) {
						((AgeableEntity) entity).func_70873_a(-24000);
					}
					world.func_217376_c(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				error(pos);
			}
		
	}
	
	/**
	 * Types listed in DNALists.baseTypeToReal are looked up by subEntityId in their mapped
	 * collection. Any other type is accepted only with subEntityId 0, where it maps to itself.
	 * Everything else throws IllegalArgumentException, which summonEntity catches.
	 */
	public EntityType<?> getEntityType(EntityType<?> type, int subEntityId){
		if(DNALists.baseTypeToReal.containsKey(type)) {
			return DNALists.baseTypeToReal.get(type).get(subEntityId);
		}
		if(subEntityId == 0) {
			return type;
		}
		throw new IllegalArgumentException();
	}
	
	/**
	 * Returns true when the slot 0 stack has no tag, or when it lacks any of subEntityID,
	 * healthMultiplier, speedMultiplier, dropMultiplier or canBreed. Type checks run only when an
	 * additional sub-tag exists and all five keys are present. Without additional, a tag holding
	 * the five keys gives false.
	 */
	public boolean isGeneMissing(IItemHandler inventory){
		bool = true;
		if(inventory.getStackInSlot(0).func_77942_o()) {
			bool = false;
			// This local shadows the static tag field, so the copy used by summonEntity is left
			// alone.
			CompoundNBT tag = inventory.getStackInSlot(0).func_77978_p();
			if(!tag.func_74764_b("subEntityID")) {
				bool = true;
			}
			if(!tag.func_74764_b("healthMultiplier")) {
				bool = true;
			}
			if(!tag.func_74764_b("speedMultiplier")) {
				bool = true;
			}
			if(!tag.func_74764_b("dropMultiplier")) {
				bool = true;
			}
			if(!tag.func_74764_b("canBreed")) {
				bool = true;
			}
			if(tag.func_74764_b("additional") && !bool) {
				EntityType<?> type;
				// A missing or unrecognised entityType is caught only here, inside the additional
				// branch.
				if(!tag.func_74764_b("entityType") || !EntityType.func_220327_a(tag.func_74779_i("entityType")).isPresent()) {
					bool = true;
				}else {
					type = EntityType.func_220327_a(tag.func_74779_i("entityType")).get();
					// From here on, tag points at the additional sub-tag, so the type-specific
					// keys are looked up inside it.
					tag = (CompoundNBT) tag.func_74781_a("additional");
					// Each listed type needs its own keys inside additional, while a type that is
					// not listed passes with any contents.
					if(type == EntityType.field_200756_av) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}
					}else if(type == EntityType.field_200737_ac) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}
					}else if(type == EntityType.field_220353_aa) {
						if(!tag.func_74764_b("mainGene")) {
							bool = true;
						}
						if(!tag.func_74764_b("hiddenGene")) {
							bool = true;
						}
					}else if(type == EntityType.field_200762_B || type == EntityType.field_200769_I) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}
						if(!tag.func_74764_b("normalMaxHealth")) {
							bool = true;
						}
						if(!tag.func_74764_b("normalSpeed")) {
							bool = true;
						}
						if(!tag.func_74764_b("jumpStrength")) {
							bool = true;
						}
						if((type == EntityType.field_200769_I)) {
							if(!tag.func_74764_b("strength")) {
								bool = true;
							}
						}
					}else if(type == EntityType.field_200781_U) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}		
					}else if(type == EntityType.field_203778_ae) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}					
					}else if(type == EntityType.field_200736_ab) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}				
					}else if(type == EntityType.field_200783_W) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}				
					}else if(type == EntityType.field_200725_aD) {
						if(!tag.func_74764_b("variant")) {
							bool = true;
						}				
					}
				}
			}
		}
		
		return bool;
	}
		
	/**
	 * Both overloads log at error level with the position appended, and this one uses a fixed
	 * message.
	 */
	public void error(BlockPos pos) {
		ImprovedGenetics.LOGGER.error("Error at Clonning Machine, Pos:" + pos);
	}
	
	public void error(String string, BlockPos pos) {
		ImprovedGenetics.LOGGER.error(string + " Pos:" + pos);
	}
}
