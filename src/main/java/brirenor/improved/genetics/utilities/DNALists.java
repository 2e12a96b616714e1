package brirenor.improved.genetics.utilities;

import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.HashMap;

import net.minecraft.entity.EntityType;

/**
 * @apiNote This class is used to create all the lists that map DNA ids to entity types.
 */
public class DNALists {
    /* A map that keeps track of the number of slots each base entity type has */
    public static HashMap<EntityType<?>, Integer> slotCounts = new HashMap<>();
    /**
     * Not the same member as the slotCounts map above; the names differ only in case.
     */
    public static final int SlotCounts = 5; // Default number of slots

    /* A map used to map base entity types to a hashmap of numbers to entity types */
    public static HashMap<EntityType<?>, HashMap<Integer, EntityType<?>>> baseTypeToReal = new HashMap<>();


    /* These hashmaps are used to get the real entity of a mob depending on it's DNA */
    public static HashMap<Integer,EntityType<?>>
            cow = new HashMap<>(), sheep = new HashMap<>(), chicken = new HashMap<>(),
            ocelot = new HashMap<>(), horse = new HashMap<>(), llama = new HashMap<>(), bear = new HashMap<>(),
            fish = new HashMap<>(), fox = new HashMap<>(), villager = new HashMap<>(), spider = new HashMap<>(),
            zombie = new HashMap<>(), skeleton = new HashMap<>(), guardian = new HashMap<>(), slime = new HashMap<>();

    /**
     * @apiNote This method is used to register the hashmaps with values.
     */
    public static void registerLists() {
        // Values are captured when this runs, so it must run after the ModEntityTypes entries used
        // below can return their types. Calling it again overwrites the same keys rather than
        // adding duplicates.
        slotCounts.put(EntityType.field_200756_av, 6); // Villager
        slotCounts.put(EntityType.field_200725_aD, 6); // Zombie
        slotCounts.put(EntityType.field_203778_ae, 6); // Fish
        slotCounts.put(EntityType.field_200737_ac, 6); // Sheep
        slotCounts.put(EntityType.field_200781_U, 6); // Ocelot
        // field_200736_ab and field_200783_W get slot counts but no variant map in baseTypeToReal,
        // so a variant lookup for them returns null.
        slotCounts.put(EntityType.field_200736_ab, 6);
        slotCounts.put(EntityType.field_200783_W, 6);
        slotCounts.put(EntityType.field_220353_aa, 7); // Bear
        slotCounts.put(EntityType.field_200762_B, 9); // Horse
        slotCounts.put(EntityType.field_200769_I, 10); // Llama

        /* The following hashmaps contain the representation of mob variants that this mod uses */

        /* Cow Variants */
        cow.put(0,EntityType.field_200796_j);
        // Keys 1 and 2 map to the same type, so two different DNA ids can yield one entity.
        cow.put(1,EntityType.field_200780_T);
        cow.put(2,EntityType.field_200780_T);
        cow.put(3,ModEntityTypes.MOOBLOOM.get());
        cow.put(4,ModEntityTypes.VOLCOW.get());
        // The map itself is stored, not a copy, so later puts into cow show through
        // baseTypeToReal. In every list, key 0 is the base type used as the key here, and ids run
        // from 0 with no gaps. An id past the last key returns null.
        baseTypeToReal.put(EntityType.field_200796_j,cow);

        /* Sheep Variants */
        sheep.put(0,EntityType.field_200737_ac);
        sheep.put(1,ModEntityTypes.HORNED_SHEEP.get());
        baseTypeToReal.put(EntityType.field_200737_ac,sheep);

        /* Chicken Variants */
        chicken.put(0,EntityType.field_200795_i);
        chicken.put(1,ModEntityTypes.CLUCKSHROOM.get());
        chicken.put(2,ModEntityTypes.CLUCKSHROOM.get());
        baseTypeToReal.put(EntityType.field_200795_i,chicken);

        /* Ocelot Variants */
        ocelot.put(0,EntityType.field_200781_U);
        ocelot.put(1,EntityType.field_220360_g);
        baseTypeToReal.put(EntityType.field_200781_U,ocelot);

        /* Horse Variants */
        horse.put(0,EntityType.field_200762_B);
        horse.put(1,EntityType.field_200726_aE);
        horse.put(2,EntityType.field_200742_ah);
        horse.put(3,EntityType.field_200798_l);
        horse.put(4,EntityType.field_200779_S);
        baseTypeToReal.put(EntityType.field_200762_B,horse);

        /* Llama Variants */
        llama.put(0,EntityType.field_200769_I);
        llama.put(1,EntityType.field_220354_ax);
        baseTypeToReal.put(EntityType.field_200769_I,llama);

        /* Bear Variants */
        bear.put(0,EntityType.field_220353_aa);
        bear.put(1,EntityType.field_200786_Z);
        baseTypeToReal.put(EntityType.field_220353_aa,bear);

        /* Fish Variants */
        fish.put(0,EntityType.field_203778_ae);
        fish.put(1,EntityType.field_203780_j);
        fish.put(2,EntityType.field_204262_at);
        fish.put(3,EntityType.field_203779_Z);
        baseTypeToReal.put(EntityType.field_203778_ae,fish);

        /* Fox Variants */
        fox.put(0,EntityType.field_220356_B);
        // Both ids resolve to the base type itself, so fox DNA never changes the entity.
        fox.put(1,EntityType.field_220356_B);
        baseTypeToReal.put(EntityType.field_220356_B,fox);

        /* Villager Variants */
        villager.put(0,EntityType.field_200756_av);
        villager.put(1,EntityType.field_220351_aK);
        villager.put(2,EntityType.field_200759_ay);
        villager.put(3,EntityType.field_220350_aJ);
        villager.put(4,EntityType.field_200758_ax);
        villager.put(5,EntityType.field_200806_t);
        villager.put(6,EntityType.field_200764_D);
        baseTypeToReal.put(EntityType.field_200756_av,villager);

        /* Spider Variants */
        spider.put(0,EntityType.field_200748_an);
        spider.put(1,EntityType.field_200794_h);
        baseTypeToReal.put(EntityType.field_200748_an,spider);

        /* Zombie Variants */
        zombie.put(0,EntityType.field_200725_aD);
        zombie.put(1,EntityType.field_200727_aF);
        zombie.put(2,EntityType.field_204724_o);
        zombie.put(3,EntityType.field_200763_C);
        zombie.put(4,EntityType.field_200812_z);
        baseTypeToReal.put(EntityType.field_200725_aD,zombie);

        /* Skeleton Variants */
        skeleton.put(0,EntityType.field_200741_ag);
        skeleton.put(1,EntityType.field_200750_ap);
        baseTypeToReal.put(EntityType.field_200741_ag,skeleton);

        /* Guardian Variants */
        guardian.put(0,EntityType.field_200761_A);
        guardian.put(1,EntityType.field_200800_n);
        baseTypeToReal.put(EntityType.field_200761_A,guardian);

        /* Slime Variants */
        slime.put(0,EntityType.field_200743_ai);
        slime.put(1,EntityType.field_200771_K);
        baseTypeToReal.put(EntityType.field_200743_ai,slime);
    }
}
