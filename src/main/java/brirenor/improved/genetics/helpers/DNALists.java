/*
 * Holds the static lookup tables the gene helpers read: how many editor slots each entity type
 * uses, and which concrete type each sub entity id of a base type resolves to. Every map starts
 * empty and is filled only by registerLists. Lookups made before it runs find nothing:
 * getEntityType then accepts only id 0, and getSlotCount falls back to SlotCounts.
 */
package brirenor.improved.genetics.helpers;

import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.HashMap;

import net.minecraft.entity.EntityType;

public class DNALists {
	/**
	 * Maps an entity type to the highest gene slot index the editor uses for it. Types absent here
	 * get only the base slots.
	 */
	public static HashMap<EntityType<?>, Integer> slotCounts = new HashMap<EntityType<?>, Integer>();
	/**
	 * The number of base gene slots, 1 to 5, shared by every type. refreshData loops up to it, and
	 * extra slots start right after it.
	 */
	public static final int SlotCounts = 5;

	//Maps each base entity type to its sub entity types, keyed by sub entity id
	public static HashMap<EntityType<?>, HashMap<Integer, EntityType<?>>> baseTypeToReal = new HashMap<EntityType<?>, HashMap<Integer, EntityType<?>>>();

	//cow
	public static HashMap<Integer, EntityType<?>> cow = new HashMap<Integer, EntityType<?>>();

	/**
	 * Like the other per-type tables, this map is itself stored as a value in baseTypeToReal, so
	 * changes to it show up in getEntityType lookups.
	 */
	public static HashMap<Integer, EntityType<?>> sheep = new HashMap<Integer, EntityType<?>>();

	//Chicken
	public static HashMap<Integer, EntityType<?>> chicken = new HashMap<Integer, EntityType<?>>();

	//Ocelot
	public static HashMap<Integer, EntityType<?>> ocelot = new HashMap<Integer, EntityType<?>>();

	//Horse
	public static HashMap<Integer, EntityType<?>> horse = new HashMap<Integer, EntityType<?>>();

	//Llama
	public static HashMap<Integer, EntityType<?>> llama = new HashMap<Integer, EntityType<?>>();

	//Bear
	public static HashMap<Integer, EntityType<?>> bear = new HashMap<Integer, EntityType<?>>();

	public static HashMap<Integer, EntityType<?>> fish = new HashMap<Integer, EntityType<?>>();

	//Fox
	public static HashMap<Integer, EntityType<?>> fox = new HashMap<Integer, EntityType<?>>();

	//Villager
	public static HashMap<Integer, EntityType<?>> villager = new HashMap<Integer, EntityType<?>>();

	public static HashMap<Integer, EntityType<?>> spider = new HashMap<Integer, EntityType<?>>();

	public static HashMap<Integer, EntityType<?>> zombie = new HashMap<Integer, EntityType<?>>();

	public static HashMap<Integer, EntityType<?>> skeleton = new HashMap<Integer, EntityType<?>>();

	public static HashMap<Integer, EntityType<?>> guardian = new HashMap<Integer, EntityType<?>>();

	public static HashMap<Integer, EntityType<?>> slime = new HashMap<Integer, EntityType<?>>();

