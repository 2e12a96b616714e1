package brirenor.improved.genetics.item.basic;

import net.minecraft.world.item.Item;

/**
 * Creative tool. Used on a mob in creative mode, EventHandler writes the mob's DNA tag into this
 * item's custom data; as a DNA item it then shows that tag in its tooltip.
 */
public class TagItem extends DNAItem {
    public TagItem(Item.Properties properties) {
        super(properties);
    }
}
