/*
 * Builds the NBT record of a living entity's genes, drops that record as a creature sample item,
 * and adds or removes the health and speed attribute modifiers that the gene values call for.
 * getDNATag resolves the entity through DNALists, so variants of one species share a name and type
 * id, while the sub-entity index keeps which variant it was. applyDNAModifiers and
 * removeDNAModifiers use the same modifier ids from DNAData, so removal takes off exactly what
 * applying added.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.entity.Genebot;

import java.util.Locale;
import java.util.Random;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class DNAHandler {

    private static final Random RANDOM = new Random();

    public static CompoundTag getDNATag(LivingEntity entity) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation baseType = BuiltInRegistries.ENTITY_TYPE.getKey(DNALists.getBaseType(entity));
        String type = baseType.toString();
        String[] words = baseType.getPath().split("_");
        // Takes the last underscore-separated word of the base type's path and capitalises its
        // first letter, so a path such as "elder_guardian" yields "Guardian".
        String name = words[words.length-1].substring(0, 1).toUpperCase(Locale.US) + words[words.length-1].substring(1);
        tag.putString("entity", name);
        tag.putString("entityType", type);
        tag.putString("entityUUID", entity.getUUID().toString());
        // Without the DNA attachment only the identity keys, slotCount and cellCount are written,
        // and EntityFactory rejects such a tag because it needs every TAG_KEYS value.
        if(entity.hasData(ModDataAttachments.DNA_DATA)) {
            DNAData dna = entity.getData(ModDataAttachments.DNA_DATA);
            tag.putInt("dnaVersion", dna.version());
            tag.putInt("subEntityID", DNALists.getSubEntityId(entity));
            tag.putInt("healthMultiplier", dna.healthMultiplier());
            tag.putInt("speedModifier", dna.speedModifier());
            tag.putInt("dropMultiplier", dna.dropMultiplier());
            tag.putBoolean("canBreed", dna.canBreed());
            tag.put("additional", dna.additionalGenes());
        }
        // getCompound gives an empty compound when "additional" is absent, so the count is the 5
        // core keys plus each additional gene: 3 additional genes give 8, no DNA gives 5.
        tag.putInt("slotCount", DNALists.TAG_KEYS.size() + tag.getCompound("additional").size());
        // Drawn at random rather than from the entity, so two samples of the same entity can
        // differ here.
        tag.putInt("cellCount", RANDOM.nextInt(4) + 1); //1 to 4 cells
        return tag;
    }

    /**
     * Genebot entities never drop a sample; for any other entity the tag rides on the item as
     * custom data and the item spawns at the entity's coordinates.
     */
    public static void dropCreatureSample(LivingEntity entity) {
        if(!(entity instanceof Genebot)) {
            CompoundTag tag = getDNATag(entity);
            ItemStack item = new ItemStack(ModItems.CREATURE_SAMPLE.get());
            item.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            ItemEntity itemEntity = new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), item);
            entity.level().addFreshEntity(itemEntity);
        }
    }

    /**
     * The health multiplier is in tenths: the added value is base*mult/10 - base, so base 20 with
     * multiplier 15 adds 10 for a maximum of 30. The speed gene is in hundredths, so 5 adds 0.05
     * to movement speed.
     */
    public static void applyDNAModifiers(LivingEntity entity, DNAData dna) {
        AttributeInstance maxHealth = entity.getAttribute(Attributes.MAX_HEALTH);
        if(maxHealth != null) {
            maxHealth.addPermanentModifier(new AttributeModifier(DNAData.HEALTH_MULTIPLIER_MODIFIER_ID, maxHealth.getBaseValue() * dna.healthMultiplier() / 10 - maxHealth.getBaseValue(), AttributeModifier.Operation.ADD_VALUE));
            // Health is topped up to the new maximum, so a freshly modified entity starts at full
            // health.
            entity.setHealth((float) maxHealth.getValue());
        }
        AttributeInstance movementSpeed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if(movementSpeed != null) {
            movementSpeed.addPermanentModifier(new AttributeModifier(DNAData.SPEED_MODIFIER_ID, dna.speedModifier() / 100.0, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Removes both modifiers by their ids and rescales current health to the lowered or raised
     * maximum instead of leaving it at the old absolute value.
     */
    public static void removeDNAModifiers(LivingEntity entity) {
        AttributeInstance maxHealth = entity.getAttribute(Attributes.MAX_HEALTH);
        if(maxHealth != null) {
            float oldMaxHealth = entity.getMaxHealth();
            float oldHealth = entity.getHealth();

            maxHealth.removeModifier(DNAData.HEALTH_MULTIPLIER_MODIFIER_ID);

            float newMaxHealth = (float) maxHealth.getValue();

            // If the entity is at full health, keep it there
            if (entity.getHealth() == oldMaxHealth) {
                // Compares against the maximum read before removal, so an entity at full health
                // stays full.
                entity.setHealth((float) maxHealth.getValue());
            } else if (oldMaxHealth > 0) {
                // Scale health proportionally to the new max
                float healthRatio = oldHealth / oldMaxHealth;
                // Example: old maximum 30 and health 15 give ratio 0.5, and a new maximum of 20
                // gives 10. When the old maximum is 0 neither branch runs and health is left as it
                // was.
                float newHealth = newMaxHealth * healthRatio;

                // Clamp between 1 and the new max
                newHealth = Math.max(1.0f, Math.min(newHealth, newMaxHealth));
                entity.setHealth(newHealth);
            }
        }
        AttributeInstance movementSpeed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if(movementSpeed != null) {
            // Speed has no current value to rescale, so removing the modifier is enough.
            movementSpeed.removeModifier(DNAData.SPEED_MODIFIER_ID);
        }
    }

}
