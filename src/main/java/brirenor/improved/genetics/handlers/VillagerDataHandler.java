/*
 * Maps villager type names such as desert or taiga to integer variants 0 to 6, back to names, and
 * to VillagerData built from a fixed VillagerType constant per name. Name matching ignores case,
 * names come back in lower case, and one shared instance comes from the lazily created
 * synchronized getter.
 */
package brirenor.improved.genetics.handlers;

import net.minecraft.entity.merchant.villager.VillagerData;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.villager.VillagerType;

/**
 * Translates villager type names to variants and back.
 */
public class VillagerDataHandler {

	private static VillagerDataHandler handler;
	
	public static synchronized VillagerDataHandler getVillagerDataHandler() {
		if(handler == null) {
			handler = new VillagerDataHandler();
		}
		
		return handler;
	}
	
	/**
	 * An unknown name falls back to 0, the same value as plains, so the two cannot be told apart.
	 * A null name throws on the first equalsIgnoreCase call. Example: "Desert" matches desert and
	 * gives 3.
	 */
	public int typeToVariant(String type) {
		if(type.equalsIgnoreCase("desert")) {
			return 3;
		}else if(type.equalsIgnoreCase("jungle")) {
			return 6;
		}else if(type.equalsIgnoreCase("plains")) {
			return 0;
		}else if(type.equalsIgnoreCase("savanna")) {
			return 2;
		}else if(type.equalsIgnoreCase("snow")) {
			return 4;
		}else if(type.equalsIgnoreCase("swamp")) {
			return 5;
		}else if(type.equalsIgnoreCase("taiga")) {
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * Inverse of typeToVariant for 0 to 6, and any other number, negative ones included, yields
	 * plains. So "Desert" round-trips as 3 and then as "desert".
	 */
	public String variantToType(int variant) {
		switch(variant) {
		case 0:
			return "plains";
		case 1:
			return "taiga";
		case 2:
			return "savanna";
		case 3:
			return "desert";
		case 4:
			return "snow";
		case 5:
			return "swamp";
		case 6:
			return "jungle";
		default:
				return "plains";
		
		}
	}
	
	/**
	 * Every recognised name gets the same profession, VillagerProfession.field_221151_a, and level
	 * 1. An unknown name returns null rather than the plains fallback used by the two methods
	 * above, so callers must handle null.
	 */
	public VillagerData getVillagerData(String type) {
		if(type.equalsIgnoreCase("desert")) {
			return new VillagerData(VillagerType.field_221173_a, VillagerProfession.field_221151_a, 1);
		}else if(type.equalsIgnoreCase("jungle")) {
			return new VillagerData(VillagerType.field_221174_b, VillagerProfession.field_221151_a, 1);
		}else if(type.equalsIgnoreCase("plains")) {
			return new VillagerData(VillagerType.field_221175_c, VillagerProfession.field_221151_a, 1);
		}else if(type.equalsIgnoreCase("savanna")) {
			return new VillagerData(VillagerType.field_221176_d, VillagerProfession.field_221151_a, 1);
		}else if(type.equalsIgnoreCase("snow")) {
			return new VillagerData(VillagerType.field_221177_e, VillagerProfession.field_221151_a, 1);
		}else if(type.equalsIgnoreCase("swamp")) {
			return new VillagerData(VillagerType.field_221178_f, VillagerProfession.field_221151_a, 1);
		}else if(type.equalsIgnoreCase("taiga")) {
			return new VillagerData(VillagerType.field_221179_g, VillagerProfession.field_221151_a, 1);
		}
		
		return null;
	}
}
