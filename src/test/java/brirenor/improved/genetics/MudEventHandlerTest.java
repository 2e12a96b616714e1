/*
 * Drives the mud fluid through the live overworld. A pig standing in mud turns muddy and faster,
 * keeps that state through a save and reload, and loses both in water. Mud meeting lava becomes
 * dirt, whichever of the two is placed first. Each test takes its own fresh area, so blocks placed
 * here never touch another test's.
 */
package brirenor.improved.genetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.attachments.MuddyData;
import brirenor.improved.genetics.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MudEventHandlerTest {
    @Test
    void aPigInMudTurnsMuddyAndFasterAndWaterWashesItClean() {
        BlockPos pos = TestWorld.freshArea();
        Pig pig = TestWorld.spawn(EntityType.PIG, pos);
        // Without AI the pig stays on the placed block, so one tick in the fluid is enough to
        // judge its state.
        pig.setNoAi(true);
        AttributeInstance speed = pig.getAttribute(Attributes.MOVEMENT_SPEED);
        // The base speed is read before any mud, so the later checks can compare against it.
        double cleanSpeed = speed.getValue();
        assertEquals(MuddyData.MuddyState.CLEAN, pig.getData(ModDataAttachments.MUDDY_DATA).muddyState());

        TestWorld.level().setBlockAndUpdate(pos, ModFluids.MUD_FLUID.fluidblock.get().defaultBlockState());
        TestWorld.tick(1);
        assertEquals(MuddyData.MuddyState.MUDDY, pig.getData(ModDataAttachments.MUDDY_DATA).muddyState());
        // The muddy bonus adds 0.05 to the speed. The 1e-9 tolerance absorbs floating-point
        // rounding in the attribute sum.
        assertEquals(cleanSpeed + 0.05, speed.getValue(), 1e-9);

        // Saved and loaded again (a chunk reload), the pig keeps its mud and its flower.
        MuddyData muddy = pig.getData(ModDataAttachments.MUDDY_DATA).withFlowered(true);
        pig.setData(ModDataAttachments.MUDDY_DATA, muddy);
        CompoundTag saved = new CompoundTag();
        // Saving to a tag and creating a new entity from it stands for a chunk reload. The old pig
        // is discarded first, so only one pig stays in the world.
        pig.save(saved);
        pig.discard();
        // The reloaded pig is a new object, so its speed attribute must be fetched again; the old
        // instance belongs to the discarded entity.
        pig = (Pig) EntityType.create(saved, TestWorld.level()).orElseThrow();
        TestWorld.level().addFreshEntity(pig);
        assertEquals(muddy, pig.getData(ModDataAttachments.MUDDY_DATA));
        speed = pig.getAttribute(Attributes.MOVEMENT_SPEED);

        TestWorld.level().setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
        TestWorld.tick(1);
        assertEquals(MuddyData.MuddyState.CLEAN, pig.getData(ModDataAttachments.MUDDY_DATA).muddyState());
        // Washing must remove the modifier by its id, not merely lower the value, so both the id
        // and the value are checked.
        assertFalse(speed.hasModifier(MuddyData.MUDDY_SPEED_MODIFIER_ID));
        assertEquals(cleanSpeed, speed.getValue(), 1e-9);
    }

    @Test
    void mudBesideLavaTurnsIntoDirt() {
        BlockPos pos = TestWorld.freshArea();
        TestWorld.level().setBlockAndUpdate(pos, Blocks.LAVA.defaultBlockState());
        TestWorld.level().setBlockAndUpdate(pos.east(), ModFluids.MUD_FLUID.fluidblock.get().defaultBlockState());
        // Here the lava is placed first and the mud is set down next to it.
        assertTrue(TestWorld.level().getBlockState(pos.east()).is(Blocks.DIRT));

        // Lava poured beside mud that lies there already.
        TestWorld.level().setBlockAndUpdate(pos.south(2), ModFluids.MUD_FLUID.fluidblock.get().defaultBlockState());
        // Here the order is reversed: the lava is placed west of mud that is already there.
        TestWorld.level().setBlockAndUpdate(pos.south(2).west(), Blocks.LAVA.defaultBlockState());
        assertTrue(TestWorld.level().getBlockState(pos.south(2)).is(Blocks.DIRT));
    }
}
