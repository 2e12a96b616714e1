// Stand-in for the game's UUIDUtil: a UUID as four ints.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.nbt.IntArrayTag;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /**
     * A tag other than an IntArrayTag fails here with a ClassCastException, where the game's codec
     * reports a decode error instead.
     */
    public static final Codec<UUID> CODEC = Codec.of(uuid -> new IntArrayTag(uuidToIntArray(uuid)), tag -> uuidFromIntArray(((IntArrayTag) tag).getAsIntArray()));

    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public UUID decode(ByteBuf buf) {
            return new UUID(buf.readLong(), buf.readLong());
        }

        @Override
        public void encode(ByteBuf buf, UUID uuid) {
            buf.writeLong(uuid.getMostSignificantBits());
            buf.writeLong(uuid.getLeastSignificantBits());
        }
    };

    public static int[] uuidToIntArray(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID uuidFromIntArray(int[] a) {
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
