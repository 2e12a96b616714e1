/*
 * Checks the mod's entity registry. Every registered type that creates a living entity must have
 * default attributes and a positive base movement speed, and there must be exactly five of them.
 * Vanilla sheep must also get an attack damage of 3.0.
 */
package brirenor.improved.genetics.mob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.junit.jupiter.api.Test;

class ModEntityTypesTest {
    @Test
    void everyModLivingEntityHasItsAttributesAndSheepGetAttackDamage() {
        TestWorld.loader();
        int living = 0;
        for (var holder : ModEntityTypes.ENTITY_TYPES.getEntries()) {
            // Each type is created without being added to the level; types that do not make a
            // living entity are skipped and not counted.
            Entity entity = holder.get().create(TestWorld.level());
            if (entity instanceof LivingEntity mob) {
                living++;
                // The registry id is the failure message, so a failure names the type that lacks
                // attributes.
                assertTrue(DefaultAttributes.hasSupplier(holder.get()), holder.getId().toString());
                assertTrue(mob.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue() > 0.0, holder.getId().toString());
            }
        }
        // Adding or removing a living mod entity changes this count.
        assertEquals(5, living);

        // Sheep have no attack damage by default, so this value must come from the mod.
        assertEquals(3.0, TestWorld.spawn(EntityType.SHEEP, TestWorld.freshArea()).getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
