/*
 * An item with no behaviour of its own, built from default Properties with IG_TAB applied.
 */
package brirenor.improved.genetics.item.basic;

import brirenor.improved.genetics.ImprovedGenetics;

import net.minecraft.item.Item;

public class BasicItem extends Item {
    public BasicItem() {
        super(new Properties().func_200916_a(ImprovedGenetics.IG_TAB));
    }
}
