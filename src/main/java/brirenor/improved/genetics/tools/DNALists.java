/*
 * Builds the genetics lookup tables as public static maps that registerLists fills and other code
 * reads. Each family map numbers its classes from 0, and index 0 is always the base class that
 * keys the family in realClass and appears in baseEntityClass. The type and realType maps take a
 * variant class to two EntityType values, and slotCounts gives a per-base-class integer. Reading a
 * variant goes realClass.get(base).get(index), then type or realType keyed by the class returned.
 * Nothing is filled until registerLists runs, so every reader depends on that call coming first.
 */
package brirenor.improved.genetics.tools;

import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.CluckshroomEntity;
import brirenor.improved.genetics.mob.entity.HornedSheepEntity;
import brirenor.improved.genetics.mob.entity.MoobloomEntity;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.monster.CaveSpiderEntity;
import net.minecraft.entity.monster.DrownedEntity;
import net.minecraft.entity.monster.ElderGuardianEntity;
import net.minecraft.entity.monster.EvokerEntity;
import net.minecraft.entity.monster.GiantEntity;
import net.minecraft.entity.monster.GuardianEntity;
import net.minecraft.entity.monster.HuskEntity;
import net.minecraft.entity.monster.IllusionerEntity;
import net.minecraft.entity.monster.MagmaCubeEntity;
import net.minecraft.entity.monster.PillagerEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.SlimeEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.StrayEntity;
import net.minecraft.entity.monster.VindicatorEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.monster.ZombieVillagerEntity;
import net.minecraft.entity.passive.CatEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.entity.passive.OcelotEntity;
import net.minecraft.entity.passive.PandaEntity;
import net.minecraft.entity.passive.PolarBearEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.fish.CodEntity;
import net.minecraft.entity.passive.fish.PufferfishEntity;
import net.minecraft.entity.passive.fish.SalmonEntity;
import net.minecraft.entity.passive.fish.TropicalFishEntity;
import net.minecraft.entity.passive.horse.DonkeyEntity;
import net.minecraft.entity.passive.horse.HorseEntity;
import net.minecraft.entity.passive.horse.LlamaEntity;
import net.minecraft.entity.passive.horse.MuleEntity;
import net.minecraft.entity.passive.horse.SkeletonHorseEntity;
import net.minecraft.entity.passive.horse.TraderLlamaEntity;
import net.minecraft.entity.passive.horse.ZombieHorseEntity;

public class DNALists {
    /**
     * Keyed by base class; only eight of the fourteen base classes get an entry, so get on
     * CowEntity, ChickenEntity, SpiderEntity, SkeletonEntity, GuardianEntity or SlimeEntity yields
     * null.
     */
    public static HashMap<Class, Integer> slotCounts = new HashMap<>();
    /**
     * Differs from the map name slotCounts only in letter case, so the two are easy to mix up.
     */
    public static final int SlotCounts = 5;

    /**
     * Holds one class per family, in the order added by registerLists, which fixes the iteration
     * order for callers.
     */
    public static ArrayList<Class> baseEntityClass = new ArrayList<>();

    /**
     * Raw HashMap whose values are the Integer-to-Class family maps declared below, keyed by the
     * family's index-0 class.
     */
    public static HashMap<Class, HashMap> realClass = new HashMap<>();
    /**
     * Only non-base variants from vanilla families get an entry here; the base classes and the
     * three classes from ModEntityTypes have none, so get returns null for them.
     */
    public static HashMap<Class, EntityType> type = new HashMap<>();
    /**
     * Every non-base variant gets an entry here, including the ModEntityTypes ones, while index-0
     * base classes have none.
     */
    public static HashMap<Class, EntityType> realType = new HashMap<>();

    /**
     * Indices run contiguously from 0 in every family: for example cow 0-3, horse 0-4, fish 0-3,
     * villager 0-6, zombie 0-4, and 0-1 for the single-variant families.
     */
    public static HashMap<Integer, Class> cow                = new HashMap<>();
    public static HashMap<Integer, Class> sheep              = new HashMap<>();
    public static HashMap<Integer, Class> chicken            = new HashMap<>();
    public static HashMap<Integer, Class> ocelot             = new HashMap<>();
    public static HashMap<Integer, Class> horse              = new HashMap<>();
    public static HashMap<Integer, Class> llama              = new HashMap<>();
    public static HashMap<Integer, Class> bear               = new HashMap<>();
    public static HashMap<Integer, Class> fish               = new HashMap<>();
    public static HashMap<Integer, Class> villager           = new HashMap<>();
    public static HashMap<Integer, Class> spider             = new HashMap<>();
    public static HashMap<Integer, Class> zombie             = new HashMap<>();
    public static HashMap<Integer, Class> skeleton           = new HashMap<>();
    public static HashMap<Integer, Class> guardian           = new HashMap<>();
    public static HashMap<Integer, Class> slime           = new HashMap<>();

