/*
 * Checks that a goat kid's horns follow its horned gene when it grows up. Each kid is given an age
 * one tick short of adult and a chosen horned gene, or none, in its DNA attachment. After one
 * tick, a false gene must strip both horns, while a true gene or no gene must leave both horns in
 * place.
 */
package brirenor.improved.genetics.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.goat.Goat;

import org.junit.jupiter.api.Test;

class GoatMixinTest {
    /** A baby goat a tick before growing up, with the given horned gene (null: none). */
    private static Goat kid(BlockPos pos, Boolean horned) {
        Goat goat = TestWorld.spawn(EntityType.GOAT, pos);
        // A negative age marks a baby; -1 makes it an adult on the next tick.
        goat.setAge(-1);
        DNAData dna = goat.getData(ModDataAttachments.DNA_DATA);
        // The genes are edited on a copy, and the new tag is put back through withAdditionalGenes.
        CompoundTag genes = dna.additionalGenes().copy();
        // The key is removed first, so the null case really has no horned gene, whatever the spawn
        // set.
        genes.remove("horned");
        if (horned != null)
            genes.putBoolean("horned", horned);
        goat.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(genes));
        return goat;
    }

    @Test
    void aKidWithoutTheHornedGeneLosesItsHornsWhenItGrowsUp() {
        BlockPos pos = TestWorld.freshArea();
        Goat hornless = kid(pos, false);
        Goat horned = kid(pos.east(3), true);
        Goat noGene = kid(pos.west(3), null);
        TestWorld.tick(1);

        assertFalse(hornless.isBaby());
        assertFalse(hornless.hasLeftHorn() || hornless.hasRightHorn());
        // A true gene keeps both horns.
        assertEquals(true, horned.hasLeftHorn() && horned.hasRightHorn());
        // A missing gene also keeps both horns, so only an explicit false removes them.
        assertEquals(true, noGene.hasLeftHorn() && noGene.hasRightHorn());
    }
}
