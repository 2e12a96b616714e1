/*
 * Holds an entity's genetic profile as an immutable record: a version, health and drop
 * multipliers, a speed modifier, a breeding flag and a free-form tag of extra genes. New profiles
 * come from createRandom, which ModDataAttachments uses as the attachment default, and changes go
 * through the with-methods or toBuilder. There are three persistence forms: CODEC for saved data,
 * STREAM_CODEC for network sync, and serializeNBT and deserializeNBT. The NBT pair uses different
 * key names (dnaVersion, healthMultiplier, additional) from CODEC (version, health_multiplier,
 * additional_genes), so data written by one cannot be read by the other.
 */
package brirenor.improved.genetics.attachments;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record DNAData(
                      int version,
                      int healthMultiplier,
                      int speedModifier,
                      int dropMultiplier,
                      boolean canBreed,
                      CompoundTag additionalGenes){
    /**
     * Fixed ids in the mod's namespace; attribute modifiers are keyed by ResourceLocation, so
     * applying a modifier again under the same id replaces it instead of stacking.
     */
    public static final ResourceLocation HEALTH_MULTIPLIER_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("improved_genetics", "dna_health_multiplier_modifier");
    public static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("improved_genetics", "dna_speed_modifier");

    /**
     * Every construction path, including the codecs, the builder and the with-methods, runs
     * through here, so additionalGenes is never null on a built record.
     */
    public DNAData {
        if (additionalGenes == null)
            additionalGenes = new CompoundTag();
    }

    /**
     * Example ranges: health 8 + nextInt(5) gives 8 to 12, speed nextInt(5) - 2 gives -2 to 2, and
     * drop is 2 only when nextInt(10000) returns 0, otherwise 1. canBreed is false only when
     * nextInt(1000) returns 0, a 1 in 1000 chance. Version starts at -1. A new Random is made on
     * each call.
     */
    public static DNAData createRandom() {
        Random random = new Random();
        return new DNAData(
                -1,
                8 + random.nextInt(5),
                random.nextInt(5) - 2,
                random.nextInt(10000) == 0 ? 2 : 1,
                random.nextInt(1000) != 0,
                new CompoundTag()
        );
    }

    /**
     * Every field uses fieldOf, so decoding fails if any key is missing instead of falling back to
     * a default.
     */
    public static final Codec<DNAData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.fieldOf("version").forGetter(DNAData::version),
                    Codec.INT.fieldOf("health_multiplier").forGetter(DNAData::healthMultiplier),
                    Codec.INT.fieldOf("speed_modifier").forGetter(DNAData::speedModifier),
                    Codec.INT.fieldOf("drop_multiplier").forGetter(DNAData::dropMultiplier),
                    Codec.BOOL.fieldOf("can_breed").forGetter(DNAData::canBreed),
                    CompoundTag.CODEC.fieldOf("additional_genes").forGetter(DNAData::additionalGenes)
            ).apply(instance, DNAData::new));

    /**
     * Fields are written in declaration order and read back in the same order into the canonical
     * constructor. Negative ints such as the default version -1 or a speed of -2 take five bytes
     * each as VarInts.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DNAData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            DNAData::version,
            ByteBufCodecs.VAR_INT,
            DNAData::healthMultiplier,
            ByteBufCodecs.VAR_INT,
            DNAData::speedModifier,
            ByteBufCodecs.VAR_INT,
            DNAData::dropMultiplier,
            ByteBufCodecs.BOOL,
            DNAData::canBreed,
            ByteBufCodecs.COMPOUND_TAG,
            DNAData::additionalGenes,
            DNAData::new
    );

    public DNAData withVersion(int newVersion) {
        // Creates a new record with changed version but other fields remain the same
        return new DNAData(newVersion, healthMultiplier, speedModifier, dropMultiplier, canBreed, additionalGenes);
    }

    public DNAData withHealthMultiplier(int newHealthMultiplier) {
        // Creates a new record with changed healthMultiplier but other fields remain the same
        return new DNAData(version, newHealthMultiplier, speedModifier, dropMultiplier, canBreed, additionalGenes);
    }

    public DNAData withSpeedModifier(int newSpeedModifier) {
        // Creates a new record with changed speedModifier but other fields remain the same
        return new DNAData(version, healthMultiplier, newSpeedModifier, dropMultiplier, canBreed, additionalGenes);
    }

    public DNAData withDropMultiplier(int newDropMultiplier) {
        // Creates a new record with changed dropMultiplier but other fields remain the same
        return new DNAData(version, healthMultiplier, speedModifier, newDropMultiplier, canBreed, additionalGenes);
    }

    /**
     * The parameter shadows the field of the same name, so the argument is the value used.
     */
    public DNAData withCanBreed(boolean canBreed) {
        return new DNAData(version, healthMultiplier, speedModifier, dropMultiplier, canBreed, additionalGenes);
    }

    public DNAData withAdditionalGenes(CompoundTag newAdditionalGenes) {
        // Creates a new record with changed additionalGenes but other fields remain the same
        return new DNAData(version, healthMultiplier, speedModifier, dropMultiplier, canBreed, newAdditionalGenes);
    }

    public DNABuilder toBuilder() {
        return new DNABuilder(this);
    }

    /**
     * Writes the NBT key names, not CODEC's. If additionalGenes is null, an empty tag is stored
     * under "additional".
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("dnaVersion", version);
        tag.putInt("healthMultiplier", healthMultiplier);
        tag.putInt("speedModifier", speedModifier);
        tag.putInt("dropMultiplier", dropMultiplier);
        tag.putBoolean("canBreed", canBreed);
        tag.put("additional", Objects.requireNonNullElseGet(additionalGenes, CompoundTag::new));

        return tag;
    }

    /**
     * Returns a new record and does not change this one. All six fields are overwritten from the
     * tag, so the result depends only on the tag; missing keys read as 0, false or an empty
     * compound. For example, a tag without canBreed gives a record that cannot breed.
     */
    public DNAData deserializeNBT(CompoundTag tag) {
        return this.toBuilder()
                .version(tag.getInt("dnaVersion"))
                .healthMultiplier(tag.getInt("healthMultiplier"))
                .speedModifier(tag.getInt("speedModifier"))
                .dropMultiplier(tag.getInt("dropMultiplier"))
                .canBreed(tag.getBoolean("canBreed"))
                .additionalGenes(tag.getCompound("additional"))
                .build();
    }
}
