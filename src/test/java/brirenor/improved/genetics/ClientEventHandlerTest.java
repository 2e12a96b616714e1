package brirenor.improved.genetics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class ClientEventHandlerTest {
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void eggTooltipShowsTheVariantItCarries() {
        TestWorld.loader();
        ItemStack egg = new ItemStack(Items.EGG);
        List<String> plain = tooltip(egg);
        assertEquals(1, plain.size());

        CompoundTag tag = new CompoundTag();
        tag.putInt("variant", 2);
        egg.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        assertEquals(List.of(plain.getFirst(), "Variant: 2"), tooltip(egg));

        // A variant stored in another form than an int is not shown.
        tag.putString("variant", "2");
        egg.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        assertEquals(plain, tooltip(egg));
    }
}
