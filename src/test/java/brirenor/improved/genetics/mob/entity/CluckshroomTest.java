/*
 * Checks cluckshroom behaviour in the shared test world: laying mushroomed eggs, being sheared
 * back into a chicken, flipping type under lightning, seeking shade in daylight and planting
 * mushrooms in the dark. The helpers count dropped item entities within three blocks of a mob,
 * summing stack sizes across entities. Each test uses a fresh area, so mobs and blocks from one
 * test do not reach another.
 */
package brirenor.improved.genetics.mob.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.MushroomCow.MushroomType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CluckshroomTest {
    @BeforeAll
    static void load() {
        // Called once before any test in this class.
        TestWorld.loader();
    }

    static List<ItemEntity> itemsAround(Entity entity) {
        return TestWorld.level().getEntitiesOfClass(ItemEntity.class, entity.getBoundingBox().inflate(3.0));
    }

    static int count(List<ItemEntity> items, net.minecraft.world.item.Item item) {
        // Stack counts are summed over all matching entities, so two single drops and one stack of
        // two both give 2.
        return items.stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void aBrownCluckshroomLaysABrownMushroomedEgg() {
        Cluckshroom cluckshroom = TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), TestWorld.freshArea());
        cluckshroom.setCluckshroomType(MushroomType.BROWN);
        // With the countdown at 1, the very next tick lays an egg.
        cluckshroom.eggTime = 1;
        TestWorld.tick(1);

        List<ItemEntity> items = itemsAround(cluckshroom);
        assertEquals(1, count(items, ModItems.BROWN_MUSHROOMED_EGG.get()));
        // A single item entity means the brown egg is the only thing dropped.
        assertEquals(1, items.size());
    }

    @Test
    void shearsTurnAnAdultIntoAChickenAndDropTwoMushrooms() {
        BlockPos area = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(area.north(2));
        Cluckshroom baby = TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), area.east(4));
        // A baby a full day from growing up, which shears must refuse.
        baby.setAge(-24000);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        // Refusal means the interaction consumes no action and the baby is not harmed.
        assertFalse(player.interactOn(baby, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(baby.isAlive());

        Cluckshroom cluckshroom = TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), area);
        UUID id = cluckshroom.getUUID();
        assertTrue(player.interactOn(cluckshroom, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(cluckshroom.isRemoved());
        List<Chicken> chickens = TestWorld.level().getEntitiesOfClass(Chicken.class, cluckshroom.getBoundingBox().inflate(1.0));
        assertEquals(1, chickens.size());
        // getEntitiesOfClass(Chicken) would also match a cluckshroom, so the exact type is checked
        // to be a plain chicken.
        assertSame(EntityType.CHICKEN, chickens.get(0).getType());
        // The chicken takes the cluckshroom's UUID, and the level finds it under that UUID.
        TestWorld.tick(1);
        assertSame(chickens.get(0), TestWorld.level().getEntity(id));
        // A new cluckshroom is red, so shearing drops two red mushrooms.
        assertEquals(2, count(itemsAround(cluckshroom), Items.RED_MUSHROOM));
        // One shearing costs the shears one point of durability.
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void lightningFlipsTheTypeOncePerBoltAndRecordsTheGene() {
        BlockPos area = TestWorld.freshArea();
        Cluckshroom cluckshroom = TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), area);
        // A freshly spawned cluckshroom is red.
        assertEquals(MushroomType.RED, cluckshroom.getCluckshroomType());
        LightningBolt bolt = TestWorld.spawn(EntityType.LIGHTNING_BOLT, area);
        // A bolt lives for several ticks, so the loop runs until it is removed, up to forty ticks.
        for (int i = 0; i < 40 && !bolt.isRemoved(); i++)
            TestWorld.tick(1);

        assertTrue(bolt.isRemoved());
        // A single flip, red to brown, although the bolt lasted several ticks.
        assertEquals(MushroomType.BROWN, cluckshroom.getCluckshroomType());
        // The new type is also stored as the variant gene, as its ordinal.
        assertEquals(MushroomType.BROWN.ordinal(), cluckshroom.getData(ModDataAttachments.DNA_DATA).additionalGenes().getInt("variant"));
    }

    @Test
    void inDaylightItWalksIntoTheShade() {
        BlockPos area = TestWorld.freshArea();
        // A 5 by 5 stone roof three blocks up, two to six blocks east of the area's centre.
        for (BlockPos pos : BlockPos.betweenClosed(area.offset(2, 3, -2), area.offset(6, 3, 2)))
            TestWorld.level().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        // Spawned three blocks west, out in the open sky.
        Cluckshroom cluckshroom = TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), area.west(3));
        // Up to a hundred ticks, stopping once it stands under the roof.
        for (int i = 0; i < 100 && TestWorld.level().canSeeSky(cluckshroom.blockPosition()); i++)
            TestWorld.tick(1);
        assertFalse(TestWorld.level().canSeeSky(cluckshroom.blockPosition()));
    }

    @Test
    void inTheDarkItPlantsItsMushroomAndInTheLightItDoesNot() {
        BlockPos area = TestWorld.freshArea();
        BlockPos dark = area.west(4);
        // A 5 by 5 stone roof three blocks above the dark spot.
        for (BlockPos pos : BlockPos.betweenClosed(dark.offset(-2, 3, -2), dark.offset(2, 3, 2)))
            TestWorld.level().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        Cluckshroom inTheDark = TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), dark);
        inTheDark.setCluckshroomType(MushroomType.BROWN);
        BlockPos lit = area.east(4);
        // The lit cluckshroom, under open sky, is red, and its spot must stay air.
        TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), lit);

        // The first countdown is at most 1199 ticks.
        TestWorld.tick(1201);
        assertTrue(TestWorld.level().getBlockState(dark).is(Blocks.BROWN_MUSHROOM));
        // Only the shaded cluckshroom plants, and it plants its own brown type.
        assertTrue(TestWorld.level().getBlockState(lit).isAir());
    }
}
