// Stand-in for the game's ByteBufCodecs: the stream codecs of plain values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = of(FriendlyByteBuf::readVarInt, FriendlyByteBuf::writeVarInt);
    StreamCodec<ByteBuf, Boolean> BOOL = of(ByteBuf::readBoolean, ByteBuf::writeBoolean);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = of(buf -> (CompoundTag) FriendlyByteBuf.readNbt(buf), FriendlyByteBuf::writeNbt);

    private static <V> StreamCodec<ByteBuf, V> of(Function<ByteBuf, V> reader, BiConsumer<ByteBuf, V> writer) {
        return new StreamCodec<>() {
            @Override
            public V decode(ByteBuf buf) {
                return reader.apply(buf);
            }

            @Override
            public void encode(ByteBuf buf, V value) {
                writer.accept(buf, value);
            }
        };
    }
}
