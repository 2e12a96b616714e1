// Stand-in for the game's NumberProviders: a number written as a literal or as {"type": ..., ...}.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

public class NumberProviders {
    public static final Codec<NumberProvider> CODEC = Codec.of(NumberProviders::encode, NumberProviders::decode);

    private static Tag encode(NumberProvider provider) {
        CompoundTag tag = new CompoundTag();
        switch (provider) {
            case ConstantValue c -> {
                return FloatTag.valueOf(c.value());
            }
            case UniformGenerator u -> {
                tag.putString("type", "minecraft:uniform");
                tag.put("min", encode(u.min()));
                tag.put("max", encode(u.max()));
            }
            case BinomialDistributionGenerator b -> {
                tag.putString("type", "minecraft:binomial");
                tag.put("n", encode(b.n()));
                tag.put("p", encode(b.p()));
            }
            default -> throw new IllegalArgumentException("Cannot encode " + provider);
        }
        return tag;
    }

    private static NumberProvider decode(Tag tag) {
        if (tag instanceof NumericTag n)
            return ConstantValue.exactly(n.getAsFloat());
        CompoundTag c = (CompoundTag) tag;
        String type = c.contains("type") ? c.getString("type") : "minecraft:uniform";
        if (!type.contains(":"))
            type = "minecraft:" + type;
        // Only constant, uniform and binomial are read here; other provider types the game knows,
        // such as score or storage, throw instead.
        return switch (type) {
            case "minecraft:constant" -> ConstantValue.exactly(((NumericTag) c.get("value")).getAsFloat());
            case "minecraft:uniform" -> new UniformGenerator(decode(c.get("min")), decode(c.get("max")));
            case "minecraft:binomial" -> new BinomialDistributionGenerator(decode(c.get("n")), decode(c.get("p")));
            default -> throw new IllegalStateException("Unsupported number provider " + type);
        };
    }
}
