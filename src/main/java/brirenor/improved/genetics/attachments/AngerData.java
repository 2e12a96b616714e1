/*
 * Stores an anger countdown and an optional target UUID as an immutable record, with a codec for
 * saved data and a stream codec for network buffers. Changes go through the with-methods, which
 * return new copies.
 */
package brirenor.improved.genetics.attachments;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record AngerData(int remainingPersistentAngerTime, UUID persistentAngerTarget) {
    /**
     * The target is written as an optional field, so a null target is left out on save and comes
     * back as null through orElse(null).
     */
    public static final Codec<AngerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("remaining_persistent_anger_time").forGetter(AngerData::remainingPersistentAngerTime),
            UUIDUtil.CODEC.optionalFieldOf("persistent_anger_target").forGetter(data -> Optional.ofNullable(data.persistentAngerTarget()))
    ).apply(instance, (time, target) -> new AngerData(time, target.orElse(null))));

    /**
     * Writes the time as a VarInt and then the target with the plain UUID stream codec, which has
     * no optional wrapper, unlike CODEC.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AngerData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            AngerData::remainingPersistentAngerTime,
            UUIDUtil.STREAM_CODEC,
            AngerData::persistentAngerTarget,
            AngerData::new
    );

    public AngerData withRemainingPersistentAngerTime(int time) {
        return new AngerData(time, persistentAngerTarget);
    }

    public AngerData withPersistentAngerTarget(UUID target) {
        return new AngerData(remainingPersistentAngerTime, target);
    }
}
