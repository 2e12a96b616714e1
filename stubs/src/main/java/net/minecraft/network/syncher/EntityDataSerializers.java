// Stand-in for the game's EntityDataSerializers: the vanilla serializers of synced entity values
// (the ones the mod and the vanilla mobs use); NeoForge's registry holds the custom ones.
package net.minecraft.network.syncher;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class EntityDataSerializers {
    private static final List<EntityDataSerializer<?>> SERIALIZERS = new ArrayList<>();
    /** Custom serializers get ids after the vanilla ones, as NeoForge gives them. */
    private static final int CUSTOM_ID_OFFSET = 256;

    public static final EntityDataSerializer<Byte> BYTE = EntityDataSerializer.forValueType(codec(ByteBuf::readByte, (buf, v) -> buf.writeByte(v)));
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType(codec(FriendlyByteBuf::readVarInt, FriendlyByteBuf::writeVarInt));
    /**
     * This is a fixed eight-byte long, while the game's LONG serializer writes a VarLong.
     */
    public static final EntityDataSerializer<Long> LONG = EntityDataSerializer.forValueType(codec(ByteBuf::readLong, ByteBuf::writeLong));
    public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.forValueType(codec(ByteBuf::readFloat, ByteBuf::writeFloat));
    public static final EntityDataSerializer<String> STRING = EntityDataSerializer.forValueType(codec(FriendlyByteBuf::readUtf, FriendlyByteBuf::writeUtf));
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {
        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, ItemStack> codec() {
            return ItemStack.OPTIONAL_STREAM_CODEC;
        }

        @Override
        public ItemStack copy(ItemStack value) {
            return value.copy();
        }
    };
    public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.forValueType(codec(ByteBuf::readBoolean, ByteBuf::writeBoolean));
    /**
     * Three four-byte ints are sent here, where the game's BLOCK_POS serializer sends the position
     * packed into one long.
     */
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = EntityDataSerializer.forValueType(codec(
            buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()),
            (buf, pos) -> buf.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ())));
    public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = EntityDataSerializer.forValueType(optional(BLOCK_POS.codec()));
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = EntityDataSerializer.forValueType(optional(codec(
            buf -> new UUID(buf.readLong(), buf.readLong()),
            (buf, id) -> buf.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()))));
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = new EntityDataSerializer<>() {
        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, CompoundTag> codec() {
            return EntityDataSerializers.codec(buf -> (CompoundTag) FriendlyByteBuf.readNbt(buf), FriendlyByteBuf::writeNbt);
        }

        @Override
        public CompoundTag copy(CompoundTag value) {
            return value.copy();
        }
    };
    /**
     * In this stub each variant is sent as its id text, and decoding throws when that id is not in
     * the registry; the game's cat and frog codecs send the registry's numeric id instead.
     */
    public static final EntityDataSerializer<Holder<CatVariant>> CAT_VARIANT = EntityDataSerializer.forValueType(holder(Registries.CAT_VARIANT));
    public static final EntityDataSerializer<Holder<WolfVariant>> WOLF_VARIANT = EntityDataSerializer.forValueType(holder(Registries.WOLF_VARIANT));
    public static final EntityDataSerializer<Holder<FrogVariant>> FROG_VARIANT = EntityDataSerializer.forValueType(holder(Registries.FROG_VARIANT));
    /**
     * This goes through NBT here, while the game's VILLAGER_DATA serializer writes the type and
     * profession registry ids and the level as VarInts.
     */
    public static final EntityDataSerializer<VillagerData> VILLAGER_DATA = EntityDataSerializer.forValueType(codec(buf -> VillagerData.CODEC.decode(FriendlyByteBuf.readNbt(buf)), (buf, v) -> FriendlyByteBuf.writeNbt(buf, VillagerData.CODEC.encode(v))));

    static {
        // Ids follow this order, so only BYTE through STRING share the game's ids; the game
        // registers more vanilla serializers and puts text components at id 5.
        registerSerializer(BYTE);
        registerSerializer(INT);
        registerSerializer(LONG);
        registerSerializer(FLOAT);
        registerSerializer(STRING);
        registerSerializer(ITEM_STACK);
        registerSerializer(BOOLEAN);
        registerSerializer(BLOCK_POS);
        registerSerializer(OPTIONAL_BLOCK_POS);
        registerSerializer(OPTIONAL_UUID);
        registerSerializer(COMPOUND_TAG);
        registerSerializer(CAT_VARIANT);
        registerSerializer(WOLF_VARIANT);
        registerSerializer(FROG_VARIANT);
        registerSerializer(VILLAGER_DATA);
    }

    public static void registerSerializer(EntityDataSerializer<?> serializer) {
        SERIALIZERS.add(serializer);
    }

    /** The vanilla id of a serializer, or a NeoForge custom id past them; -1 when unregistered. */
    public static int getSerializedId(EntityDataSerializer<?> serializer) {
        int id = SERIALIZERS.indexOf(serializer);
        if (id >= 0)
            return id;
        int custom = NeoForgeRegistries.ENTITY_DATA_SERIALIZERS.getId(serializer);
        return custom < 0 ? -1 : CUSTOM_ID_OFFSET + custom;
    }

    private static <V> StreamCodec<ByteBuf, V> codec(Function<ByteBuf, V> reader, BiConsumer<ByteBuf, V> writer) {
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

    private static <V> StreamCodec<RegistryFriendlyByteBuf, Optional<V>> optional(StreamCodec<? super RegistryFriendlyByteBuf, V> inner) {
        return new StreamCodec<>() {
            @Override
            public Optional<V> decode(RegistryFriendlyByteBuf buf) {
                return buf.readBoolean() ? Optional.of(inner.decode(buf)) : Optional.empty();
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, Optional<V> value) {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> inner.encode(buf, v));
            }
        };
    }

    private static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holder(ResourceKey<? extends Registry<T>> registryKey) {
        return new StreamCodec<>() {
            @Override
            public Holder<T> decode(RegistryFriendlyByteBuf buf) {
                ResourceLocation id = ResourceLocation.parse(FriendlyByteBuf.readUtf(buf));
                Registry<T> registry = buf.registryAccess().registryOrThrow(registryKey);
                return registry.getHolderOrThrow(ResourceKey.create(registryKey, id));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, Holder<T> value) {
                FriendlyByteBuf.writeUtf(buf, value.unwrapKey().orElseThrow().location().toString());
            }
        };
    }
}
