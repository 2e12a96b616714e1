/*
 * Tests the Volcow. Grazing raises its lava level, and a bucket draws lava only at level two,
 * which empties the level. It stands in lava without burning or losing health, a bowl gives
 * fire-resistance stew, and natural spawning depends on the ground block and whether a roof stands
 * overhead. eatGrass() and canSpawnOn() are the shared helpers: the first drives grazing tick by
 * tick, the second builds a small spawn spot and asks the vanilla spawn rules about it.
 */
package brirenor.improved.genetics.mob.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VolcowTest {
    @BeforeAll
    static void load() {
        TestWorld.loader();
    }

    /**
     * Precondition: the current lava level is below the target. Grass is placed under the mob on
     * every call because the previous graze turned that block to dirt.
     */
    static void eatGrass(Volcow volcow, int lavaLevel) {
        TestWorld.level().setBlockAndUpdate(volcow.blockPosition().below(), Blocks.GRASS_BLOCK.defaultBlockState());
        // An adult tries to eat grass 1 time in 1000, on every other tick.
        for (int i = 0; i < 30000 && volcow.getLavaLevel() < lavaLevel; i++)
            TestWorld.tick(1);
        // An exact match is required, so one graze must raise the level by exactly one. The loop
        // is capped at 30000 ticks, about 15 expected grazing tries at 1 in 2000 per tick.
        assertEquals(lavaLevel, volcow.getLavaLevel());
        assertTrue(TestWorld.level().getBlockState(volcow.blockPosition().below()).is(Blocks.DIRT));
    }

    @Test
    void eatingGrassRaisesTheLavaLevelAndABucketDrawsLavaOnlyAtLevelTwo() {
        BlockPos area = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(area.north(2));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        Volcow volcow = TestWorld.spawn(ModEntityTypes.VOLCOW.get(), area);

        eatGrass(volcow, 1);
        // At level 1 the bucket interaction is refused and the empty bucket stays in hand.
        assertFalse(player.interactOn(volcow, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(player.getMainHandItem().is(Items.BUCKET));

        eatGrass(volcow, 2);
        assertTrue(player.interactOn(volcow, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(player.getMainHandItem().is(Items.LAVA_BUCKET));
        // Drawing lava consumes the stored level completely, from 2 back to 0.
        assertEquals(0, volcow.getLavaLevel());
    }

    @Test
    void lavaNeitherSetsItOnFireNorHurtsIt() {
        BlockPos area = TestWorld.freshArea();
        Volcow volcow = TestWorld.spawn(ModEntityTypes.VOLCOW.get(), area);
        // Lava is placed on the cell the Volcow already occupies, and 20 ticks then pass so any
        // burning or damage would have time to show.
        TestWorld.level().setBlockAndUpdate(area, Blocks.LAVA.defaultBlockState());
        TestWorld.tick(20);
        assertTrue(volcow.isInLava());
        assertFalse(volcow.isOnFire());
        assertEquals(volcow.getMaxHealth(), volcow.getHealth());
    }

    @Test
    void aBowlGivesAStewOfFireResistance() {
        BlockPos area = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(area.north(2));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOWL));
        Volcow volcow = TestWorld.spawn(ModEntityTypes.VOLCOW.get(), area);

        assertTrue(player.interactOn(volcow, InteractionHand.MAIN_HAND).consumesAction());
        // The stew must hold exactly one effect entry: fire resistance with a duration of 100.
        assertEquals(new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.FIRE_RESISTANCE, 100))),
                player.getMainHandItem().get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
    }

    /**
     * Places the given ground block under a fresh position. When roofed, it also puts stone three
     * blocks above, which the test treats as darkness. It then asks the vanilla spawn rules
     * whether a natural Volcow spawn may happen there, using the level's own random source.
     */
    static boolean canSpawnOn(Block ground, boolean roofed) {
        BlockPos pos = TestWorld.freshArea();
        ServerLevel level = TestWorld.level();
        level.setBlockAndUpdate(pos.below(), ground.defaultBlockState());
        if (roofed)
            level.setBlockAndUpdate(pos.above(3), Blocks.STONE.defaultBlockState());
        return SpawnPlacements.checkSpawnRules(ModEntityTypes.VOLCOW.get(), level, MobSpawnType.NATURAL, pos, level.getRandom());
    }

    @Test
    void itSpawnsOnNetherrackInTheDarkAndOnGrassOnlyInTheLight() {
        // Netherrack allows a spawn under a roof. Grass allows one only in the open, and bare
        // stone never does, even in the open.
        assertTrue(canSpawnOn(Blocks.NETHERRACK, true));
        assertTrue(canSpawnOn(Blocks.GRASS_BLOCK, false));
        assertFalse(canSpawnOn(Blocks.GRASS_BLOCK, true));
        assertFalse(canSpawnOn(Blocks.STONE, false));
    }
}
