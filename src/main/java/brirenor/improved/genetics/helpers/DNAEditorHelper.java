/*
 * Splits the genes of a tagged item in slot 0 of an editor inventory into separate gene items, and
 * writes edits made to those items back into slot 0's tag. The slot layout is fixed: slots 1 to 5
 * hold subEntityID, healthMultiplier, speedMultiplier, dropMultiplier and canBreed, and slots 6 to
 * 10 hold the type-specific genes kept under extra. putGenes and putExtraGenes fill the gene slots
 * from the tag, refreshData and refreshExtraGenes rebuild the tag from those slots, and
 * getSlotCount tells how many slots apply to the current item. Both sides use the same slot
 * numbers, so moving a gene on one side needs the same change on the other.
 */
package brirenor.improved.genetics.helpers;

import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.item.ModItems;

import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class DNAEditorHelper {
    /**
     * Static so the ifPresent lambdas can hand the stack out. getSlotCount resets it at each call,
     * and refreshData sets it to slot 0.
     */
    private static ItemStack item;

    /**
     * Returns how many gene slots apply, which is also the highest gene slot index since they
     * start at 1. This is the type's DNALists.slotCounts value, DNALists.SlotCounts (5) for a type
     * not listed, or 13 when slot 0 is empty or fails func_77942_o. Example: a type mapped to 5+4
     * gives 9, so slots 1 to 9 are used.
     */
    public static int getSlotCount(LazyOptional<IItemHandler> inventory) {
        // Reset first so that an absent inventory reads as an empty stack rather than the stack
        // left by the previous call.
        item = ItemStack.field_190927_a;
        inventory.ifPresent(h ->{
            item = h.getStackInSlot(0).getStack();
        });
        if(!item.func_190926_b() && item.func_77942_o()) {
            EntityType<?> type = EntityType.func_220327_a(item.func_77978_p().func_74779_i("entityType")).get();
            if(DNALists.slotCounts.containsKey(type)) {
                return DNALists.slotCounts.get(type);
            }else {
                return DNALists.SlotCounts;
            }
        }else {
            return 13;
        }
    }

    /**
     * Creates one GENE item for each base key present in slot 0's tag, tagged with only that key
     * and its value, and inserts it into that key's fixed slot from 1 to 5. A key that is absent
     * leaves its slot untouched.
     */
    public static void putGenes(LazyOptional<IItemHandler> inventory) {
        inventory.ifPresent(h ->{
            CompoundNBT tag = h.getStackInSlot(0).func_77978_p();

            if(tag.func_74764_b("subEntityID")) {
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("subEntityID", tag.func_74762_e("subEntityID"));
                item.func_77982_d(tmp);
                h.insertItem(1, item, false);
            }
            if(tag.func_74764_b("healthMultiplier")) {
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("healthMultiplier", tag.func_74762_e("healthMultiplier"));
                item.func_77982_d(tmp);
                h.insertItem(2, item, false);
            }
            if(tag.func_74764_b("speedMultiplier")) {
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("speedMultiplier", tag.func_74762_e("speedMultiplier"));
                item.func_77982_d(tmp);
                h.insertItem(3, item, false);
            }
            if(tag.func_74764_b("dropMultiplier")) {
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("dropMultiplier", tag.func_74762_e("dropMultiplier"));
                item.func_77982_d(tmp);
                h.insertItem(4, item, false);
            }
            if(tag.func_74764_b("canBreed")) {
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74757_a("canBreed", tag.func_74767_n("canBreed"));
                item.func_77982_d(tmp);
                h.insertItem(5, item, false);
            }
            putExtraGenes(inventory);
        });
    }

    /**
     * Builds gene items for the values under slot 0's extra compound. Each item's tag nests its
     * single value inside its own extra compound, the same shape the DNA item uses. The nine
     * variant types use slot 6. field_220353_aa puts mainGene in 6 and hiddenGene in 7.
     * field_200762_B and field_200769_I put variant in 6 and normalMaxHealth, normalSpeed and
     * jumpStrength in 7 to 9, and field_200769_I alone adds strength in 10.
     */
    public static void putExtraGenes(LazyOptional<IItemHandler> inventory) {
        inventory.ifPresent(h ->{
            ItemStack item = h.getStackInSlot(0);
            // Returns without inserting anything when slot 0 is empty or fails func_77942_o.
            if(!item.func_77942_o() || item.func_190926_b()) return;
            CompoundNBT tag = (CompoundNBT) item.func_77978_p().func_74781_a("extra");
            CompoundNBT tmp = new CompoundNBT();
            CompoundNBT tmp2 = new CompoundNBT();
            EntityType<?> type = EntityType.func_220327_a(item.func_77978_p().func_74779_i("entityType")).get();
            // Logs the whole slot 0 tag at info level on every call.
            ImprovedGenetics.LOGGER.info(item.func_77978_p());
            // These nine types are all the slotCounts keys except field_220353_aa, which uses slot
            // 6 for mainGene instead.
            if((type == EntityType.field_200725_aD || type == EntityType.field_200756_av || type == EntityType.field_200737_ac || type == EntityType.field_200781_U || type == EntityType.field_200762_B || type == EntityType.field_200769_I || type == EntityType.field_203778_ae || type == EntityType.field_200736_ab || type == EntityType.field_200783_W)&& tag.func_74764_b("variant")) {
                item = new ItemStack(ModItems.GENE.get());
                tmp = new CompoundNBT();
                tmp2 = new CompoundNBT();
                tmp.func_74768_a("variant", tag.func_74762_e("variant"));
                tmp2.func_218657_a("extra", tmp);
                item.func_77982_d(tmp2);
                h.insertItem(6, item, false);
            }
            if(type == EntityType.field_220353_aa) {
                if(tag.func_74764_b("mainGene")) {
                    item = new ItemStack(ModItems.GENE.get());
                    tmp = new CompoundNBT();
                    tmp2 = new CompoundNBT();
                    tmp.func_74768_a("mainGene", tag.func_74762_e("mainGene"));
                    tmp2.func_218657_a("extra", tmp);
                    item.func_77982_d(tmp2);
                    h.insertItem(6, item, false);
                }
                if(tag.func_74764_b("hiddenGene")) {
                    item = new ItemStack(ModItems.GENE.get());
                    tmp = new CompoundNBT();
                    tmp2 = new CompoundNBT();
                    tmp.func_74768_a("hiddenGene", tag.func_74762_e("hiddenGene"));
                    tmp2.func_218657_a("extra", tmp);
                    item.func_77982_d(tmp2);
                    h.insertItem(7, item, false);
                }
            }
            if(type == EntityType.field_200762_B || type == EntityType.field_200769_I) {
                if(tag.func_74764_b("normalMaxHealth")) {
                    item = new ItemStack(ModItems.GENE.get());
                    tmp = new CompoundNBT();
                    tmp2 = new CompoundNBT();
                    tmp.func_74780_a("normalMaxHealth", tag.func_74769_h("normalMaxHealth"));
                    tmp2.func_218657_a("extra", tmp);
                    item.func_77982_d(tmp2);
                    h.insertItem(7, item, false);
                }
                if(tag.func_74764_b("normalSpeed")) {
                    item = new ItemStack(ModItems.GENE.get());
                    tmp = new CompoundNBT();
                    tmp2 = new CompoundNBT();
                    tmp.func_74780_a("normalSpeed", tag.func_74769_h("normalSpeed"));
                    tmp2.func_218657_a("extra", tmp);
                    item.func_77982_d(tmp2);
                    h.insertItem(8, item, false);
                }
                if(tag.func_74764_b("jumpStrength")) {
                    item = new ItemStack(ModItems.GENE.get());
                    tmp = new CompoundNBT();
                    tmp2 = new CompoundNBT();
                    tmp.func_74780_a("jumpStrength", tag.func_74769_h("jumpStrength"));
                    tmp2.func_218657_a("extra", tmp);
                    item.func_77982_d(tmp2);
                    h.insertItem(9, item, false);
                }
                if(type == EntityType.field_200769_I) {
                    if(tag.func_74764_b("strength")) {
                        item = new ItemStack(ModItems.GENE.get());
                        tmp = new CompoundNBT();
                        tmp2 = new CompoundNBT();
                        tmp.func_74768_a("strength", tag.func_74762_e("strength"));
                        tmp2.func_218657_a("extra", tmp);
                        item.func_77982_d(tmp2);
                        h.insertItem(10, item, false);
                    }
                }
            }
        });
    }

    /**
     * Writes base gene slots 1 to 5 back into slot 0's tag. A slot that passes func_77942_o has
     * its tag passed to func_197643_a on slot 0's tag, and a slot that fails has its key removed,
     * so taking a gene item out deletes that gene from the DNA. It then resolves the stored
     * entityType and hands listed types to refreshExtraGenes.
     */
    public static void refreshData(LazyOptional<IItemHandler> inventory) {
        inventory.ifPresent(h ->{
            // Kept in the static field so the type lookup after the lambda can read slot 0's
            // stack.
            item = h.getStackInSlot(0);
            CompoundNBT tag = item.func_77978_p();
            String str;
            // SlotCounts is 5, so this loop covers slots 1 to 5, one switch case per slot.
            for(int i = 1; i<=DNALists.SlotCounts;i++) {
                if(h.getStackInSlot(i).func_77942_o()) {
                    tag.func_197643_a(h.getStackInSlot(i).func_77978_p());
                }else {
                    str = null;
                    switch(i) {
                    case 1:
                        str = "subEntityID";
                        break;
                    case 2:
                        str = "healthMultiplier";
                        break;
                    case 3:
                        str = "speedMultiplier";
                        break;
                    case 4:
                        str = "dropMultiplier";
                        break;
                    case 5:
                        str = "canBreed";
                        break;
                    }
                    tag.func_82580_o(str);
                }
            }
        });
        // Extra genes are refreshed only for types listed in DNALists.slotCounts. Any exception
        // while resolving the type is logged with its cause, not rethrown.
        try {
            EntityType<?> type = (EntityType<?>) EntityType.func_220327_a(item.func_77978_p().func_74779_i("entityType")).get();
            if(DNALists.slotCounts.containsKey(type)) {
                refreshExtraGenes(inventory, type);
            }
        }catch(Exception e) {
            ImprovedGenetics.LOGGER.error("If this message is spamming, than there is a huge problem please contact with ExampleDev! This message comes from DNA Editor.", e);
        }
    }

    /**
     * Writes slots 6 up to the type's slotCounts value back into slot 0, removing the matching key
     * from the extra compound for each slot that fails func_77942_o. type must be a slotCounts
     * key, since its value is unboxed as the loop bound; refreshData checks this before calling.
     * Example: for field_200769_I the bound is 10, so slots 6 to 10 map to variant,
     * normalMaxHealth, normalSpeed, jumpStrength and strength.
     */
    public static void refreshExtraGenes(LazyOptional<IItemHandler> inventory, EntityType<?> type) {
        inventory.ifPresent(h -> {
            ItemStack item = h.getStackInSlot(0);
            CompoundNBT tag = item.func_77978_p();
            String str;
            // Fetched once before the loop. Removals act on this extra compound, not on the
            // top-level tag that holds the base genes.
            CompoundNBT extra = (CompoundNBT) tag.func_74781_a("extra");
            for(int i = DNALists.SlotCounts+1; i<=DNALists.slotCounts.get(type);i++) {
                if(h.getStackInSlot(i).func_77942_o()) {
                    tag.func_197643_a(h.getStackInSlot(i).func_77978_p());
                }else {
                    str = null;
                    // This switch must mirror the slots putExtraGenes inserts into. Slots 6 and 7
                    // stand for different keys depending on the type.
                    switch(i) {
                    case 6:
                        if(type == EntityType.field_200725_aD || type == EntityType.field_200756_av || type == EntityType.field_200737_ac || type == EntityType.field_200781_U || type == EntityType.field_200762_B || type == EntityType.field_200769_I || type == EntityType.field_203778_ae || type == EntityType.field_200736_ab || type == EntityType.field_200783_W) {
                            str = "variant";
                        }else if(type == EntityType.field_220353_aa) {
                            str = "mainGene";
                        }
                        break;
                    case 7:
                        if(type == EntityType.field_220353_aa) {
                            str = "hiddenGene";
                        }else if(type == EntityType.field_200762_B || type == EntityType.field_200769_I) {
                            str = "normalMaxHealth";
                        }
                        break;
                    case 8:
                        if(type == EntityType.field_200762_B || type == EntityType.field_200769_I) {
                            str = "normalSpeed";
                        }
                        break;
                    case 9:
                        if(type == EntityType.field_200762_B || type == EntityType.field_200769_I) {
                            str = "jumpStrength";
                        }
                        break;
                    case 10:
                        if(type == EntityType.field_200769_I) {
                            str = "strength";
                        }
                        break;
                    }
                    extra.func_82580_o(str);
                }
            }
        });
    }
}
