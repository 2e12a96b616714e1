/*
 * Checks the brown mushroomed egg as a thrown item. Thrown at a cow it must turn the cow into a
 * brown mooshroom, and thrown at a chicken into a brown cluckshroom, even when the egg is saved
 * and loaded again mid-flight. Landing on a block, some eggs hatch baby cluckshrooms of the same
 * type. The converted mob carries the mushroom type as the variant gene in its DNA attachment.
 */
package brirenor.improved.genetics.item.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.entity.Cluckshroom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.MushroomCow.MushroomType;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class MushroomedEggEntityTest {
    /** A brown mushroomed egg thrown from a player at the area's centre, facing south, pitched down. */
    static void throwBrownEgg(FakePlayer player, float pitch) {
        // Pitch is in degrees downward: 20 aims the egg over a short distance, 90 drops it at the
        // thrower's feet.
        player.setXRot(pitch);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BROWN_MUSHROOMED_EGG.get()));
        player.getMainHandItem().use(TestWorld.level(), player, InteractionHand.MAIN_HAND);
    }

    static <T extends LivingEntity> T hitBy(LivingEntity target, Class<T> into, boolean reloadInFlight) {
        // The thrower stands three blocks north of the target so that a southward throw at 20
        // degrees down reaches it.
        FakePlayer player = TestWorld.player(target.blockPosition().north(3));
        throwBrownEgg(player, 20.0F);
        // The egg is looked for within two blocks of the thrower, right after the throw and before
        // any tick.
        ThrownEgg egg = TestWorld.level().getEntitiesOfClass(ThrownEgg.class, player.getBoundingBox().inflate(2.0)).get(0);
        if (reloadInFlight) {
            // Saved and loaded again (a chunk reload) while it flies.
            CompoundTag saved = new CompoundTag();
            egg.save(saved);
            egg.discard();
            // The entity is rebuilt from its saved tag, so the brown type must survive saving for
            // the conversion below to happen.
            egg = (ThrownEgg) EntityType.create(saved, TestWorld.level()).orElseThrow();
            TestWorld.level().addFreshEntity(egg);
        }
        // At most three ticks, stopping as soon as the target is gone.
        for (int i = 0; i < 3 && !target.isRemoved(); i++)
            TestWorld.tick(1);
        assertTrue(target.isRemoved());
        // The egg breaks on the mob it hit.
        assertTrue(egg.isRemoved());
        // The search box is the removed target's last box, grown by half a block, where the
        // converted mob appears.
        List<T> found = TestWorld.level().getEntitiesOfClass(into, target.getBoundingBox().inflate(0.5));
        assertEquals(1, found.size());
        T converted = found.get(0);
        // The variant gene stores the MushroomType ordinal, so brown is checked by its ordinal.
        assertEquals(MushroomType.BROWN.ordinal(), converted.getData(ModDataAttachments.DNA_DATA).additionalGenes().getInt("variant"));
        return converted;
    }

    @Test
    void thrownAtACowOrAChickenItGivesAMooshroomOrACluckshroomOfItsTypeAlsoAfterAReloadInFlight() {
        TestWorld.loader();
        MushroomCow mooshroom = hitBy(TestWorld.spawn(EntityType.COW, TestWorld.freshArea()), MushroomCow.class, false);
        assertEquals(MushroomType.BROWN, mooshroom.getVariant());
        Cluckshroom cluckshroom = hitBy(TestWorld.spawn(EntityType.CHICKEN, TestWorld.freshArea()), Cluckshroom.class, true);
        assertEquals(MushroomType.BROWN, cluckshroom.getCluckshroomType());
    }

    @Test
    void onABlockSomeEggsHatchBabyCluckshroomsOfTheirType() {
        BlockPos area = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(area);
        // One egg in 8 hatches: none of 120 hatch about once in 10^7 runs.
        for (int i = 0; i < 120; i++)
            throwBrownEgg(player, 90.0F);
        // Three ticks let every egg, dropped straight down, reach the ground and break.
        TestWorld.tick(3);

        AABB around = new AABB(area).inflate(2.0);
        // No thrown egg may be left near the thrower once they have landed.
        assertTrue(TestWorld.level().getEntitiesOfClass(ThrownEgg.class, around).isEmpty());
        List<Cluckshroom> chicks = TestWorld.level().getEntitiesOfClass(Cluckshroom.class, around);
        assertTrue(chicks.size() > 0);
        assertTrue(chicks.stream().allMatch(c -> c.isBaby() && c.getCluckshroomType() == MushroomType.BROWN));
    }
}
