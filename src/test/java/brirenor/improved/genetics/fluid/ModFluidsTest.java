/*
 * Checks the registry entries for mud. Its block must be a LiquidBlock and the very object held by
 * ModFluids, its bucket must be a BucketItem, both the still and the flowing fluid must carry the
 * MUD tag, and the fluid's type must be the one ModFluids holds. A fake player looking straight
 * down then uses the bucket, and mud must appear at the player's position.
 */
package brirenor.improved.genetics.fluid;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.LiquidBlock;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class ModFluidsTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("improved_genetics", path);
    }

    @Test
    void mudItsBlockAndBucketAreRegisteredAndTaggedMudAndThePlayersBucketEmptiesIt() {
        // The result is unused; the call comes before any of the registry lookups.
        TestWorld.loader();
        assertInstanceOf(LiquidBlock.class, BuiltInRegistries.BLOCK.get(id("mud")));
        // == checks that the registry holds the same block object, not just an equal one.
        assertTrue(BuiltInRegistries.BLOCK.get(id("mud")) == ModFluids.MUD_FLUID.fluidblock.get());
        assertInstanceOf(BucketItem.class, BuiltInRegistries.ITEM.get(id("mud_bucket")));
        assertTrue(BuiltInRegistries.FLUID.get(id("mud")).defaultFluidState().is(ModFluids.Tags.MUD));
        assertTrue(BuiltInRegistries.FLUID.get(id("flowing_mud")).defaultFluidState().is(ModFluids.Tags.MUD));
        assertTrue(BuiltInRegistries.FLUID.get(id("mud")).getFluidType() == ModFluids.MUD_FLUID.getFluidType().value());

        // Looking down at the ground, the player empties the bucket onto it.
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        // A pitch of 90 degrees points the player's view straight down at the ground.
        player.setXRot(90.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(id("mud_bucket"))));
        player.getMainHandItem().use(TestWorld.level(), player, InteractionHand.MAIN_HAND);
        // The bucket's ray hits the ground below, and the fluid lands in the block the player
        // stands in.
        assertTrue(TestWorld.level().getFluidState(pos).is(ModFluids.Tags.MUD));
    }
}
