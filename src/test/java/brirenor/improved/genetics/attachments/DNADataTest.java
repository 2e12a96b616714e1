/*
 * Round-trips one DNAData value through its two serialized forms. One is the attachment's save and
 * load between two empty attachment holders; the other is the stream codec writing into and
 * reading back from a byte buffer. Both checks compare against a freshly built sample, so they
 * depend on DNAData's equals and not on object identity.
 */
package brirenor.improved.genetics.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import brirenor.improved.genetics.TestWorld;

import net.neoforged.neoforge.attachment.AttachmentHolder;

import org.junit.jupiter.api.Test;

class DNADataTest {
    /**
     * Registry access built from the built-in registries, enough for both the attachment
     * serializer and the registry-aware buffer.
     */
    private static final RegistryAccess REGISTRIES = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);

    private static DNAData sample() {
        CompoundTag genes = new CompoundTag();
        genes.putInt("variant", 3);
        genes.putBoolean("horned", true);
        // Mixes negative and positive numbers, a false flag and a nested gene tag, so signs, the
        // boolean and the tag contents all have to survive.
        return new DNAData(-1, 9, -2, 1, false, genes);
    }

    @Test
    void dnaSavedThroughTheAttachmentComesBackEqual() {
        // The mod must be loaded so that the DNA_DATA attachment type is registered before any
        // holder uses it.
        TestWorld.loader();
        AttachmentHolder saved = new AttachmentHolder() {};
        saved.setData(ModDataAttachments.DNA_DATA, sample());

        AttachmentHolder loaded = new AttachmentHolder() {};
        loaded.deserializeAttachments(REGISTRIES, saved.serializeAttachments(REGISTRIES));
        assertEquals(sample(), loaded.getData(ModDataAttachments.DNA_DATA));
    }

    @Test
    void dnaSyncedThroughTheStreamCodecComesBackEqual() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), REGISTRIES);
        DNAData.STREAM_CODEC.encode(buf, sample());
        assertEquals(sample(), DNAData.STREAM_CODEC.decode(buf));
    }
}
