/*
 * Tracks an entity's mud state as a countdown, wetTime, plus a flowered flag. The sign of wetTime
 * encodes the state: positive means muddy, zero means dry and negative means clean. setMuddy sets
 * 2400, each tick call lowers it by one until it reaches 0, and clean resets it to -1. Records are
 * immutable, so callers must keep the value returned by tick, setMuddy or clean, or the change is
 * lost.
 */
package brirenor.improved.genetics.attachments;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record MuddyData(int wetTime, boolean flowered) {
    public static final ResourceLocation MUDDY_SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("improved_genetics", "muddy_speed");
    /**
     * A flat ADD_VALUE of 0.05 on whatever attribute it is applied to, under a fixed id so it can
     * be removed by that id.
     */
    public static final AttributeModifier MUDDY_SPEED_MODIFIER = new AttributeModifier(MUDDY_SPEED_MODIFIER_ID, 0.05, AttributeModifier.Operation.ADD_VALUE);
    public static final Codec<MuddyData> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
                Codec.INT.fieldOf("wet_time").forGetter(MuddyData::wetTime),
                Codec.BOOL.fieldOf("flowered").forGetter(MuddyData::flowered)
        ).apply(instance, MuddyData::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, MuddyData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            MuddyData::wetTime,
            ByteBufCodecs.BOOL,
            MuddyData::flowered,
            MuddyData::new
    );

    /**
     * Starts clean at -1. Flowered is true only when nextInt(20) returns 1, a 1 in 20 chance.
     */
    public static MuddyData createRandom() {
        return new MuddyData(-1, new Random().nextInt(20) == 1);
    }

    public enum MuddyState {
        CLEAN, DRY, MUDDY,
    }

    /**
     * Examples: a wetTime of 5 is MUDDY, 0 is DRY, and -1 or any other negative value is CLEAN.
     */
    public MuddyState muddyState() {
        if (wetTime > 0)
            return MuddyState.MUDDY;
        else if (wetTime == 0)
            return MuddyState.DRY;
        else
            return MuddyState.CLEAN;
    }

    /**
     * Stops at 0, so after 2400 calls a muddy record becomes DRY and stays there. Only clean() or
     * withWetTime brings it back to CLEAN.
     */
    public MuddyData tick() {
        if (wetTime > 0)
            return new MuddyData(wetTime - 1, flowered);
        else
            return this;
    }

    public MuddyData setMuddy() {
        return new MuddyData(2400, flowered);
    }

    public MuddyData clean() {
        return new MuddyData(-1, flowered);
    }

    public MuddyData withFlowered(boolean flowered) {
        return new MuddyData(wetTime, flowered);
    }

    /**
     * Takes any value; muddyState treats any negative number as CLEAN and any positive number as a
     * countdown.
     */
    public MuddyData withWetTime(int wetTime) {
        return new MuddyData(wetTime, flowered);
    }
}
