/*
 * Tests that EntityFactory rebuilds a sheep from its DNA tag with the same colour, DNA attachment,
 * max health and movement speed. It also tests that the factory throws MissingGeneException when
 * the tag lacks the markings entry under "additional" or the core gene "canBreed". The sheep is
 * dyed blue and added to the level before its tag is taken.
 */
package brirenor.improved.genetics.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;

import org.junit.jupiter.api.Test;

class EntityFactoryTest {
    @Test
    void aSampleRebuildsTheMobWithItsGenesAndAMissingGeneIsRefused() throws ModExceptions.MissingGeneException {
        Sheep sheep = EntityType.SHEEP.create(TestWorld.level());
        sheep.setColor(DyeColor.BLUE);
        sheep.moveTo(TestWorld.freshArea(), 0, 0);
        TestWorld.level().addFreshEntity(sheep);
        CompoundTag sample = DNAHandler.getDNATag(sheep);

        EntityFactory factory = EntityFactory.getEntityFactory();
        // The entity type is passed separately from the tag, and the result is cast to Sheep.
        Sheep clone = (Sheep) factory.createEntityBasedOnItemTag(TestWorld.level(), EntityType.SHEEP, sample);
        assertEquals(DyeColor.BLUE, clone.getColor());
        assertEquals(sheep.getData(ModDataAttachments.DNA_DATA), clone.getData(ModDataAttachments.DNA_DATA));
        // Health and speed are doubles, so they are compared within small tolerances.
        assertEquals(sheep.getMaxHealth(), clone.getMaxHealth(), 1e-5);
        assertEquals(sheep.getAttributeValue(Attributes.MOVEMENT_SPEED), clone.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

        // Each failing case edits its own copy, so the sample and the other case stay whole.
        CompoundTag noMarkings = sample.copy();
        noMarkings.getCompound("additional").remove("markings");
        assertThrows(ModExceptions.MissingGeneException.class,
                () -> factory.createEntityBasedOnItemTag(TestWorld.level(), EntityType.SHEEP, noMarkings));
        CompoundTag noCoreGene = sample.copy();
        noCoreGene.remove("canBreed");
        assertThrows(ModExceptions.MissingGeneException.class,
                () -> factory.createEntityBasedOnItemTag(TestWorld.level(), EntityType.SHEEP, noCoreGene));
    }
}
