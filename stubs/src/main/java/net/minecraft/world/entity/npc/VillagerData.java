// Stand-in for the game's VillagerData: type, profession and level of a villager (immutable).
package net.minecraft.world.entity.npc;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class VillagerData {
    // Saved as the game does: {type: "minecraft:plains", profession: "minecraft:none", level: 1}.
    public static final Codec<VillagerData> CODEC = Codec.of(data -> {
        CompoundTag tag = new CompoundTag();
        tag.putString("type", BuiltInRegistries.VILLAGER_TYPE.getKey(data.type).toString());
        tag.putString("profession", BuiltInRegistries.VILLAGER_PROFESSION.getKey(data.profession).toString());
        tag.putInt("level", data.level);
        return tag;
    }, t -> {
        // The decoder casts its input to a compound tag, so this stub reads only NBT, whereas the
        // game's field-based codec decodes from any data format.
        CompoundTag tag = (CompoundTag) t;
        VillagerType type = tag.contains("type") ? BuiltInRegistries.VILLAGER_TYPE.get(ResourceLocation.parse(tag.getString("type"))) : null;
        VillagerProfession profession = tag.contains("profession") ? BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.parse(tag.getString("profession"))) : null;
        return new VillagerData(type == null ? VillagerType.PLAINS : type,
                profession == null ? VillagerProfession.NONE : profession,
                tag.contains("level") ? tag.getInt("level") : 1);
    });

    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerType getType() {
        return this.type;
    }

    public int getLevel() {
        return this.level;
    }

    public VillagerData setType(VillagerType type) {
        return new VillagerData(type, this.profession, this.level);
    }

    public VillagerData setProfession(VillagerProfession profession) {
        return new VillagerData(this.type, profession, this.level);
    }

    public VillagerData setLevel(int level) {
        return new VillagerData(this.type, this.profession, level);
    }
}
