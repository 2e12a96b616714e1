/*
 * Defines the list of entity ids, stored at genetics.blacklist, that creature samples cannot be
 * taken from.
 */
package brirenor.improved.genetics.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class GeneticsConfig {
    public static ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST_STRING;

    public static void setupBlacklist(ModConfigSpec.Builder BUILDER) {
        BUILDER.comment("You cannot get creature sample from blacklisted entities.").push("blacklist");
        // New entries default to minecraft:player, and the validator only checks that each entry
        // is a String.
        BLACKLIST_STRING = BUILDER.defineList("blacklist", List.of("minecraft:player", "minecraft:ender_dragon", "minecraft:wither", "minecraft:warden", "minecraft:iron_golem", "minecraft:snow_golem", "improved_genetics:genebot"), () -> "minecraft:player", it -> it instanceof String);
        BUILDER.pop();
    }
}
