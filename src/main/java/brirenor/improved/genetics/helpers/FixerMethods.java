/*
 * Rewrites stored DNA data so that the keys jumpStregnth and stregnth become jumpStrength and
 * strength. For a horse joining the world, the base health and speed are also rescaled, but only
 * while the old keys are still present. For an item tag, it derives a capitalised entity name,
 * drops the class entry and sets a fixer flag. Both paths use zeroToOne for the key rename.
 */
package brirenor.improved.genetics.helpers;

import brirenor.improved.genetics.capabilities.dna.IDNA;

import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class FixerMethods {
    public static void entityFixer(EntityJoinWorldEvent event, IDNA dna) {
        if (event.getEntity() instanceof AbstractHorseEntity) {
            // The rescale must run before zeroToOne. Once the old keys are removed, this test
            // fails, so the scaling happens at most once. Example: normalMaxHealth 30 with a
            // health multiplier of 1.5 becomes 30 / 1.5 * 10 = 200.
            if (dna.getAdditionalData().func_74764_b("jumpStregnth") || dna.getAdditionalData().func_74764_b("stregnth")) {
                dna.getAdditionalData().func_74780_a("normalMaxHealth", (dna.getAdditionalData().func_74769_h("normalMaxHealth") / dna.getHealthMultiplier()) * 10);
                dna.getAdditionalData().func_74780_a("normalSpeed", (dna.getAdditionalData().func_74769_h("normalSpeed") / dna.getSpeedMultiplier()) * 10);
            }
            // Runs for every horse. It is a no-op when neither old key exists.
            zeroToOne(dna.getAdditionalData());
        }
    }

    public static void itemFixer(ItemStack item) {
        // The item must already carry a tag, since its result is dereferenced directly.
        if (item.func_77978_p().func_74764_b("extra")) {
            if (((CompoundNBT) item.func_77978_p().func_74781_a("extra")).func_74764_b("jumpStregnth") || ((CompoundNBT) item.func_77978_p().func_74781_a("extra")).func_74764_b("stregnth"))
                zeroToOne((CompoundNBT) item.func_77978_p().func_74781_a("extra"));
        }

        if (item.func_77978_p().func_74764_b("entityType")) {
            // Keeps the text after the last colon and uppercases its first letter, so
            // "minecraft:pig" becomes "Pig". With no colon, lastIndexOf returns -1 and the whole
            // id is kept. At least one character must follow the colon.
            String entity = item.func_77978_p().func_74779_i("entityType").substring(item.func_77978_p().func_74779_i("entityType").lastIndexOf(':') + 1);
            entity = entity.substring(0, 1).toUpperCase() + entity.substring(1);
            item.func_77978_p().func_74778_a("entity", entity);
        }

        if (item.func_77978_p().func_74764_b("class")) {
            item.func_77978_p().func_82580_o("class");
        }

        // Written on every call, whichever branches above ran.
        item.func_77978_p().func_74768_a("fixer", 1);
    }

    /**
     * Jump strength is copied as a double and strength as an int. Each old key is removed after
     * copying, so a repeat call changes nothing. An existing new key is overwritten.
     */
    public static void zeroToOne(CompoundNBT tag) {
        if (tag.func_74764_b("jumpStregnth")) {
            tag.func_74780_a("jumpStrength", tag.func_74769_h("jumpStregnth"));
            tag.func_82580_o("jumpStregnth");
        }
        if (tag.func_74764_b("stregnth")) {
            tag.func_74768_a("strength", tag.func_74762_e("stregnth"));
            tag.func_82580_o("stregnth");
        }
    }
}
