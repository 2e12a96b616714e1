// Stand-in for the game's NbtIo: the binary NBT form, as the network and save files carry it.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    public static void writeUnnamedTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END)
            tag.write(output);
    }

    /**
     * Reads with no size or depth limit; the game counts bytes and nesting through an
     * NbtAccounter.
     */
    public static Tag readUnnamedTag(DataInput input) throws IOException {
        return readPayload(input.readByte(), input);
    }

    private static Tag readPayload(byte id, DataInput input) throws IOException {
        switch (id) {
            case Tag.TAG_END:
                return null;
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT:
                return ShortTag.valueOf(input.readShort());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] data = new byte[input.readInt()];
                input.readFully(data);
                return new ByteArrayTag(data);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] data = new long[input.readInt()];
                for (int i = 0; i < data.length; i++)
                    data[i] = input.readLong();
                return new LongArrayTag(data);
            }
            case Tag.TAG_INT:
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST: {
                byte type = input.readByte();
                int size = input.readInt();
                ListTag list = new ListTag();
                // A list typed as end with a nonzero size fills with nulls here; the game rejects
                // it as missing its type.
                for (int i = 0; i < size; i++)
                    list.add(readPayload(type, input));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (byte type = input.readByte(); type != Tag.TAG_END; type = input.readByte()) {
                    String key = input.readUTF();
                    tag.put(key, readPayload(type, input));
                }
                return tag;
            }
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[input.readInt()];
                for (int i = 0; i < data.length; i++)
                    data[i] = input.readInt();
                return new IntArrayTag(data);
            }
            default:
                throw new IOException("Unknown tag type " + id);
        }
    }
}