	/**
	 * Fills every table, and calling it again only overwrites the same entries. In each table id 0
	 * maps to the type used as its key in baseTypeToReal, so id 0 resolves to the base type
	 * itself, just as in getEntityType's case for types without a table.
	 */
	public static void registerLists(){
		//Base gene slots plus one slot per extra gene of the entity type
		slotCounts.put(EntityType.field_200756_av, 5+1);
		slotCounts.put(EntityType.field_200725_aD, 5+1);
		slotCounts.put(EntityType.field_203778_ae, 5+1);
		slotCounts.put(EntityType.field_200737_ac, 5+1);
		slotCounts.put(EntityType.field_200781_U, 5+1);
		slotCounts.put(EntityType.field_200736_ab, 5+1);
		slotCounts.put(EntityType.field_200783_W, 5+1);
		// field_220353_aa has two extra genes, so its slots run 6 to 7. The next two types use 6
		// to 9 and 6 to 10.
		slotCounts.put(EntityType.field_220353_aa, 5+2);
		slotCounts.put(EntityType.field_200762_B, 5+4);
		slotCounts.put(EntityType.field_200769_I, 5+5);

		//Adding Cow to the HashMap
		cow.put(0, EntityType.field_200796_j);
		// Ids 1 and 2 resolve to the same type. The id itself is still stored in the DNA, so the
		// two stay distinct genes.
		cow.put(1, EntityType.field_200780_T);
		cow.put(2, EntityType.field_200780_T);
		cow.put(3, ModEntityTypes.MOOBLOOM.get()); //MooBloom
		baseTypeToReal.put(EntityType.field_200796_j, cow);

		sheep.put(0, EntityType.field_200737_ac);
		sheep.put(1, ModEntityTypes.HORNED_SHEEP.get());
		baseTypeToReal.put(EntityType.field_200737_ac, sheep);

		chicken.put(0, EntityType.field_200795_i);
		chicken.put(1, ModEntityTypes.CLUCKSHROOM.get()); //Cluckshroom
		chicken.put(2, ModEntityTypes.CLUCKSHROOM.get()); //Cluckshroom
		baseTypeToReal.put(EntityType.field_200795_i, chicken);

		ocelot.put(0, EntityType.field_200781_U);
		ocelot.put(1, EntityType.field_220360_g);
		baseTypeToReal.put(EntityType.field_200781_U, ocelot);

		horse.put(0, EntityType.field_200762_B);
		// Ids run 0 to 4. getEntityType returns null for an id above 4, since it is not in this
		// table.
		horse.put(1, EntityType.field_200726_aE);
		horse.put(2, EntityType.field_200742_ah);
		horse.put(3, EntityType.field_200798_l);
		horse.put(4, EntityType.field_200779_S);
		baseTypeToReal.put(EntityType.field_200762_B, horse);

		llama.put(0, EntityType.field_200769_I);
		llama.put(1, EntityType.field_220354_ax);
		baseTypeToReal.put(EntityType.field_200769_I, llama);

		bear.put(0, EntityType.field_220353_aa);
		bear.put(1, EntityType.field_200786_Z);
		baseTypeToReal.put(EntityType.field_220353_aa, bear);

		fish.put(0, EntityType.field_203778_ae);
		fish.put(1, EntityType.field_203780_j);
		fish.put(2, EntityType.field_204262_at);
		fish.put(3, EntityType.field_203779_Z);
		baseTypeToReal.put(EntityType.field_203778_ae, fish);

		fox.put(0, EntityType.field_220356_B);
		// Both ids give the same type, so here the sub entity id changes only the stored DNA
		// value.
		fox.put(1, EntityType.field_220356_B);
		baseTypeToReal.put(EntityType.field_220356_B, fox);

		villager.put(0, EntityType.field_200756_av); //Villager
		// Seven ids, 0 to 6, make this the largest table.
		villager.put(1, EntityType.field_220351_aK);
		villager.put(2, EntityType.field_200759_ay);
		villager.put(3, EntityType.field_220350_aJ);
		villager.put(4, EntityType.field_200758_ax);
		villager.put(5, EntityType.field_200806_t);
		villager.put(6, EntityType.field_200764_D);
		baseTypeToReal.put(EntityType.field_200756_av, villager);

		spider.put(0, EntityType.field_200748_an);
		spider.put(1, EntityType.field_200794_h);
		baseTypeToReal.put(EntityType.field_200748_an, spider);

		zombie.put(0, EntityType.field_200725_aD); //Zombie
		zombie.put(1, EntityType.field_200727_aF);
		zombie.put(2, EntityType.field_204724_o);
		zombie.put(3, EntityType.field_200763_C);
		zombie.put(4, EntityType.field_200812_z);
		baseTypeToReal.put(EntityType.field_200725_aD, zombie);

		skeleton.put(0, EntityType.field_200741_ag);
		skeleton.put(1, EntityType.field_200750_ap);
		baseTypeToReal.put(EntityType.field_200741_ag, skeleton);

		guardian.put(0, EntityType.field_200761_A);
		guardian.put(1, EntityType.field_200800_n);
		baseTypeToReal.put(EntityType.field_200761_A, guardian);

		slime.put(0, EntityType.field_200743_ai);
		slime.put(1, EntityType.field_200771_K);
		baseTypeToReal.put(EntityType.field_200743_ai, slime);
	}
}
