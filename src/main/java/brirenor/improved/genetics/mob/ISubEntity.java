/*
 * Contract for entities that load extra state from DNA data, write it to an NBT compound, and
 * combine two parents' entities and DNA into offspring data.
 */
package brirenor.improved.genetics.mob;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.handlers.ModExceptions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public interface ISubEntity {
    void applyAdditionalDataDNA(DNAData dna) throws ModExceptions.MissingGeneException;

    void writeAdditionalDataDNA(CompoundTag compound);

    void applyBreedingDNAData(LivingEntity parentEntityOne, DNAData parentDataOne, LivingEntity parentEntityTwo, DNAData parentDataTwo, CompoundTag dataToApplyTo);
}
