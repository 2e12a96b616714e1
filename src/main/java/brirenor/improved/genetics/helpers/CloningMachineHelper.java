/*
 * Turns the tagged item in slot 0 of a machine inventory into a spawned entity, and checks whether
 * that item holds every gene key the spawn reads. summonEntity resolves the concrete type from the
 * entityType and subEntityID keys through getEntityType and DNALists.baseTypeToReal. It then
 * copies the stored genes into the new entity's IDNA capability, passes the entity through
 * DNAHelperMethods.createEntityBasedOnDNA and adds the result one block above pos. isGeneMissing
 * walks the same keys, plus the type-specific ones under extra, without creating anything. Both
 * methods rely on static fields that each call resets before use, since the ifPresent lambdas
 * cannot assign locals of the enclosing method.
 */
package brirenor.improved.genetics.helpers;

import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.capabilities.dna.DNACapability;
import brirenor.improved.genetics.capabilities.dna.IDNA;

import java.util.NoSuchElementException;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class CloningMachineHelper {
    /**
     * Holds isGeneMissing's result. Because each call starts it at true, an absent inventory or an
     * untagged stack reports a missing gene.
     */
    private static boolean missing;
    private static CompoundNBT tag;

    public static void summonEntity(LazyOptional<IItemHandler> inventory, BlockPos pos, World world) {
        tag = null;
        inventory.ifPresent(h -> {
            tag = h.getStackInSlot(0).func_77978_p();
        });
        EntityType<?> type;
        try {
            // subEntityID picks the concrete type from the base type's table. An id that
            // getEntityType rejects, or an unknown type name, ends the call without spawning
            // anything.
            type = getEntityType(EntityType.func_220327_a(tag.func_74779_i("entityType")).get(), tag.func_74762_e("subEntityID"));
        }catch (IllegalArgumentException | NoSuchElementException e) {
            return;
        }
        LivingEntity entity = (LivingEntity) type.func_200721_a(world);
        if (entity instanceof AbstractHorseEntity){
            ((AbstractHorseEntity) entity).func_110234_j(true);
        }
        // If the type's factory gives null, the call only logs through error(pos) and nothing is
        // spawned.
        if (entity != null) {
        try {
            // When the capability is absent, no gene values are copied, but the entity still goes
            // through createEntityBasedOnDNA and is spawned.
            LazyOptional<IDNA> DNA = entity.getCapability(DNACapability.DNA_CAPABILITY).cast();
            DNA.ifPresent(dna -> {
                // Values are copied from the slot 0 tag as read, with no range checks. The raw
                // subEntityID is stored, so two ids that getEntityType maps to the same type stay
                // distinct in the DNA.
                dna.setSubEntityID(tag.func_74762_e("subEntityID"));
                dna.setHealthMultiplier(tag.func_74762_e("healthMultiplier"));
                dna.setSpeedMultiplier(tag.func_74762_e("speedMultiplier"));
                dna.setDropMultiplier(tag.func_74762_e("dropMultiplier"));
                dna.setCanBreed(tag.func_74767_n("canBreed"));
                dna.setAdditionalData((CompoundNBT) tag.func_74781_a("extra"));
                dna.setApplied(true);
            });
            // Position, age and spawning act on whatever createEntityBasedOnDNA returns, not on
            // the entity built above, so they must come after this call.
            entity = DNAHelperMethods.createEntityBasedOnDNA(entity);
            entity.func_70107_b(pos.func_177958_n(), pos.func_177956_o() + 1, pos.func_177952_p());
            if (entity instanceof AgeableEntity && !(entity instanceof WanderingTraderEntity)) {
                ((AgeableEntity)entity).func_70873_a(-24000);
            }
            world.func_217376_c(entity);
        }catch (Exception e) {
            e.printStackTrace();
        }
        }else {
            error(pos);
        }
    }

    /**
     * Resolves a base type and a sub entity id to the concrete type. A type with a table in
     * DNALists.baseTypeToReal looks the id up there. A type without one accepts only id 0 and
     * returns itself, and any other id throws IllegalArgumentException, which summonEntity
     * catches. An id absent from an existing table gives null rather than an exception.
     */
    public static EntityType<?> getEntityType(EntityType<?> type, int subEntityId) {
        if(DNALists.baseTypeToReal.containsKey(type)) {
            return DNALists.baseTypeToReal.get(type).get(subEntityId);
        }else if(subEntityId == 0) {
            return type;
        }else{
            throw new IllegalArgumentException();
        }
    }

    /**
     * Starts at true and turns false only if the slot 0 stack passes func_77942_o. After that,
     * each of the five base keys that is absent sets it back to true.
     */
    public static boolean isGeneMissing(LazyOptional<IItemHandler> inventory) {
        missing = true;
        inventory.ifPresent(h -> {
            if (h.getStackInSlot(0).func_77942_o()) {
                missing = false;
                CompoundNBT tag = h.getStackInSlot(0).func_77978_p();
                if (!tag.func_74764_b("subEntityID")) missing = true;
                if (!tag.func_74764_b("healthMultiplier")) missing = true;
                if (!tag.func_74764_b("speedMultiplier")) missing = true;
                if (!tag.func_74764_b("dropMultiplier")) missing = true;
                if (!tag.func_74764_b("canBreed")) missing = true;
                // The per-type checks run only when extra exists and all base keys are present.
                // With no extra compound, the answer rests on the base keys alone.
                if(tag.func_74764_b("extra") && !missing) {
                    if(!tag.func_74764_b("entityType")) missing = true;
                    else{
                        EntityType<?> type = EntityType.func_220327_a(tag.func_74779_i("entityType")).get();
                        // From here on, tag is the extra compound, so the keys below are looked up
                        // inside extra.
                        tag = (CompoundNBT)tag.func_74781_a("extra");

                        if(type == EntityType.field_200756_av) {
                            if(!tag.func_74764_b("variant")) missing = true;
                        }else if(type == EntityType.field_200737_ac) {
                            if(!tag.func_74764_b("variant")) missing = true;
                        }else if(type == EntityType.field_220353_aa) {
                            if(!tag.func_74764_b("mainGene")) missing = true;
                            if(!tag.func_74764_b("hiddenGene")) missing = true;
                        }else if(type == EntityType.field_200762_B || type == EntityType.field_200769_I) {
                            if(!tag.func_74764_b("variant")) missing = true;
                            if(!tag.func_74764_b("normalMaxHealth")) missing = true;
                            if(!tag.func_74764_b("normalSpeed")) missing = true;
                            if(!tag.func_74764_b("jumpStrength")) missing = true;
                            // Only field_200769_I also needs strength. This matches its one extra
                            // slot in DNALists.slotCounts (5+5, against 5+4 for field_200762_B).
                            if(type == EntityType.field_200769_I) {
                                if(!tag.func_74764_b("strength")) missing = true;
                            }
                        }else if(type == EntityType.field_200781_U) {
                            if(!tag.func_74764_b("variant")) missing = true;
                        }else if(type == EntityType.field_203778_ae) {
                            if(!tag.func_74764_b("variant")) missing = true;
                        }else if(type == EntityType.field_200736_ab) {
                            if(!tag.func_74764_b("variant")) missing = true;
                        }else if(type == EntityType.field_200783_W) {
                            if(!tag.func_74764_b("variant")) missing = true;
                        }else if(type == EntityType.field_200725_aD) {
                            if(!tag.func_74764_b("variant")) missing = true;
                        }
                    }
                }
            }
        });
        return missing;
    }

    public static void error(BlockPos pos){
        ImprovedGenetics.LOGGER.error("Error at Clonning Machine, Pos:"+pos);
    }

    public static void error(String string, BlockPos pos){
        ImprovedGenetics.LOGGER.error(string+" Pos:"+pos);
    }

}
