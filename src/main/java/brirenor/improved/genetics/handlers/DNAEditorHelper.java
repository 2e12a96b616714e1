/*
 * Moves genes between a DNA item in slot 0 and single-gene items in later slots. putGenes splits
 * the DNA's custom data into one gene per mapped slot, with "additional" entries following.
 * refreshData reads the slots back into a copy of the data and sets it on the item.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.item.ModItems;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.items.IItemHandler;

public class DNAEditorHelper {

    public static void putGenes(IItemHandler inventory) {
        ItemStack dna = inventory.getStackInSlot(0);
        if (!dna.isEmpty() && dna.has(DataComponents.CUSTOM_DATA)) {
            CompoundTag dnaTag = dna.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            int totalSlots = dnaTag.getInt("slotCount");
            for (Map.Entry<Integer, String> entry : DNALists.TAG_KEYS.entrySet()) {
                // Stops at the first entry whose slot is beyond "slotCount", skipping all later
                // entries in the map's iteration order; a DNA without "slotCount" reads 0.
                if (entry.getKey() > totalSlots) {
                    break;
                }
                ItemStack gene = new ItemStack(ModItems.GENE.get());
                CompoundTag geneTag = new CompoundTag();
                // If the DNA lacks this key, putValue writes nothing and the gene is still
                // inserted with an empty tag.
                CompoundTagHelper.putValue(dnaTag, geneTag, entry.getValue());
                gene.set(DataComponents.CUSTOM_DATA, CustomData.of(geneTag));
                inventory.insertItem(entry.getKey(), gene, false);
            }
            if (totalSlots > DNALists.TAG_KEYS.size())
                putExtraGenes(inventory, totalSlots);
        }
    }

    public static void putExtraGenes(IItemHandler inventory, int totalSlots) {
        ItemStack dna = inventory.getStackInSlot(0);
        if (!dna.isEmpty() && dna.has(DataComponents.CUSTOM_DATA)) {
            CompoundTag dnaTag = dna.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            CompoundTag additionalGenes = dnaTag.getCompound("additional");
            int currentIndex = DNALists.TAG_KEYS.size();
            for (String key : DNALists.ADDITIONAL_TAG_KEYS) {
                if (currentIndex <= totalSlots) {
                    ItemStack gene = new ItemStack(ModItems.GENE.get());
                    CompoundTag geneTag = new CompoundTag();
                    // Keys the DNA lacks, or that putValue cannot copy, take no slot; the index is
                    // raised before inserting, so the first extra gene lands in slot
                    // TAG_KEYS.size() + 1 and the rest follow in order.
                    if (additionalGenes.contains(key) && CompoundTagHelper.putValue(additionalGenes, geneTag, key)) {
                        currentIndex++;
                        gene.set(DataComponents.CUSTOM_DATA, CustomData.of(geneTag));
                        inventory.insertItem(currentIndex, gene, false);
                    }
                } else {
                    break;
                }
            }
        }
    }

    public static void refreshData(IItemHandler inventory) {
        ItemStack dna = inventory.getStackInSlot(0);
        if (!dna.isEmpty() && dna.has(DataComponents.CUSTOM_DATA)) {
            CompoundTag dnaTag = dna.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            for (Map.Entry<Integer, String> entry : DNALists.TAG_KEYS.entrySet()) {
                ItemStack gene = inventory.getStackInSlot(entry.getKey());
                // An empty slot or a gene without its mapped key removes that key from the DNA;
                // otherwise merge copies every key of the gene tag, not only the mapped one.
                if (!gene.has(DataComponents.CUSTOM_DATA)) {
                    dnaTag.remove(entry.getValue());
                    continue;
                }
                CompoundTag geneTag = gene.get(DataComponents.CUSTOM_DATA).copyTag();
                if (geneTag.contains(entry.getValue()))
                    dnaTag.merge(geneTag);
                else {
                    dnaTag.remove(entry.getValue());
                }
            }
            refreshExtraGenes(inventory, dnaTag, dnaTag.getInt("slotCount"));
            dna.set(DataComponents.CUSTOM_DATA, CustomData.of(dnaTag));
        }
    }

    public static void refreshExtraGenes(IItemHandler inventory, CompoundTag dnaTag, int totalSlots) {
        CompoundTag additionalGenes = new CompoundTag();
        int currentIndex = DNALists.TAG_KEYS.size() + 1;
        // Keeps only ADDITIONAL_TAG_KEYS entries from these slots, with a later slot winning on a
        // repeated key; "additional" is replaced whole, so genes removed from slots drop out of
        // the DNA.
        while (currentIndex <= totalSlots) {
            if (inventory.getStackInSlot(currentIndex).has(DataComponents.CUSTOM_DATA)) {
                CompoundTag geneTag = inventory.getStackInSlot(currentIndex).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
                for (String key : geneTag.getAllKeys()) {
                    if (DNALists.ADDITIONAL_TAG_KEYS.contains(key)) {
                        CompoundTagHelper.putValue(geneTag, additionalGenes, key);
                    }
                }
            }
            currentIndex++;
        }

        dnaTag.put("additional", additionalGenes);
    }
}