    /**
     * Meant to run once: a second call appends the fourteen classes to baseEntityClass again,
     * while the map puts just overwrite. It calls get on ModEntityTypes entries, so it relies on
     * those being resolvable when it runs.
     */
    public static void registerLists() {

        // Keys here are base classes, matching the index-0 class of each family, for example
        // PandaEntity for the bear family and SalmonEntity for fish.
        slotCounts.put(VillagerEntity.class, 6);
        slotCounts.put(ZombieEntity.class, 6);
        slotCounts.put(SalmonEntity.class, 6);
        slotCounts.put(SheepEntity.class, 6);
        slotCounts.put(OcelotEntity.class, 6);
        slotCounts.put(PandaEntity.class, 7);
        slotCounts.put(HorseEntity.class, 9);
        slotCounts.put(LlamaEntity.class, 10);

        // Base Entity Class

        baseEntityClass.add(CowEntity.class);
        // Each class added here is also index 0 of one family map and that family's realClass key;
        // all fourteen families are covered.
        baseEntityClass.add(SheepEntity.class);
        baseEntityClass.add(ChickenEntity.class);
        baseEntityClass.add(OcelotEntity.class);
        baseEntityClass.add(HorseEntity.class);
        baseEntityClass.add(LlamaEntity.class);
        baseEntityClass.add(PandaEntity.class);
        baseEntityClass.add(SalmonEntity.class);
        baseEntityClass.add(VillagerEntity.class);
        baseEntityClass.add(SpiderEntity.class);
        baseEntityClass.add(ZombieEntity.class);
        baseEntityClass.add(SkeletonEntity.class);
        baseEntityClass.add(GuardianEntity.class);
        baseEntityClass.add(SlimeEntity.class);

        // Cows

        cow.put(0, CowEntity.class);
        // Mooshroom is the one cow variant given both a type and a realType entry.
        cow.put(1, MooshroomEntity.class);
        type.put(MooshroomEntity.class, EntityType.field_200796_j);
        realType.put(MooshroomEntity.class, EntityType.field_200780_T);

        // A second index maps to the same class, so indices 1 and 2 resolve identically; the
        // class-keyed type and realType entries from above already cover it.
        cow.put(2, MooshroomEntity.class);
        cow.put(3, MoobloomEntity.class);
        // MoobloomEntity gets a realType entry but no type entry, so
        // type.get(MoobloomEntity.class) is null.
        realType.put(MoobloomEntity.class, ModEntityTypes.MOOBLOOM.get());

        realClass.put(CowEntity.class, cow);

        // Sheep

        sheep.put(0, SheepEntity.class);
        sheep.put(1, HornedSheepEntity.class);
        // As with MoobloomEntity, the only class-keyed entry for HornedSheepEntity is in realType.
        realType.put(HornedSheepEntity.class, ModEntityTypes.HORNED_SHEEP.get());

        realClass.put(SheepEntity.class, sheep);

        // Chickens

        chicken.put(0, ChickenEntity.class);
        chicken.put(1, CluckshroomEntity.class);
        realType.put(CluckshroomEntity.class, ModEntityTypes.CLUCKSHROOM.get());

        // Indices 1 and 2 both resolve to CluckshroomEntity, which has only a realType entry.
        chicken.put(2, CluckshroomEntity.class);

        realClass.put(ChickenEntity.class, chicken);

        // Ocelot

        ocelot.put(0, OcelotEntity.class);
        ocelot.put(1, CatEntity.class);
        type.put(CatEntity.class, EntityType.field_200781_U);
        realType.put(CatEntity.class, EntityType.field_220360_g);

        realClass.put(OcelotEntity.class, ocelot);

        // Horse

        horse.put(0, HorseEntity.class);
        // All four horse variants share the same value in type, while each has its own realType
        // value.
        horse.put(1, ZombieHorseEntity.class);
        type.put(ZombieHorseEntity.class, EntityType.field_200762_B);
        realType.put(ZombieHorseEntity.class, EntityType.field_200726_aE);

        horse.put(2, SkeletonHorseEntity.class);
        type.put(SkeletonHorseEntity.class, EntityType.field_200762_B);
        realType.put(SkeletonHorseEntity.class, EntityType.field_200742_ah);

        // Worked lookup: realClass.get(HorseEntity.class).get(3) gives DonkeyEntity.class, and
        // realType.get of that returns the value put on the next-but-one line; index 5 in this
        // family would yield null.
        horse.put(3, DonkeyEntity.class);
        type.put(DonkeyEntity.class, EntityType.field_200762_B);
        realType.put(DonkeyEntity.class, EntityType.field_200798_l);

        horse.put(4, MuleEntity.class);
        type.put(MuleEntity.class, EntityType.field_200762_B);
        realType.put(MuleEntity.class, EntityType.field_200779_S);

        realClass.put(HorseEntity.class, horse);

        // Llama

        llama.put(0, LlamaEntity.class);
        llama.put(1, TraderLlamaEntity.class);
        type.put(TraderLlamaEntity.class, EntityType.field_200769_I);
        realType.put(TraderLlamaEntity.class, EntityType.field_220354_ax);

        realClass.put(LlamaEntity.class, llama);

        // Bears

        bear.put(0, PandaEntity.class);
        // This family is keyed by PandaEntity rather than by a bear class, so callers must look it
        // up under PandaEntity.
        bear.put(1, PolarBearEntity.class);
        type.put(PolarBearEntity.class, EntityType.field_220353_aa);
        realType.put(PolarBearEntity.class, EntityType.field_200786_Z);

        realClass.put(PandaEntity.class, bear);

        // Fish

        fish.put(0, SalmonEntity.class);
        // SalmonEntity is the base of the fish family; cod, tropical fish and pufferfish share one
        // type value.
        fish.put(1, CodEntity.class);
        type.put(CodEntity.class, EntityType.field_203778_ae);
        realType.put(CodEntity.class, EntityType.field_203780_j);

        fish.put(2, TropicalFishEntity.class);
        type.put(TropicalFishEntity.class, EntityType.field_203778_ae);
        realType.put(TropicalFishEntity.class, EntityType.field_204262_at);

        fish.put(3, PufferfishEntity.class);
        type.put(PufferfishEntity.class, EntityType.field_203778_ae);
        realType.put(PufferfishEntity.class, EntityType.field_203779_Z);

        realClass.put(SalmonEntity.class, fish);

        // Villager

        villager.put(0, VillagerEntity.class);
        // This family has seven entries, indices 0 to 6, and all six variants share one type
        // value.
        villager.put(1, WanderingTraderEntity.class);
        type.put(WanderingTraderEntity.class, EntityType.field_200756_av);
        realType.put(WanderingTraderEntity.class, EntityType.field_220351_aK);

        villager.put(2, WitchEntity.class);
        type.put(WitchEntity.class, EntityType.field_200756_av);
        realType.put(WitchEntity.class, EntityType.field_200759_ay);

        villager.put(3, PillagerEntity.class);
        type.put(PillagerEntity.class, EntityType.field_200756_av);
        realType.put(PillagerEntity.class, EntityType.field_220350_aJ);

        villager.put(4, VindicatorEntity.class);
        type.put(VindicatorEntity.class, EntityType.field_200756_av);
        realType.put(VindicatorEntity.class, EntityType.field_200758_ax);

        villager.put(5, EvokerEntity.class);
        type.put(EvokerEntity.class, EntityType.field_200756_av);
        realType.put(EvokerEntity.class, EntityType.field_200806_t);

        villager.put(6, IllusionerEntity.class);
        type.put(IllusionerEntity.class, EntityType.field_200756_av);
        realType.put(IllusionerEntity.class, EntityType.field_200764_D);

        realClass.put(VillagerEntity.class, villager);

        // Spider

        spider.put(0, SpiderEntity.class);
        spider.put(1, CaveSpiderEntity.class);
        type.put(CaveSpiderEntity.class, EntityType.field_200748_an);
        realType.put(CaveSpiderEntity.class, EntityType.field_200794_h);

        realClass.put(SpiderEntity.class, spider);

        // Zombie

        zombie.put(0, ZombieEntity.class);

        // All four zombie variants share one type value and differ only in realType.
        zombie.put(1, ZombieVillagerEntity.class);
        type.put(ZombieVillagerEntity.class, EntityType.field_200725_aD);
        realType.put(ZombieVillagerEntity.class, EntityType.field_200727_aF);

        zombie.put(2, DrownedEntity.class);
        type.put(DrownedEntity.class, EntityType.field_200725_aD);
        realType.put(DrownedEntity.class, EntityType.field_204724_o);

        zombie.put(3, HuskEntity.class);
        type.put(HuskEntity.class, EntityType.field_200725_aD);
        realType.put(HuskEntity.class, EntityType.field_200763_C);

        zombie.put(4, GiantEntity.class);
        type.put(GiantEntity.class, EntityType.field_200725_aD);
        realType.put(GiantEntity.class, EntityType.field_200812_z);

        realClass.put(ZombieEntity.class, zombie);

        // Skeleton

        skeleton.put(0, SkeletonEntity.class);

        skeleton.put(1, StrayEntity.class);
        type.put(StrayEntity.class, EntityType.field_200741_ag);
        realType.put(StrayEntity.class, EntityType.field_200750_ap);

        realClass.put(SkeletonEntity.class, skeleton);

        // Guardian

        guardian.put(0, GuardianEntity.class);

        guardian.put(1, ElderGuardianEntity.class);
        type.put(ElderGuardianEntity.class, EntityType.field_200761_A);
        realType.put(ElderGuardianEntity.class, EntityType.field_200800_n);

        realClass.put(GuardianEntity.class, guardian);

        // Slime

        slime.put(0, SlimeEntity.class);

        slime.put(1, MagmaCubeEntity.class);
        type.put(MagmaCubeEntity.class, EntityType.field_200743_ai);
        realType.put(MagmaCubeEntity.class, EntityType.field_200771_K);

        // Slime is the last family, matching the last class added to baseEntityClass.
        realClass.put(SlimeEntity.class, slime);

    }

}
