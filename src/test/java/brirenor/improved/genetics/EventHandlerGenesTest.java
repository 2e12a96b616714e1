/*
 * Builds mobs in the test level and drives them through joining, breeding, spawn finalization,
 * death and a save and reload, then checks the DNA attachment each is left with and its effects on
 * attributes, drops and player messages. The static helpers dna and dropsNear are also imported by
 * EventHandlerInteractTest. The config test writes a TOML file into a temporary directory, loads
 * the mod's config from it and posts the load-complete event. Afterwards it reloads the config
 * from an empty path and puts back the static DNALists maps it may have changed, so that later
 * tests see neither the pig blacklisted nor altered type mappings.
 */
package brirenor.improved.genetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.handlers.DNALists;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.Moobloom;
import brirenor.improved.genetics.mob.entity.MoobloomVariant;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.EventHooks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DNA given on join, inherited on breeding, rolled on spawn, read on death; the config blacklist. */
class EventHandlerGenesTest {
    /**
     * JUnit gives this field a new temporary directory for each test; only the config test writes
     * to it.
     */
    @TempDir
    Path configDir;

    static DNAData dna(Entity entity) {
        return entity.getData(ModDataAttachments.DNA_DATA);
    }

    /**
     * Totals item counts per item over every item entity within 3 blocks of pos; Integer::sum
     * merges entities of the same item, so two separate single bones give bone mapped to 2.
     */
    static Map<Item, Integer> dropsNear(BlockPos pos) {
        return TestWorld.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3)).stream()
                .collect(Collectors.toMap(e -> e.getItem().getItem(), e -> e.getItem().getCount(), Integer::sum));
    }

    /**
     * Normal difficulty at the level's current day time, with zero inhabited time and zero moon
     * factor, as finalizeMobSpawn takes.
     */
    static DifficultyInstance difficulty() {
        return new DifficultyInstance(Difficulty.NORMAL, TestWorld.level().getDayTime(), 0L, 0.0F);
    }

    @Test
    void aMobJoiningGetsDNAOnceWithItsModifiers() {
        BlockPos pos = TestWorld.freshArea();
        Cow cow = TestWorld.spawn(EntityType.COW, pos);
        DNAData dna = dna(cow);
        assertEquals(1, dna.version());
        // Expected max health is a cow's base 10 scaled by the multiplier over 10; a multiplier of
        // 15 gives 10.0 * 15 / 10 = 15.0.
        assertEquals(10.0 * dna.healthMultiplier() / 10, cow.getMaxHealth(), 1e-5);
        // Health is brought up to the new maximum, so a joined mob starts at full health.
        assertEquals(cow.getMaxHealth(), cow.getHealth());
        // Movement speed is a cow's base 0.2 plus the modifier in hundredths; a modifier of 5
        // gives 0.25.
        assertEquals(0.2 + dna.speedModifier() / 100.0, cow.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        // A cow carries no extra variant, so the variant read back is 0.
        assertEquals(0, dna.additionalGenes().getInt("variant"));

        // A zombie gets DNA, but DNA that cannot breed.
        assertFalse(dna(TestWorld.spawn(EntityType.ZOMBIE, pos)).canBreed());
        DNAData blacklisted = dna(TestWorld.spawn(ModEntityTypes.GENEBOT.get(), pos));
        // The genebot gets fixed values: multiplier 10, speed 0 and not fertile, the same list the
        // blacklisted pig is checked against below.
        assertEquals(List.of(10, 0, false), List.of(blacklisted.healthMultiplier(), blacklisted.speedModifier(), blacklisted.canBreed()));

        // Saved and loaded again (a chunk reload), the cow keeps its genes and its modifiers once.
        cow.setData(ModDataAttachments.DNA_DATA, dna.withHealthMultiplier(17));
        // After join the multiplier is changed to 17, so the reload below tells stored DNA apart
        // from newly rolled DNA; the reloaded max health is compared with the discarded cow's.
        CompoundTag saved = new CompoundTag();
        cow.save(saved);
        cow.discard();
        // The cow is rebuilt from the saved tag alone, and addFreshEntity runs the join handling
        // on it again.
        Cow reloaded = (Cow) EntityType.create(saved, TestWorld.level()).orElseThrow();
        TestWorld.level().addFreshEntity(reloaded);
        assertEquals(dna.withHealthMultiplier(17), dna(reloaded));
        assertEquals(cow.getMaxHealth(), reloaded.getMaxHealth(), 1e-5);
    }

    @Test
    void fertileParentsGiveAChildWithinTheRulesAndAnInfertileOneCancelsTheBirth() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        Cow a = TestWorld.spawn(EntityType.COW, pos);
        Cow b = TestWorld.spawn(EntityType.COW, pos);
        // Both parents share these values, so the child's allowed results are measured from them:
        // health 20 may come out 18 or 20, speed 5 may come out 4 or 5, and the drop multiplier 2
        // stays 2.
        DNAData strong = new DNAData(1, 20, 5, 2, true, new CompoundTag());
        a.setData(ModDataAttachments.DNA_DATA, strong);
        b.setData(ModDataAttachments.DNA_DATA, strong);
        // Marking both parents in love with the player gives the breeding a player, who is the one
        // told when a birth is stopped.
        a.setInLove(player);
        b.setInLove(player);
        a.spawnChildFromBreeding(TestWorld.level(), b);

        List<Cow> cows = TestWorld.level().getEntitiesOfClass(Cow.class, new AABB(pos).inflate(4));
        Cow child = cows.stream().filter(Cow::isBaby).findFirst().orElseThrow();
        DNAData childDna = dna(child);
        assertEquals(1, childDna.version());
        assertTrue(List.of(18, 20).contains(childDna.healthMultiplier()), "health " + childDna.healthMultiplier());
        assertTrue(List.of(4, 5).contains(childDna.speedModifier()), "speed " + childDna.speedModifier());
        assertEquals(2, childDna.dropMultiplier());
        // For a cow's base of 10 the max health works out to the multiplier itself, here 18 or 20.
        assertEquals(childDna.healthMultiplier(), child.getMaxHealth(), 1e-5);

        Cow c = TestWorld.spawn(EntityType.COW, pos);
        Cow d = TestWorld.spawn(EntityType.COW, pos);
        c.setData(ModDataAttachments.DNA_DATA, strong);
        d.setData(ModDataAttachments.DNA_DATA, strong.withCanBreed(false));
        c.setInLove(player);
        d.setInLove(player);
        c.spawnChildFromBreeding(TestWorld.level(), d);
        // Only the two new parents are added to the count taken before, so no child joined, and
        // the player hears which parent stopped it.
        assertEquals(cows.size() + 2, TestWorld.level().getEntitiesOfClass(Cow.class, new AABB(pos).inflate(4)).size());
        assertEquals(List.of("Parent B is infertile"),
                player.getReceivedMessages().stream().map(Component::getString).toList());
    }

    @Test
    void aSpawnEggSpawnRollsTheSheepsExtraVariantAndABreedingSpawnDoesNot() {
        BlockPos pos = TestWorld.freshArea();
        Sheep egged = EntityType.SHEEP.create(TestWorld.level());
        egged.moveTo(pos.getX(), pos.getY(), pos.getZ());
        // Finalizes the sheep as a spawn egg would, with no spawn group data.
        EventHooks.finalizeMobSpawn(egged, TestWorld.level(), difficulty(), MobSpawnType.SPAWN_EGG, null);
        CompoundTag genes = dna(egged).additionalGenes();
        // The variant gene is an index into AdditionalVariants.ADDITIONAL_SHEEP_VARIANTS, so it
        // must be below that list's size.
        assertTrue(genes.contains("variant") && genes.getInt("variant") < AdditionalVariants.ADDITIONAL_SHEEP_VARIANTS.size());
        // The markings gene is rolled to the same number as the variant.
        assertEquals(genes.getInt("variant"), genes.getInt("markings"));

        Sheep bred = EntityType.SHEEP.create(TestWorld.level());
        bred.moveTo(pos.getX(), pos.getY(), pos.getZ());
        // The same call with BREEDING as the spawn type must leave no variant gene.
        EventHooks.finalizeMobSpawn(bred, TestWorld.level(), difficulty(), MobSpawnType.BREEDING, null);
        assertFalse(dna(bred).additionalGenes().contains("variant"));
    }

    @Test
    void deathDropsFollowTheDropMultiplierHornsAndFlower() {
        BlockPos pos = TestWorld.freshArea();
        LivingEntity cluckshroom = TestWorld.spawn(ModEntityTypes.CLUCKSHROOM.get(), pos);
        // The drop multiplier is set after the mob has joined and before it dies, so only the
        // death handling can apply it.
        cluckshroom.setData(ModDataAttachments.DNA_DATA, dna(cluckshroom).withDropMultiplier(2));
        cluckshroom.kill();
        dropsNear(pos).forEach((item, count) -> assertEquals(2, count, item.toString()));
        // Each of the three different items dropped must total 2, summed over its item entities.
        assertEquals(3, dropsNear(pos).size());

        pos = TestWorld.freshArea();
        Sheep sheep = TestWorld.spawn(EntityType.SHEEP, pos);
        CompoundTag horned = dna(sheep).additionalGenes().copy();
        // The genes are copied, edited and stored back through withAdditionalGenes, so the horned
        // flag reaches the attachment through setData.
        horned.putBoolean("horned", true);
        sheep.setData(ModDataAttachments.DNA_DATA, dna(sheep).withDropMultiplier(1).withAdditionalGenes(horned));
        sheep.kill();
        // At multiplier 1 a horned sheep still drops two horns.
        assertEquals(2, dropsNear(pos).get(ModItems.HORN.get()));

        pos = TestWorld.freshArea();
        Moobloom moobloom = TestWorld.spawn(ModEntityTypes.MOOBLOOM.get(), pos);
        moobloom.setData(ModDataAttachments.DNA_DATA, dna(moobloom).withDropMultiplier(1));
        moobloom.setMoobloomVariant(MoobloomVariant.BROWN);
        moobloom.kill();
        // A brown moobloom at multiplier 1 drops one cocoa beans.
        assertEquals(1, dropsNear(pos).get(Items.COCOA_BEANS));
    }

    @Test
    void theBlacklistComesFromTheConfigFile() throws IOException {
        // The first config of the first mod in the test loader, which is loaded from the file
        // written below.
        ModConfig config = TestWorld.loader().getMods().get(0).getConfigs().get(0);
        Map<EntityType<?>, Map<Integer, EntityType<?>>> mappings = new HashMap<>();
        // Snapshots the type mappings with each inner map copied, so the finally block can restore
        // them exactly.
        DNALists.BASE_TYPE_TO_REAL_TYPE.forEach((base, ids) -> mappings.put(base, new HashMap<>(ids)));
        try {
            Files.writeString(configDir.resolve("improved_genetics-common.toml"), """
                    [genetics.blacklist]
                    blacklist = ["minecraft:pig"]
                    """);
            // The config is read from the temporary directory, then the load-complete event is
            // posted on the mod bus before the pig spawns.
            config.load(configDir);
            TestWorld.loader().postModBus(new FMLLoadCompleteEvent());
            DNAData pig = dna(TestWorld.spawn(EntityType.PIG, TestWorld.freshArea()));
            // The pig, now listed in the config, gets the same fixed values as the genebot.
            assertEquals(List.of(10, 0, false), List.of(pig.healthMultiplier(), pig.speedModifier(), pig.canBreed()));
        } finally {
            // Reloads the config from a subdirectory that does not exist, then removes the pig
            // from the blacklist and restores the saved mappings.
            config.load(configDir.resolve("none"));
            DNALists.BLACKLIST.remove(EntityType.PIG);
            DNALists.BASE_TYPE_TO_REAL_TYPE.clear();
            DNALists.BASE_TYPE_TO_REAL_TYPE.putAll(mappings);
        }
    }
}
