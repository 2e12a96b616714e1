package brirenor.improved.genetics.mixins;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.animal.goat.Goat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Goat.class)
public class GoatMixin {
    /**
     * This runs after the vanilla method returns, so horn removal comes after its own updates when
     * a goat grows up.
     */
    @Inject(method = "ageBoundaryReached*", at = @At("RETURN"))
    public void ageBoundaryReached(CallbackInfo ci) {
        Goat goat = (Goat) (Object) this;

        if (goat.hasData(ModDataAttachments.DNA_DATA)) {
            DNAData dna = goat.getData(ModDataAttachments.DNA_DATA);
            CompoundTag additional = dna.additionalGenes();
            // Booleans are stored as bytes. Horns are removed only when the gene is explicitly
            // stored as false. A missing gene leaves them.
            if (additional.contains("horned", Tag.TAG_BYTE) && !additional.getBoolean("horned")) {
                goat.removeHorns();
            }
        }
    }
}
