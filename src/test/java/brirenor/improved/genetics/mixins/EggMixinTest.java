/*
 * Checks that a vanilla egg whose custom data holds a variant number passes that number on. The
 * thrown egg is tagged "Variant:" followed by the number. When it hatches, each chick gets the
 * number as the variant gene in its DNA attachment. The hatch rolls come from
 * AdditionalVariants.RANDOM, which the test seeds so that exactly four chicks come out.
 */
package brirenor.improved.genetics.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.AdditionalVariants;
import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class EggMixinTest {
    /** The first two rolls of this seed are 0 of 8 (hatch) and 0 of 32 (four chicks). */
    private static final long FOUR_CHICKS = 4104L;

    @Test
    void aThrownVariantEggIsTaggedAndHatchesChicksOfThatVariant() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        // Looking straight down, the egg lands at the thrower's feet, inside the search box.
        player.setXRot(90.0F);
        CompoundTag data = new CompoundTag();
        data.putInt("variant", 3);
        ItemStack egg = new ItemStack(Items.EGG);
        egg.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        player.setItemInHand(InteractionHand.MAIN_HAND, egg);
        AABB around = new AABB(pos).inflate(4);

        Items.EGG.use(TestWorld.level(), player, InteractionHand.MAIN_HAND);
        List<ThrownEgg> thrown = TestWorld.level().getEntitiesOfClass(ThrownEgg.class, around, e -> true);
        assertEquals(1, thrown.size());
        // The variant moves from the item's custom data to an entity tag such as "Variant:3".
        assertTrue(thrown.get(0).getTags().contains("Variant:3"));

        // The seed is set after the throw and right before the ticks, so the two hatch rolls are
        // the first ones drawn from it.
        AdditionalVariants.RANDOM.setSeed(FOUR_CHICKS);
        TestWorld.tick(5);
        assertTrue(thrown.get(0).isRemoved());
        List<Chicken> chicks = TestWorld.level().getEntitiesOfClass(Chicken.class, around, e -> true);
        // Four chicks is the largest hatch, as chosen by the seeded second roll.
        assertEquals(4, chicks.size());
        for (Chicken chick : chicks) {
            assertTrue(chick.isBaby());
            assertEquals(3, chick.getData(ModDataAttachments.DNA_DATA).additionalGenes().getInt("variant"));
        }
    }
}
