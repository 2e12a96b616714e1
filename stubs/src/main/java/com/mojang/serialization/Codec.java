// Stand-in for Mojang's Codec: encodes to and decodes from NBT tags only.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Mojang's Codec returns DataResult errors; numeric and list decoders here throw
 * ClassCastException.
 */
public interface Codec<A> {
    Tag encode(A value);

    A decode(Tag tag);

    Codec<Integer> INT = of(IntTag::valueOf, t -> ((NumericTag) t).getAsInt());
    Codec<Long> LONG = of(LongTag::valueOf, t -> ((NumericTag) t).getAsLong());
    Codec<Float> FLOAT = of(FloatTag::valueOf, t -> ((NumericTag) t).getAsFloat());
    Codec<Boolean> BOOL = of(ByteTag::valueOf, t -> ((NumericTag) t).getAsByte() != 0);
    /**
     * Mojang's STRING rejects non-string tags; this one decodes any tag's text.
     */
    Codec<String> STRING = of(StringTag::valueOf, Tag::getAsString);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), t -> to.apply(decode(t)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            ListTag tag = new ListTag();
            list.forEach(a -> tag.add(encode(a)));
            return tag;
        }, t -> {
            List<A> list = new ArrayList<>();
            ((ListTag) t).forEach(e -> list.add(decode(e)));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // Mojang's version omits values equal to the default; this one writes them.
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), Optional::ofNullable);
    }
}
