/*
 * Holds a mutable copy of a DNAData's six fields so that callers can change several at once
 * through chained setters and then get a new record from build(). The constructor seeds every
 * field from an existing record, so any field left unset keeps its old value.
 */
package brirenor.improved.genetics.attachments;

import net.minecraft.nbt.CompoundTag;

/**
 * The builder for {@link DNAData}
 */
public final class DNABuilder {
    private int version;
    private int healthMultiplier;
    private int speedModifier;
    private int dropMultiplier;
    private boolean canBreed;
    /**
     * Set by plain assignment, so it refers to the same CompoundTag object as the source record;
     * changing that tag in place affects both.
     */
    private CompoundTag additionalGenes;

    public DNABuilder(DNAData dna) {
        this.version = dna.version();
        this.healthMultiplier = dna.healthMultiplier();
        this.speedModifier = dna.speedModifier();
        this.dropMultiplier = dna.dropMultiplier();
        this.canBreed = dna.canBreed();
        this.additionalGenes = dna.additionalGenes();
    }

    /**
     * Each setter stores one value and returns this, so calls can be chained before build().
     */
    public DNABuilder version(int version) {
        this.version = version;
        return this;
    }

    public DNABuilder healthMultiplier(int value) {
        this.healthMultiplier = value;
        return this;
    }

    public DNABuilder speedModifier(int value) {
        this.speedModifier = value;
        return this;
    }

    public DNABuilder dropMultiplier(int value) {
        this.dropMultiplier = value;
        return this;
    }

    public DNABuilder canBreed(boolean value) {
        this.canBreed = value;
        return this;
    }

    public DNABuilder additionalGenes(CompoundTag tag) {
        this.additionalGenes = tag;
        return this;
    }

    /**
     * Goes through DNAData's compact constructor, so a null additionalGenes becomes an empty tag
     * here.
     */
    public DNAData build() {
        return new DNAData(version, healthMultiplier, speedModifier, dropMultiplier, canBreed, additionalGenes);
    }
}
