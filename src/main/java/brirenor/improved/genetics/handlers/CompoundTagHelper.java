/*
 * Copies or reads one CompoundTag entry by looking up its stored tag type and calling the matching
 * typed getter and setter, so callers can move a value between tags without knowing its type.
 */
package brirenor.improved.genetics.handlers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class CompoundTagHelper {
    public static boolean putValue(CompoundTag from, CompoundTag to, String key) {
        // A missing key reports type TAG_END, which no case handles, so nothing is written and
        // false is returned; the boolean tells the caller whether anything was copied.
        int type = from.getTagType(key);
        return switch (type) {
            case Tag.TAG_BYTE -> {
                to.putByte(key, from.getByte(key));
                yield true;
            }
            case Tag.TAG_SHORT -> {
                to.putShort(key, from.getShort(key));
                yield true;
            }
            case Tag.TAG_INT -> {
                to.putInt(key, from.getInt(key));
                yield true;
            }
            case Tag.TAG_LONG -> {
                to.putLong(key, from.getLong(key));
                yield true;
            }
            case Tag.TAG_FLOAT -> {
                to.putFloat(key, from.getFloat(key));
                yield true;
            }
            case Tag.TAG_DOUBLE -> {
                to.putDouble(key, from.getDouble(key));
                yield true;
            }
            case Tag.TAG_BYTE_ARRAY -> {
                to.putByteArray(key, from.getByteArray(key));
                yield true;
            }
            case Tag.TAG_STRING -> {
                to.putString(key, from.getString(key));
                yield true;
            }
            case Tag.TAG_LIST -> {
                // Lists are only copied when their element type is stored under key + "ElementType"
                if (from.contains(key + "ElementType", Tag.TAG_INT)) {
                    // The element type comes from the sibling int, for example "traitsElementType"
                    // for key "traits"; if it does not match the list's actual element type,
                    // getList returns an empty list, which is still written and reported as true.
                    to.put(key, from.getList(key, from.getInt(key + "ElementType")));
                    yield true;
                }
                yield false;
            }
            case Tag.TAG_COMPOUND -> {
                to.put(key, from.getCompound(key));
                yield true;
            }
            case Tag.TAG_INT_ARRAY -> {
                to.putIntArray(key, from.getIntArray(key));
                yield true;
            }
            case Tag.TAG_LONG_ARRAY -> {
                to.putLongArray(key, from.getLongArray(key));
                yield true;
            }
            default -> false;
        };
    }

    /**
     * Returns the value boxed as Object, such as an Integer, an array or a tag, following the same
     * type rules as putValue. It returns null for a missing key, or for a list with no
     * "ElementType" companion int.
     */
    public static Object readValue(CompoundTag tag, String key) {
        int type = tag.getTagType(key);
        return switch (type) {
            case Tag.TAG_BYTE -> tag.getByte(key);
            case Tag.TAG_SHORT -> tag.getShort(key);
            case Tag.TAG_INT -> tag.getInt(key);
            case Tag.TAG_LONG -> tag.getLong(key);
            case Tag.TAG_FLOAT -> tag.getFloat(key);
            case Tag.TAG_DOUBLE -> tag.getDouble(key);
            case Tag.TAG_BYTE_ARRAY -> tag.getByteArray(key);
            case Tag.TAG_STRING -> tag.getString(key);
            case Tag.TAG_LIST -> tag.contains(key + "ElementType", Tag.TAG_INT) ? tag.getList(key, tag.getInt(key + "ElementType")) : null;
            case Tag.TAG_COMPOUND -> tag.getCompound(key);
            case Tag.TAG_INT_ARRAY -> tag.getIntArray(key);
            case Tag.TAG_LONG_ARRAY -> tag.getLongArray(key);
            default -> null;
        };
    }
}
