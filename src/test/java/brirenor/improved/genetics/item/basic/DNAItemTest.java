/*
 * Checks the DNA item's tooltip. A cow's DNA attachment is turned into a tag by
 * DNAHandler.getDNATag and stored as the stack's custom data. appendHoverText must render that tag
 * as fixed labelled lines, and must add nothing for a stack with no custom data.
 */
package brirenor.improved.genetics.item.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.handlers.DNAHandler;
import brirenor.improved.genetics.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class DNAItemTest {
    @Test
    void dnaTooltipListsTheSampleGenesWithTheirLabels() {
        Cow cow = TestWorld.spawn(EntityType.COW, TestWorld.freshArea());
        CompoundTag genes = new CompoundTag();
        genes.putBoolean("horned", true);
        genes.putInt("variant", 2);
        // The expected list below ties 3, -2, 1 and false to the health, speed, drop and breeding
        // lines; the two extra genes show under Additional Info.
        cow.setData(ModDataAttachments.DNA_DATA, new DNAData(1, 3, -2, 1, false, genes));
        ItemStack dna = new ItemStack(ModItems.DNA.get());
        dna.set(DataComponents.CUSTOM_DATA, CustomData.of(DNAHandler.getDNATag(cow)));

        List<Component> tooltip = new ArrayList<>();
        dna.getItem().appendHoverText(dna, Item.TooltipContext.of(TestWorld.level()), tooltip, TooltipFlag.NORMAL);
        // Variant is expected before horned although horned was put first, so the gene order is
        // fixed by this list and not by insertion order; gene names are capitalised and indented
        // by two spaces.
        assertEquals(List.of("Entity: Cow", "Species: Zertus", "Health Multiplier: 3", "Speed Modifier: -2",
                        "Drop Multiplier: 1", "Can Breed: false", "Additional Info:", "  Variant: 2", "  Horned: true"),
                tooltip.stream().map(Component::getString).toList());

        tooltip.clear();
        ItemStack empty = new ItemStack(ModItems.DNA.get());
        empty.getItem().appendHoverText(empty, Item.TooltipContext.of(TestWorld.level()), tooltip, TooltipFlag.NORMAL);
        // A fresh DNA stack has no custom data, and the tooltip must then stay empty rather than
        // print blank labels.
        assertEquals(List.of(), tooltip);
    }
}
