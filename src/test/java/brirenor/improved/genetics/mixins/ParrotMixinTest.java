/*
 * Checks parrots as breeding animals. Parrots fed apples must fall in love and produce one baby
 * with one parent's variant, without the parents becoming babies. A parrot counts as a baby only
 * while its age is negative. A parrot in love can mate with neither itself nor a chicken.
 */
package brirenor.improved.genetics.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class ParrotMixinTest {
    private static Parrot parrot(BlockPos pos, Parrot.Variant variant) {
        Parrot parrot = TestWorld.spawn(EntityType.PARROT, pos);
        parrot.setVariant(variant);
        // Rule out the join handler's 1 in 100 infertility roll.
        parrot.setData(ModDataAttachments.DNA_DATA, parrot.getData(ModDataAttachments.DNA_DATA).withCanBreed(true));
        return parrot;
    }

    @Test
    void parrotsFedApplesFallInLoveAndMateAndTheChickTakesAParentsVariant() {
        BlockPos pos = TestWorld.freshArea();
        Parrot blue = parrot(pos, Parrot.Variant.BLUE);
        Parrot green = parrot(pos.east(2), Parrot.Variant.GREEN);
        FakePlayer player = TestWorld.player(pos.south(2));
        // Each parrot gets a fresh apple, since feeding uses up the held stack.
        for (Parrot parrot : List.of(blue, green)) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));
            player.interactOn(parrot, InteractionHand.MAIN_HAND);
            assertTrue(parrot.isInLove());
        }

        // A hundred ticks give the two parrots, two blocks apart, time to meet and breed.
        TestWorld.tick(100);
        // Only babies within eight blocks are counted, so the parents are not included.
        List<Parrot> chicks = TestWorld.level().getEntitiesOfClass(Parrot.class, new AABB(pos).inflate(8), Parrot::isBaby);
        assertEquals(1, chicks.size());
        assertTrue(Set.of(Parrot.Variant.BLUE, Parrot.Variant.GREEN).contains(chicks.get(0).getVariant()));
        // Breeding must leave the parent an adult.
        assertFalse(blue.isBaby());
    }

    @Test
    void aParrotIsABabyWhileItsAgeIsNegative() {
        Parrot parrot = TestWorld.spawn(EntityType.PARROT, TestWorld.freshArea());
        // Any negative age counts as a baby.
        parrot.setAge(-5);
        assertTrue(parrot.isBaby());
        // Age zero is already adult.
        parrot.setAge(0);
        assertFalse(parrot.isBaby());
    }

    @Test
    void aParrotInLoveCannotMateWithItselfOrAnotherKind() {
        BlockPos pos = TestWorld.freshArea();
        Parrot parrot = TestWorld.spawn(EntityType.PARROT, pos);
        Chicken chicken = TestWorld.spawn(EntityType.CHICKEN, pos);
        // Both are put in love with no player as the cause, so canMate is not refused merely for
        // lack of love.
        parrot.setInLove(null);
        chicken.setInLove(null);
        assertFalse(parrot.canMate(parrot));
        assertFalse(parrot.canMate(chicken));
    }
}
