/*
 * An item for holding a machine position, built from Properties with IG_TAB and the value 1
 * applied. When a stack carries an NBT tag, its tooltip gains one line with the PosX, PosY and
 * PosZ integers read from that tag. A stack with no tag shows only the lines the base class adds.
 */
package brirenor.improved.genetics.item.basic;

import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class MachineCard extends Item {

    public MachineCard() {
        super(new Properties().func_200916_a(ImprovedGenetics.IG_TAB).func_200917_a(1));
    }

    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {

        // Keeps whatever the base class adds, so the position line always comes after it.
        super.func_77624_a(stack, worldIn, tooltip, flagIn);
        // The same tag is read three times, once per coordinate; the values are joined with spaces
        // after the MACHINE_POS text.
        if (stack.func_77978_p() != null)
            tooltip.add(new TranslationTextComponent("§3" + TranslationStrings.MACHINE_POS + ": §3§b" + stack.func_77978_p().func_74762_e("PosX") + " " + stack.func_77978_p().func_74762_e("PosY") + " " + stack.func_77978_p().func_74762_e("PosZ") + "§b"));
    }

}
