/*
 * A lazily created singleton that builds a living entity from a sample tag. It remaps the type,
 * checks that every core gene key is present, creates the entity, loads its DNA attachment from
 * the tag, applies additional genes and then the attribute modifiers. The creation step runs only
 * after the core gene check passes.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntityFactory {

    /**
     * Empty, so the baby remap currently never changes the type.
     */
    public static Map<EntityType<?>, EntityType<? extends LivingEntity>> HAS_BABY_ENTITY = Map.ofEntries();
    public static Map<EntityType<?>, EntityType<? extends LivingEntity>> HAS_TANK_ENTITY = Map.ofEntries(
            Map.entry(EntityType.FROG, EntityType.TADPOLE)
    );

    private static EntityFactory factory;

    private EntityFactory(){}

    public static synchronized EntityFactory getEntityFactory() {
        if (factory == null) {
            factory = new EntityFactory();
        }

        return factory;
    }

    public LivingEntity createEntityBasedOnItemTag(Level level, EntityType<? extends LivingEntity> type, CompoundTag tag) throws ModExceptions.MissingGeneException {
        if(HAS_BABY_ENTITY.containsKey(type)) type = HAS_BABY_ENTITY.get(type);
        // Only on the client side is FROG swapped for TADPOLE.
        if(level.isClientSide() && HAS_TANK_ENTITY.containsKey(type)) type = HAS_TANK_ENTITY.get(type);
        for(String key: DNALists.TAG_KEYS.values()) {
            // Thrown before any entity is created, so a tag built without DNA data never yields an
            // entity.
            if(!tag.contains(key)) throw new ModExceptions.MissingGeneException(TranslationStrings.MISSING_CORE_GENE.getString());
        }
        AtomicBoolean isGeneMissing = new AtomicBoolean(false);
        // When create returns null, the method returns null without throwing.
        LivingEntity entity = type.create(level);
        if(entity != null) {
            // deserializeNBT returns the DNA value, which must be stored back with setData for the
            // entity to carry it.
            DNAData dna = entity.getData(ModDataAttachments.DNA_DATA).deserializeNBT(tag);
            entity.setData(ModDataAttachments.DNA_DATA, dna);
            try {
                ApplyAdditionalGenesMethods.applyAdditionalGenes(entity, dna);
            } catch (ModExceptions.MissingGeneException e) {
                // A missing additional gene is recorded rather than rethrown, so the attribute
                // modifiers are still applied before the exception is raised.
                isGeneMissing.set(true);
            }
            DNAHandler.applyDNAModifiers(entity, dna);
        }
        // The built entity is not returned in this case; the caller gets only the generic
        // missing-gene message.
        if(isGeneMissing.get()) throw new ModExceptions.MissingGeneException();
        return entity;
    }
}
