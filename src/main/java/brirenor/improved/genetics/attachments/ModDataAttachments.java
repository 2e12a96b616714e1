/*
 * Registers three data attachment types with NeoForge under the "improved_genetics" namespace
 * through a deferred register, and the suppliers resolve only once that register has been attached
 * to the mod event bus. Each type gives a default value the first time a holder's data is read and
 * a codec for saving. The DNA and mud types also give a stream codec so that their values are
 * synced to clients.
 */
package brirenor.improved.genetics.attachments;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModDataAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "improved_genetics");

    /**
     * The default comes from createRandom, so each holder gets its own random DNA when the
     * attachment is first read.
     */
    public static final Supplier<AttachmentType<DNAData>> DNA_DATA = ModDataAttachments.ATTACHMENT_TYPES.register("dna_data",
            () -> AttachmentType.builder(DNAData::createRandom)
                    .serialize(DNAData.CODEC)
                    .sync(DNAData.STREAM_CODEC)
                    .build());

    public static final Supplier<AttachmentType<MuddyData>> MUDDY_DATA = ModDataAttachments.ATTACHMENT_TYPES.register("muddy_data",
            () -> AttachmentType.builder(MuddyData::createRandom)
                    .serialize(MuddyData.CODEC)
                    .sync(MuddyData.STREAM_CODEC)
                    .build());

    /**
     * No sync codec is set, so anger data is saved but not sent to clients. It defaults to no time
     * and no target, which CODEC can save because it treats the target as optional.
     */
    public static final Supplier<AttachmentType<AngerData>> ANGER_DATA = ModDataAttachments.ATTACHMENT_TYPES.register("anger_data",
            () -> AttachmentType.builder(() -> new AngerData(0, null))
                    .serialize(AngerData.CODEC)
                    .build());

}
