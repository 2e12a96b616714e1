// Stand-in for Mojang's MapCodec: reads and writes fields of an NBT compound.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public abstract class MapCodec<A> {
    public abstract void encode(A value, CompoundTag into);

    public abstract A decode(CompoundTag from);

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, CompoundTag into) {
                into.put(name, codec.encode(value));
            }

            @Override
            public A decode(CompoundTag from) {
                Tag tag = from.get(name);
                // Mojang's MapCodec reports a missing field as a DataResult error; this stub
                // throws IllegalStateException.
                if (tag == null)
                    throw new IllegalStateException("No key " + name + " in " + from);
                return codec.decode(tag);
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public void encode(Optional<A> value, CompoundTag into) {
                value.ifPresent(a -> into.put(name, codec.encode(a)));
            }

            @Override
            public Optional<A> decode(CompoundTag from) {
                Tag tag = from.get(name);
                return tag == null ? Optional.empty() : Optional.of(codec.decode(tag));
            }
        };
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public void encode(A v, CompoundTag into) {
            }

            @Override
            public A decode(CompoundTag from) {
                return value.get();
            }
        };
    }

    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(B value, CompoundTag into) {
                self.encode(from.apply(value), into);
            }

            @Override
            public B decode(CompoundTag tag) {
                return to.apply(self.decode(tag));
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        // Decoding a tag that is not a compound throws ClassCastException here, where Mojang's
        // codec returns an error result.
        return Codec.of(a -> {
            CompoundTag tag = new CompoundTag();
            encode(a, tag);
            return tag;
        }, t -> decode((CompoundTag) t));
    }
}
