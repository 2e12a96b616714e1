/*
 * Tests the Moobloom entity in a live test world. It checks that the mob plants its variant's
 * flower, that a bowl gives suspicious stew carrying that flower's effects, that shearing works
 * once and comes back after grazing, and that lightning moves the variant on and records it as a
 * gene. TestWorld.loader() runs once before any test. Each test then takes a fresh area, spawns
 * its mobs through moobloom(), drives the world tick by tick and checks blocks, held items and
 * entity state.
 */
package brirenor.improved.genetics.mob.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.mob.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MoobloomTest {
    @BeforeAll
    static void load() {
        TestWorld.loader();
    }

    /**
     * Spawns through the registered MOOBLOOM type and then overwrites whatever variant spawning
     * picked, so the test decides which flower is involved.
     */
    static Moobloom moobloom(BlockPos pos, MoobloomVariant variant) {
        Moobloom moobloom = TestWorld.spawn(ModEntityTypes.MOOBLOOM.get(), pos);
        moobloom.setMoobloomVariant(variant);
        return moobloom;
    }

    @Test
    void itPlantsItsVariantsFlowerWhereItStands() {
        BlockPos pos = TestWorld.freshArea();
        moobloom(pos, MoobloomVariant.BLUE);
        // The countdown is at most 1599 ticks.
        for (int i = 0; i < 1601 && TestWorld.level().getBlockState(pos).isAir(); i++)
            TestWorld.tick(1);
        // The loop stops as soon as the block is no longer air. Its cap of 1601 ticks is two more
        // than the 1599-tick countdown, so if air is still there at this point, no flower was
        // planted. A BLUE moobloom is expected to plant a cornflower.
        assertTrue(TestWorld.level().getBlockState(pos).is(Blocks.CORNFLOWER));
    }

    @Test
    void aBowlGivesTheFlowersSuspiciousStewOnlyFromAFlowerVariant() {
        BlockPos area = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(area.north(2));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOWL));
        // The green moobloom is spawned four blocks west so it stands apart from the blue one
        // placed at area later. Interacting with it must not consume the action, and the bowl must
        // stay unchanged in the hand.
        assertFalse(player.interactOn(moobloom(area.west(4), MoobloomVariant.GREEN), InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(player.getMainHandItem().is(Items.BOWL));

        assertTrue(player.interactOn(moobloom(area, MoobloomVariant.BLUE), InteractionHand.MAIN_HAND).consumesAction());
        ItemStack stew = player.getMainHandItem();
        assertTrue(stew.is(Items.SUSPICIOUS_STEW));
        // The cast is needed because Blocks.CORNFLOWER is typed as Block. The stew must carry
        // exactly the effects the cornflower block itself reports.
        assertEquals(((FlowerBlock) Blocks.CORNFLOWER).getSuspiciousEffects(), stew.get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
    }

    @Test
    void shearsTakeItsFlowersOnceAndEatingGrassRegrowsThem() {
        BlockPos area = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(area.north(2));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        Moobloom moobloom = moobloom(area, MoobloomVariant.BLUE);

        assertTrue(player.interactOn(moobloom, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(moobloom.isSheared());
        // Shearing drops a variable number of cornflowers, and the test accepts anywhere from 1 to
        // 3 found around the moobloom.
        int flowers = CluckshroomTest.count(CluckshroomTest.itemsAround(moobloom), Items.CORNFLOWER);
        assertTrue(flowers >= 1 && flowers <= 3, flowers + " flowers");
        // A second shear on the already sheared moobloom must do nothing.
        assertFalse(player.interactOn(moobloom, InteractionHand.MAIN_HAND).consumesAction());

        // An adult tries to eat grass 1 time in 1000, on every other tick.
        for (int i = 0; i < 30000 && moobloom.isSheared(); i++)
            TestWorld.tick(1);
        // A try 1 time in 1000 on every other tick is about 1 chance in 2000 per tick. Over the
        // 30000-tick cap that is about 15 expected tries, so a run with no grazing at all is
        // vanishingly rare (about e^-15).
        assertFalse(moobloom.isSheared());
        // The block under the mob turning to dirt shows that the regrowth came from eating grass.
        assertTrue(TestWorld.level().getBlockState(moobloom.blockPosition().below()).is(Blocks.DIRT));
    }

    @Test
    void lightningMovesToTheNextVariantOncePerBoltAndRecordsTheGene() {
        BlockPos area = TestWorld.freshArea();
        Moobloom moobloom = moobloom(area, MoobloomVariant.BLACK);
        // The bolt is spawned on the moobloom's own position. The loop waits up to 40 ticks for
        // the bolt to despawn, so every tick the bolt lived has had its chance to act.
        LightningBolt bolt = TestWorld.spawn(EntityType.LIGHTNING_BOLT, area);
        for (int i = 0; i < 40 && !bolt.isRemoved(); i++)
            TestWorld.tick(1);

        assertTrue(bolt.isRemoved());
        // BLACK is followed by WHITE. Although the bolt lasts several ticks, it moves the variant
        // one step only.
        assertEquals(MoobloomVariant.WHITE, moobloom.getMoobloomVariant());
        // The new variant's id is also stored under the "variant" key of the DNA data's additional
        // genes.
        assertEquals(MoobloomVariant.WHITE.getId(), moobloom.getData(ModDataAttachments.DNA_DATA).additionalGenes().getInt("variant"));
    }
}
