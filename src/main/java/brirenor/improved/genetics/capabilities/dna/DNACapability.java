/*
 * Attaches an IDNA record to objects through Forge's capability system and saves it as NBT.
 * register() sets up the storage that converts a DNA to and from a compound tag, plus the factory
 * for default instances. Each DNACapability lazily holds its own DNA and exposes it only for
 * DNA_CAPABILITY; its serialize methods delegate to that storage. register() must run before use,
 * because DNA_CAPABILITY stays null until Forge injects it.
 */
package brirenor.improved.genetics.capabilities.dna;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class DNACapability implements ICapabilitySerializable<INBT> {

    @CapabilityInject(IDNA.class)
    public static final Capability<IDNA> DNA_CAPABILITY = null;

    /**
     * Created lazily, giving one DNA per capability object.
     */
    private final LazyOptional<IDNA> holder = LazyOptional.of(() -> new DNA());

    public static void register() {
        CapabilityManager.INSTANCE.register(IDNA.class, new Capability.IStorage<IDNA>() {
            @Nullable
            @Override
            public INBT writeNBT(Capability<IDNA> capability, IDNA instance, Direction side) {
                CompoundNBT tag = new CompoundNBT();
                tag.func_74757_a("isApplied", instance.isApplied());
                tag.func_74768_a("subEntityID", instance.getSubEntityID());
                tag.func_74768_a("healthMultiplier", instance.getHealthMultiplier());
                tag.func_74768_a("speedMultiplier", instance.getSpeedMultiplier());
                tag.func_74768_a("dropMultiplier", instance.getDropMultiplier());
                tag.func_74757_a("canBreed", instance.canBreed());
                // A null value is written as an empty compound, so readNBT always finds a compound
                // under "additional".
                if (instance.getAdditionalData() == null) {
                    tag.func_218657_a("additional", new CompoundNBT());
                } else {
                    tag.func_218657_a("additional", instance.getAdditionalData());
                }
                return tag;
            }

            @Override
            public void readNBT(Capability<IDNA> capability, IDNA instance, Direction side, INBT nbt) {
                // Only DNA has the setters used below. nbt is also cast to CompoundNBT, so any
                // other tag type throws ClassCastException.
                if (!(instance instanceof DNA)) {
                    throw new IllegalArgumentException("Can not deserialize to an instance that isn't the default implementation");
                }
                ((DNA) instance).setApplied(((CompoundNBT)nbt).func_74767_n("isApplied"));
                ((DNA) instance).setSubEntityID(((CompoundNBT)nbt).func_74762_e("subEntityID"));
                ((DNA) instance).setHealthMultiplier(((CompoundNBT)nbt).func_74762_e("healthMultiplier"));
                ((DNA) instance).setSpeedMultiplier(((CompoundNBT)nbt).func_74762_e("speedMultiplier"));
                ((DNA) instance).setDropMultiplier(((CompoundNBT)nbt).func_74762_e("dropMultiplier"));
                ((DNA) instance).setCanBreed(((CompoundNBT)nbt).func_74767_n("canBreed"));
                ((DNA) instance).setAdditionalData(((CompoundNBT)nbt).func_74775_l("additional"));
            }
        }, () -> new DNA());
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Any other capability receives an empty optional.
        return cap == DNA_CAPABILITY ? holder.cast() : LazyOptional.empty();
    }

    @Override
    public INBT serializeNBT() {
        //noinspection ConstantConditions
        return DNA_CAPABILITY.getStorage().writeNBT(DNA_CAPABILITY, holder.orElseThrow(() -> new IllegalArgumentException("LazyOptional is empty.")), null);
    }

    @Override
    public void deserializeNBT(INBT nbt) {
        //noinspection ConstantConditions
        DNA_CAPABILITY.getStorage().readNBT(DNA_CAPABILITY, holder.orElseThrow(() -> new IllegalArgumentException("LazyOptional is empty.")), null, nbt);
    }
}
