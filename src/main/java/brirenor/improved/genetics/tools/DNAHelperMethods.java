/*
 * Static helpers that move an entity's genetic data between three places: the DNA capability on a
 * living entity, the tag of a creature sample item, and single-gene items in an item handler.
 * knifeRightClick is the sampling entry point. It first calls handleExtraData so the capability
 * holds a sub-entity ID and per-type extra keys, then records a base class through writeBaseClass
 * plus the capability values in a sample stack dropped at the target. getEntityClass and
 * getEntityType later turn a sample tag back into a class and type, and createEntityBasedOnDNA
 * copies stored extras and multipliers onto an entity. putExtraGenes splits a sample's extra
 * compound into gene items in slots 6 to 10, refreshExtraGenes reads those slots back, and
 * villager biome types travel as integers 0 to 6 through typeToVariant and variantToType.
 */
package brirenor.improved.genetics.tools;

import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.capabilities.dna.DNACapability;
import brirenor.improved.genetics.capabilities.dna.IDNA;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.entity.GenebotEntity;

import java.lang.reflect.Method;
import java.util.Random;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.merchant.villager.VillagerData;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.VillagerProfession;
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
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.FoxEntity;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.entity.passive.OcelotEntity;
import net.minecraft.entity.passive.PandaEntity;
import net.minecraft.entity.passive.ParrotEntity;
import net.minecraft.entity.passive.PolarBearEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.fish.CodEntity;
import net.minecraft.entity.passive.fish.PufferfishEntity;
import net.minecraft.entity.passive.fish.SalmonEntity;
import net.minecraft.entity.passive.fish.TropicalFishEntity;
import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.entity.passive.horse.DonkeyEntity;
import net.minecraft.entity.passive.horse.HorseEntity;
import net.minecraft.entity.passive.horse.LlamaEntity;
import net.minecraft.entity.passive.horse.MuleEntity;
import net.minecraft.entity.passive.horse.SkeletonHorseEntity;
import net.minecraft.entity.passive.horse.TraderLlamaEntity;
import net.minecraft.entity.passive.horse.ZombieHorseEntity;
import net.minecraft.entity.villager.IVillagerType;
import net.minecraft.item.DyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IItemProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.IItemHandler;

/**
 * Every member is static, so the only state kept between calls is in rand and item.
 */
public class DNAHelperMethods {
    /**
     * Only the ocelot branch of handleExtraData draws from this generator.
     */
    static Random rand = new Random();
    /**
     * Only putExtraGenes uses this field; it holds the last stack that method read or built, and
     * refreshExtraGenes and knifeRightClick use locals of the same name instead.
     */
    private static ItemStack item;

    /**
     * Gives the entity's DNA capability a sub-entity ID and type-specific keys in its
     * additional-data tag, then stores the tag back; nothing happens when the capability is
     * absent. The checks are mostly separate ifs run in order, so a later match overwrites an
     * earlier sub ID: a TraderLlamaEntity gets 0 as a llama and then 1, and any ISubEntity ends
     * with its own getSubID. Extra keys are written only when missing, so repeated calls, one per
     * sample taken, keep the values stored the first time.
     */
    public static void handleExtraData(LivingEntity entity) {
        LazyOptional<IDNA> DNA = entity.getCapability(DNACapability.DNA_CAPABILITY).cast();
        DNA.ifPresent(dna -> {
            CompoundNBT tag = dna.getAdditionalData();

            if (entity instanceof VillagerEntity) {
                dna.setSubEntityID(0);

                // The villager's type is turned to text and mapped by typeToVariant, so a swamp
                // villager stores variant 5 and an unrecognised type string stores 0.
                VillagerData data = ((VillagerEntity) entity).func_213700_eh();
                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant(data.func_221129_a().toString()));
            }

            // Sub IDs 1 to 6 cover the mobs that writeBaseClass files under the villager base
            // class; each stores the plains variant 0 except the witch, which stores swamp, 5.
            if (entity instanceof WanderingTraderEntity) {
                dna.setSubEntityID(1);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant("plains"));
            }

            if (entity instanceof WitchEntity) {
                dna.setSubEntityID(2);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant("swamp"));
            }

            if (entity instanceof PillagerEntity) {
                dna.setSubEntityID(3);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant("plains"));
            }

            if (entity instanceof VindicatorEntity) {
                dna.setSubEntityID(4);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant("plains"));
            }

            if (entity instanceof EvokerEntity) {
                dna.setSubEntityID(5);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant("plains"));
            }

            if (entity instanceof IllusionerEntity) {
                dna.setSubEntityID(6);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant("plains"));
            }

            // Sheep keep their wool colour's numeric id as the variant, which
            // createEntityBasedOnDNA turns back into a DyeColor.
            if (entity instanceof SheepEntity) {
                dna.setSubEntityID(0);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", ((SheepEntity) entity).func_175509_cj().func_196059_a());
            }

            // Cat and ocelot share one if/else chain, so at most one branch runs; a cat stores its
            // own cat type as the variant with sub ID 1.
            if (entity instanceof CatEntity) {
                dna.setSubEntityID(1);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", ((CatEntity) entity).func_213413_ef());
            } else if (entity instanceof OcelotEntity) {
                dna.setSubEntityID(0);

                // Ocelots get a random variant from nextInt(10), a value from 0 to 9 inclusive.
                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", rand.nextInt(10));
            }

            // Panda genes are stored as the index numbers of the main and hidden types, under keys
            // separate from "variant", and read back by index in createEntityBasedOnDNA.
            if (entity instanceof PandaEntity) {
                dna.setSubEntityID(0);

                if (!tag.func_74764_b("mainGene"))
                    tag.func_74768_a("mainGene", ((PandaEntity) entity).func_213549_ef().func_221106_a());
                if (!tag.func_74764_b("hiddenGene"))
                    tag.func_74768_a("hiddenGene", ((PandaEntity) entity).func_213536_eg().func_221106_a());
            }

            // Polar bears have no panda genes, so both keys are set to 0.
            if (entity instanceof PolarBearEntity) {
                // Sub ID 1 pairs with writeBaseClass, which files polar bears under the panda base
                // class.
                dna.setSubEntityID(1);

                if (!tag.func_74764_b("mainGene"))
                    tag.func_74768_a("mainGene", 0);
                if (!tag.func_74764_b("hiddenGene"))
                    tag.func_74768_a("hiddenGene", 0);
            }

            // All horse-like entities store the base values of the max health and movement speed
            // attributes, plus jump strength, as doubles; createEntityBasedOnDNA later sets these
            // as the base values again.
            if (entity instanceof AbstractHorseEntity) {
                if (!tag.func_74764_b("normalMaxHealth"))
                    tag.func_74780_a("normalMaxHealth", ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
                if (!tag.func_74764_b("normalSpeed"))
                    tag.func_74780_a("normalSpeed", ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b());
                // The key is spelled "jumpStregnth" here and in every other method of this class,
                // so all its reads and writes must keep that exact spelling.
                if (!tag.func_74764_b("jumpStregnth"))
                    tag.func_74780_a("jumpStregnth", ((AbstractHorseEntity) entity).func_110215_cj());

                // Sub IDs 0 to 4 number horse, zombie horse, skeleton horse, donkey and mule, the
                // kinds writeBaseClass groups under HorseEntity; only a horse stores a real
                // variant, the others store 0.
                if (entity instanceof HorseEntity) {
                    dna.setSubEntityID(0);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", ((HorseEntity) entity).func_110202_bQ());
                }

                if (entity instanceof ZombieHorseEntity) {
                    dna.setSubEntityID(1);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", 0);
                }

                if (entity instanceof SkeletonHorseEntity) {
                    dna.setSubEntityID(2);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", 0);
                }

                if (entity instanceof DonkeyEntity) {
                    dna.setSubEntityID(3);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", 0);
                }

                if (entity instanceof MuleEntity) {
                    dna.setSubEntityID(4);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", 0);
                }

                // Llamas store an int strength under "stregnth" and their own variant; sub ID 0 is
                // set first and overwritten with 1 for a trader llama, the only llama kind
                // writeBaseClass moves to the llama base class.
                if (entity instanceof LlamaEntity) {
                    if (!tag.func_74764_b("stregnth"))
                        tag.func_74768_a("stregnth", ((LlamaEntity) entity).func_190707_dL());

                    dna.setSubEntityID(0);
                    if (entity instanceof TraderLlamaEntity)
                        dna.setSubEntityID(1);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", ((LlamaEntity) entity).func_190719_dM());
                }
            }

            // Rabbit, parrot and fox store their type number directly as the sub ID instead of a
            // "variant" key; createEntityBasedOnDNA reads the sub ID back to set the type.
            if (entity instanceof RabbitEntity)
                dna.setSubEntityID(((RabbitEntity) entity).func_175531_cl());
            if (entity instanceof ParrotEntity)
                dna.setSubEntityID(((ParrotEntity) entity).func_191998_ds());
            if (entity instanceof FoxEntity)
                dna.setSubEntityID(((FoxEntity) entity).func_213471_dV().func_221083_c());

            // Red mooshrooms get sub ID 1 and brown ones 2; any other type leaves the sub ID
            // unchanged.
            if (entity instanceof MooshroomEntity) {
                if (((MooshroomEntity) entity).func_213444_dV().equals(MooshroomEntity.Type.RED)) {
                    dna.setSubEntityID(1);
                } else if (((MooshroomEntity) entity).func_213444_dV().equals(MooshroomEntity.Type.BROWN)) {
                    dna.setSubEntityID(2);
                }
            }

            // Salmon, cod, tropical fish and pufferfish take sub IDs 0 to 3 under the salmon base
            // class from writeBaseClass; only the tropical fish stores its own variant number, the
            // others store 0.
            if (entity instanceof SalmonEntity) {
                dna.setSubEntityID(0);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", 0);
            }
            if (entity instanceof CodEntity) {
                dna.setSubEntityID(1);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", 0);
            }
            if (entity instanceof TropicalFishEntity) {
                dna.setSubEntityID(2);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", ((TropicalFishEntity) entity).func_204221_dB());
            }
            if (entity instanceof PufferfishEntity) {
                dna.setSubEntityID(3);

                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", 0);
            }

            // Cave spider, stray, magma cube and elder guardian each take sub ID 1 with no extra
            // keys; writeBaseClass files them under spider, skeleton, slime and guardian.
            if (entity instanceof CaveSpiderEntity) {
                dna.setSubEntityID(1);
            }

            // Inside the zombie family the else-if chain picks one sub ID: zombie villager 1 with
            // its villager biome variant, drowned 2, husk 3, and any other zombie 0, all others
            // with the plains variant 0.
            if (entity instanceof ZombieEntity) {
                if (entity instanceof ZombieVillagerEntity) {
                    dna.setSubEntityID(1);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", typeToVariant(((ZombieVillagerEntity) entity).func_213700_eh().func_221129_a().toString()));
                } else if (entity instanceof DrownedEntity) {
                    dna.setSubEntityID(2);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", typeToVariant("plains"));
                } else if (entity instanceof HuskEntity) {
                    dna.setSubEntityID(3);

                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", typeToVariant("plains"));
                } else {
                    dna.setSubEntityID(0);
                    if (!tag.func_74764_b("variant"))
                        tag.func_74768_a("variant", typeToVariant("plains"));
                }
            }

            // Giants take sub ID 4 under the zombie base class and the plains variant 0.
            if (entity instanceof GiantEntity) {
                dna.setSubEntityID(4);
                if (!tag.func_74764_b("variant"))
                    tag.func_74768_a("variant", typeToVariant("plains"));
            }

            if (entity instanceof StrayEntity) {
                dna.setSubEntityID(1);
            }

            if (entity instanceof MagmaCubeEntity) {
                dna.setSubEntityID(1);
            }

            if (entity instanceof ElderGuardianEntity) {
                dna.setSubEntityID(1);
            }

            // This check comes last, so an entity implementing ISubEntity always ends with the sub
            // ID it reports, whatever the vanilla checks above assigned.
            if (entity instanceof ISubEntity) {
                dna.setSubEntityID(((ISubEntity) entity).getSubID());
            }

            // The tag is written back even when no branch touched it.
            dna.setAdditionalData(tag);
        });
    }

    /**
     * Applies the DNA capability's stored extras and multipliers to the given entity and returns
     * that same instance; without the capability the entity comes back unchanged. Type-specific
     * data is applied first and the health and speed multipliers last, so for horses the
     * multiplier scales the restored base values.
     */
    public static LivingEntity createEntityBasedOnDNA(LivingEntity entity) {
        LazyOptional<IDNA> DNA = entity.getCapability(DNACapability.DNA_CAPABILITY).cast();
        DNA.ifPresent(dna -> {
            // variantToType sends any number outside 0 to 6 to "plains", so getVillagerData always
            // gets one of its seven known names here and never returns null.
            if (entity instanceof VillagerEntity)
                ((VillagerEntity) entity).func_213753_a(getVillagerData(variantToType(dna.getAdditionalData().func_74762_e("variant"))));
            if (entity instanceof ZombieVillagerEntity)
                ((ZombieVillagerEntity) entity).func_213792_a(getVillagerData(variantToType(dna.getAdditionalData().func_74762_e("variant"))));

            // The sheep's wool colour is rebuilt from the numeric id stored as its variant in
            // handleExtraData.
            if (entity instanceof SheepEntity)
                ((SheepEntity) entity).func_175512_b(DyeColor.func_196056_a(dna.getAdditionalData().func_74762_e("variant")));

            // Cats get back the cat type number stored as their variant.
            if (entity instanceof CatEntity)
                ((CatEntity) entity).func_213422_r(dna.getAdditionalData().func_74762_e("variant"));

            // Both panda genes are rebuilt from the type indexes stored under "mainGene" and
            // "hiddenGene".
            if (entity instanceof PandaEntity) {
                ((PandaEntity) entity).func_213589_a(PandaEntity.Type.func_221105_a(dna.getAdditionalData().func_74762_e("mainGene")));
                ((PandaEntity) entity).func_213541_b(PandaEntity.Type.func_221105_a(dna.getAdditionalData().func_74762_e("hiddenGene")));
            }

            // Rabbit and parrot types come from the sub ID, where handleExtraData put them, not
            // from a "variant" key.
            if (entity instanceof RabbitEntity)
                ((RabbitEntity) entity).func_175529_r(dna.getSubEntityID());
            if (entity instanceof ParrotEntity)
                ((ParrotEntity) entity).func_191997_m(dna.getSubEntityID());

            // The fox type setter is found by name through reflection; any exception is swallowed
            // and the fox keeps the type it already has.
            if (entity instanceof FoxEntity) {
                try {
                    Method m = entity.getClass().getDeclaredMethod("setVariantType", FoxEntity.Type.class);
                    m.setAccessible(true);
                    m.invoke(entity, FoxEntity.Type.func_221080_a(dna.getSubEntityID()));
                } catch (Exception ex) {
                }
            }

            // Only sub IDs 1 and 2 change the mooshroom, to red and brown; any other ID, or a
            // failed reflective lookup, leaves its type as it is.
            if (entity instanceof MooshroomEntity) {
                try {
                    Method m = entity.getClass().getDeclaredMethod("setMooshroomType", MooshroomEntity.Type.class);
                    m.setAccessible(true);
                    if (dna.getSubEntityID() == 1) {
                        m.invoke(entity, MooshroomEntity.Type.RED);
                    } else if (dna.getSubEntityID() == 2) {
                        m.invoke(entity, MooshroomEntity.Type.BROWN);
                    }
                } catch (Exception ex) {
                }
            }

            // Tropical fish get back the variant number stored in handleExtraData.
            if (entity instanceof TropicalFishEntity)
                ((TropicalFishEntity) entity).func_204215_a(dna.getAdditionalData().func_74762_e("variant"));

            // The stored doubles become the new base values of max health, movement speed and the
            // "horse.jumpStrength" attribute.
            if (entity instanceof AbstractHorseEntity) {
                ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(dna.getAdditionalData().func_74769_h("normalMaxHealth"));
                ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(dna.getAdditionalData().func_74769_h("normalSpeed"));
                ((AbstractHorseEntity) entity).func_110140_aT().func_111152_a("horse.jumpStrength").func_111128_a(dna.getAdditionalData().func_74769_h("jumpStregnth"));

                // The llama's strength setter is looked up on LlamaEntity.class itself, so trader
                // llamas, being a subclass, resolve the same declared method; failures are
                // swallowed.
                if (entity instanceof LlamaEntity) {
                    ((LlamaEntity) entity).func_190710_o(dna.getAdditionalData().func_74762_e("variant"));
                    try {
                        Method m = LlamaEntity.class.getDeclaredMethod("setStrength", int.class);
                        m.setAccessible(true);
                        m.invoke(entity, dna.getAdditionalData().func_74762_e("stregnth"));
                    } catch (Exception ex) {
                    }
                } else if (entity instanceof HorseEntity) {
                    ((HorseEntity) entity).func_110235_q(dna.getAdditionalData().func_74762_e("variant"));
                }
            }

            // The base max health is scaled by the health multiplier divided by 10, so a
            // multiplier of 10 keeps it; for example a base of 20 with a multiplier of 15 becomes
            // 20 * 15 / 10 = 30.
            entity.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(entity.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() * dna.getHealthMultiplier() / 10d);
            // Speed uses the same scale: a base of 0.25 with a multiplier of 8 becomes 0.25 * 8 /
            // 10 = 0.2.
            entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b() * dna.getSpeedMultiplier() / 10d);
        });

        return entity;
    }

    //Method used for Villager variants
    private static int typeToVariant(String type) {
        if (type.equalsIgnoreCase("desert"))
            return 3;
        if (type.equalsIgnoreCase("jungle"))
            return 6;
        if (type.equalsIgnoreCase("plains"))
            return 0;
        if (type.equalsIgnoreCase("savanna"))
            return 2;
        if (type.equalsIgnoreCase("snow"))
            return 4;
        if (type.equalsIgnoreCase("swamp"))
            return 5;
        if (type.equalsIgnoreCase("taiga"))
            return 1;
        return 0;
    }

    //method used for villager variants
    private static String variantToType(int variant) {
        switch (variant) {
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

    //grab the villager data for a created villager
    private static VillagerData getVillagerData(String type) {
        if (type.equalsIgnoreCase("desert"))
            return new VillagerData(IVillagerType.field_221173_a, VillagerProfession.field_221151_a, 1);
        if (type.equalsIgnoreCase("jungle"))
            return new VillagerData(IVillagerType.field_221174_b, VillagerProfession.field_221151_a, 1);
        if (type.equalsIgnoreCase("plains"))
            return new VillagerData(IVillagerType.field_221175_c, VillagerProfession.field_221151_a, 1);
        if (type.equalsIgnoreCase("savanna"))
            return new VillagerData(IVillagerType.field_221176_d, VillagerProfession.field_221151_a, 1);
        if (type.equalsIgnoreCase("snow"))
            return new VillagerData(IVillagerType.field_221177_e, VillagerProfession.field_221151_a, 1);
        if (type.equalsIgnoreCase("swamp"))
            return new VillagerData(IVillagerType.field_221178_f, VillagerProfession.field_221151_a, 1);
        if (type.equalsIgnoreCase("taiga"))
            return new VillagerData(IVillagerType.field_221179_g, VillagerProfession.field_221151_a, 1);
        return null;
    }

    //returns the real class this is used for the Creature sample writing and determining the real class
    public static Class getEntityClass(String className, CompoundNBT tag) {
        try {
            Class clss = Class.forName(tag.func_74779_i("class"));

            if (DNALists.baseEntityClass.contains(clss)) {
                clss = DNALists.realClass.get(clss).get(tag.func_74762_e("subEntityID"));
            }

            return clss;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Rebuilds the sample tag in slot 0 from the gene slots, running from slot 6 through the slot
     * count DNALists.slotCounts gives for the sample's class, inclusive. A slot whose stack has a
     * tag has that tag merged into the sample tag; for a slot without one, the key that
     * putExtraGenes puts in that slot is removed from the old extra compound, which is then stored
     * under "extra" again. Any exception stops the loop silently.
     */
    public static void refreshExtraGenes(LazyOptional<IItemHandler> inventory) {
        inventory.ifPresent(handler -> {
            ItemStack item = handler.getStackInSlot(0);
            CompoundNBT tag = item.func_77978_p();
            // The old extra compound is kept in a local and removed from the sample tag before the
            // loop runs.
            CompoundNBT extra = (CompoundNBT) tag.func_74781_a("extra");
            tag.func_82580_o("extra");
            String name = item.func_77978_p().func_74779_i("class");
            try {
                Class clss = Class.forName(name);
                for (int i = 6; i <= DNALists.slotCounts.get(clss); i++) {
                    if (handler.getStackInSlot(i).func_77942_o()) {
                        tag.func_197643_a(handler.getStackInSlot(i).func_77978_p());
                    } else {
                        // Slot and class choose the key with the same table putExtraGenes uses
                        // when filling the slots: 6 variant or mainGene, 7 hiddenGene or
                        // normalMaxHealth, 8 normalSpeed, 9 jumpStregnth, 10 stregnth.
                        String geneName = null;
                        switch (i) {
                            case 6: {
                                if (clss == ZombieEntity.class || clss == VillagerEntity.class || clss == SheepEntity.class ||
                                        clss == OcelotEntity.class || clss == HorseEntity.class || clss == LlamaEntity.class ||
                                        clss == SalmonEntity.class)
                                    geneName = "variant";
                                if (clss == PandaEntity.class)
                                    geneName = "mainGene";
                                break;
                            }
                            case 7: {
                                if (clss == PandaEntity.class)
                                    geneName = "hiddenGene";
                                if (clss == HorseEntity.class || clss == LlamaEntity.class)
                                    geneName = "normalMaxHealth";
                                break;
                            }
                            case 8: {
                                if (clss == HorseEntity.class || clss == LlamaEntity.class)
                                    geneName = "normalSpeed";
                                break;
                            }
                            case 9: {
                                if (clss == HorseEntity.class || clss == LlamaEntity.class)
                                    geneName = "jumpStregnth";
                                break;
                            }
                            case 10: {
                                if (clss == LlamaEntity.class)
                                    geneName = "stregnth";
                                break;
                            }
                        }
                        extra.func_82580_o(geneName);
                        tag.func_218657_a("extra", extra);
                    }
                }
            } catch (Exception ex) {

            }
        });
    }

    //writes any extra entity data based on entity type
    public static void putExtraGenes(LazyOptional<IItemHandler> inventory) {
        inventory.ifPresent(handler -> {
            item = handler.getStackInSlot(0);
            // A stack without a tag, or an empty one, has no sample data to split, so nothing is
            // inserted.
            if(!item.func_77942_o() || item.func_190926_b())return;

            CompoundNBT tag = (CompoundNBT) item.func_77978_p().func_74781_a("extra");
            CompoundNBT tmp = new CompoundNBT();
            CompoundNBT tmp2 = new CompoundNBT();
            String name = item.func_77978_p().func_74779_i("class");
            // The sample's tag and the stack are logged at info level on each call that gets past
            // the check above.
            ImprovedGenetics.LOGGER.info(item.func_77978_p());
            ImprovedGenetics.LOGGER.info(item.toString());
            try {
                Class clss = Class.forName(name);

                // Only these base classes carry a "variant" gene slot; horses and llamas share
                // slot 6 with this key and use slots 7 to 9 for their attribute values.
                if ((clss == ZombieEntity.class || clss == VillagerEntity.class || clss == SheepEntity.class ||
                        clss == OcelotEntity.class || clss == HorseEntity.class || clss == LlamaEntity.class ||
                        clss == SalmonEntity.class) && tag.func_74764_b("variant")) {
                    item = new ItemStack(ModItems.GENE.get());
                    tmp = new CompoundNBT();
                    tmp2 = new CompoundNBT();
                    tmp.func_74768_a("variant", tag.func_74762_e("variant"));
                    tmp2.func_218657_a("extra", tmp);

                    item.func_77982_d(tmp2);
                    // The insert is not simulated, so the gene item goes straight into the slot.
                    handler.insertItem(6, item, false);
                }

                if (clss == PandaEntity.class) {
                    if (tag.func_74764_b("mainGene")) {
                        item = new ItemStack(ModItems.GENE.get());
                        tmp = new CompoundNBT();
                        tmp2 = new CompoundNBT();
                        tmp.func_74768_a("mainGene", tag.func_74762_e("mainGene"));
                        tmp2.func_218657_a("extra", tmp);

                        item.func_77982_d(tmp2);
                        handler.insertItem(6, item, false);
                    }
                    if (tag.func_74764_b("hiddenGene")) {
                        item = new ItemStack(ModItems.GENE.get());
                        tmp = new CompoundNBT();
                        tmp2 = new CompoundNBT();
                        tmp.func_74768_a("hiddenGene", tag.func_74762_e("hiddenGene"));
                        tmp2.func_218657_a("extra", tmp);

                        item.func_77982_d(tmp2);
                        handler.insertItem(7, item, false);
                    }
                }

                // Horse and llama samples both carry the three attribute doubles stored by
                // handleExtraData; only llamas add the int strength gene in slot 10.
                if (clss == HorseEntity.class || clss == LlamaEntity.class) {
                    if (tag.func_74764_b("normalMaxHealth")) {
                        item = new ItemStack(ModItems.GENE.get());
                        tmp = new CompoundNBT();
                        tmp2 = new CompoundNBT();
                        tmp.func_74780_a("normalMaxHealth", tag.func_74769_h("normalMaxHealth"));
                        tmp2.func_218657_a("extra", tmp);

                        item.func_77982_d(tmp2);
                        handler.insertItem(7, item, false);
                    }
                    if (tag.func_74764_b("normalSpeed")) {
                        item = new ItemStack(ModItems.GENE.get());
                        tmp = new CompoundNBT();
                        tmp2 = new CompoundNBT();
                        tmp.func_74780_a("normalSpeed", tag.func_74769_h("normalSpeed"));
                        tmp2.func_218657_a("extra", tmp);

                        item.func_77982_d(tmp2);
                        handler.insertItem(8, item, false);
                    }
                    if (tag.func_74764_b("jumpStregnth")) {
                        item = new ItemStack(ModItems.GENE.get());
                        tmp = new CompoundNBT();
                        tmp2 = new CompoundNBT();
                        tmp.func_74780_a("jumpStregnth", tag.func_74769_h("jumpStregnth"));
                        tmp2.func_218657_a("extra", tmp);

                        item.func_77982_d(tmp2);
                        handler.insertItem(9, item, false);
                    }
                    if (clss == LlamaEntity.class) {
                        if (tag.func_74764_b("stregnth")) {
                            item = new ItemStack(ModItems.GENE.get());
                            tmp = new CompoundNBT();
                            tmp2 = new CompoundNBT();
                            tmp.func_74768_a("stregnth", tag.func_74762_e("stregnth"));
                            tmp2.func_218657_a("extra", tmp);

                            item.func_77982_d(tmp2);
                            handler.insertItem(10, item, false);
                        }
                    }
                }

            } catch (ClassNotFoundException ex) {
            }
        });
    }

    //Method for writing the base class if a subEntity is found
    public static void writeBaseClass(CompoundNBT tag, LivingEntity entity) {
        if (entity instanceof WanderingTraderEntity || entity instanceof WitchEntity || entity instanceof PillagerEntity || entity instanceof VindicatorEntity ||
                entity instanceof EvokerEntity || entity instanceof IllusionerEntity) {
            tag.func_74778_a("class", VillagerEntity.class.getName());
        } else if (entity instanceof CatEntity) {
            tag.func_74778_a("class", OcelotEntity.class.getName());
        } else if (entity instanceof ZombieHorseEntity || entity instanceof SkeletonHorseEntity || entity instanceof DonkeyEntity || entity instanceof MuleEntity) {
            tag.func_74778_a("class", HorseEntity.class.getName());
        } else if (entity instanceof TraderLlamaEntity) {
            tag.func_74778_a("class", LlamaEntity.class.getName());
        } else if (entity instanceof MooshroomEntity) {
            tag.func_74778_a("class", CowEntity.class.getName());
        } else if (entity instanceof CaveSpiderEntity) {
            tag.func_74778_a("class", SpiderEntity.class.getName());
        } else if (entity instanceof ZombieVillagerEntity || entity instanceof DrownedEntity || entity instanceof HuskEntity || entity instanceof GiantEntity) {
            tag.func_74778_a("class", ZombieEntity.class.getName());
        } else if (entity instanceof StrayEntity) {
            tag.func_74778_a("class", SkeletonEntity.class.getName());
        } else if (entity instanceof MagmaCubeEntity) {
            tag.func_74778_a("class", SlimeEntity.class.getName());
        } else if (entity instanceof ElderGuardianEntity) {
            tag.func_74778_a("class", GuardianEntity.class.getName());
        } else if (entity instanceof CodEntity || entity instanceof TropicalFishEntity || entity instanceof PufferfishEntity) {
            tag.func_74778_a("class", SalmonEntity.class.getName());
        } else if (entity instanceof PolarBearEntity) {
            tag.func_74778_a("class", PandaEntity.class.getName());
        } else {
            tag.func_74778_a("class", entity.getClass().getName());
        }
    }

    /**
     * Returns the type registered for the class in DNALists.realType when present; otherwise the
     * type named by the tag's "entityType" id. The lookup result is unwrapped with get, so an
     * unregistered id throws instead of returning null.
     */
    public static EntityType getEntityType(Class clss, CompoundNBT tag) {
        if (DNALists.realType.containsKey(clss))
            return DNALists.realType.get(clss);

        return (EntityType) EntityType.func_220327_a(tag.func_74779_i("entityType")).get();
    }

    /**
     * Handles an entity right-click with the knife. For a living entity other than a genebot it
     * builds and drops a creature sample and takes the damage covered below. For an activated
     * genebot it deactivates it instead.
     */
    public static void knifeRightClick(PlayerInteractEvent.EntityInteractSpecific event) {
        if (event.getTarget() instanceof LivingEntity && !(event.getTarget() instanceof GenebotEntity)) {
            // Extra data is filled in first so the sub ID and extra compound copied below already
            // exist.
            handleExtraData((LivingEntity) event.getTarget());
            LazyOptional<IDNA> DNA = event.getTarget().getCapability(DNACapability.DNA_CAPABILITY).cast();
            CompoundNBT tag = new CompoundNBT();
            // The display key is the simple class name with every "Entity" removed, so
            // "ZombieVillagerEntity" becomes "ZombieVillager".
            tag.func_74778_a("entity", event.getTarget().getClass().getSimpleName().replaceAll("Entity", ""));

            // ISubEntity entities report their own base class and base entity type, so
            // writeBaseClass and the DNALists type table are skipped for them.
            if(event.getTarget() instanceof ISubEntity){
                tag.func_74778_a("class", ((ISubEntity)event.getTarget()).getBaseEntity().getName());
                tag.func_74778_a("entityType", ((ISubEntity)event.getTarget()).getBaseEntityType().getRegistryName().toString());
            }else {
                DNAHelperMethods.writeBaseClass(tag, (LivingEntity) event.getTarget());
                // DNALists.type can override the recorded entity type for a class; any other class
                // uses the registry name of the target's own type.
                if (DNALists.type.containsKey(event.getTarget().getClass())) {
                    tag.func_74778_a("entityType", DNALists.type.get(event.getTarget().getClass()).getRegistryName().toString());
                } else {
                    tag.func_74778_a("entityType", event.getTarget().func_200600_R().getRegistryName().toString());
                }
            }

            // Without the DNA capability these keys are left out of the sample tag.
            DNA.ifPresent(dna -> {
                tag.func_74768_a("subEntityID", dna.getSubEntityID());
                tag.func_74768_a("healthMultiplier", dna.getHealthMultiplier());
                tag.func_74768_a("speedMultiplier", dna.getSpeedMultiplier());
                tag.func_74768_a("dropMultiplier", dna.getDropMultiplier());
                tag.func_74757_a("canBreed", dna.canBreed());
                tag.func_218657_a("extra", dna.getAdditionalData());
            });

            ItemStack item = new ItemStack(ModItems.CREATURE_SAMPLE.get());
            item.func_77982_d(tag);

            // The sample drops as an item entity in the player's world at the target's position.
            ItemEntity itemEntity = new ItemEntity(
                    event.getPlayer().field_70170_p,
                    event.getTarget().func_226277_ct_(),
                    event.getTarget().func_226278_cu_(),
                    event.getTarget().func_226281_cx_(),
                    item
            );
            event.getPlayer().field_70170_p.func_217376_c(itemEntity);

            // Taking a sample deals 1 damage attributed to the player and adds 1 to the knife's
            // damage.
            event.getTarget().func_70097_a(DamageSource.func_76358_a(event.getPlayer()), 1);
            event.getItemStack().func_196085_b(event.getItemStack().func_77952_i() + 1);
        } else if (event.getTarget() instanceof GenebotEntity) {
            // Only an activated genebot responds: it is deactivated, one item is dropped at its
            // position, and the held stack's damage value is lowered by 1.
            if (((GenebotEntity) event.getTarget()).isActivated()) {
                ((GenebotEntity) event.getTarget()).deactivate();


                ItemStack item = new ItemStack(Items.field_151166_bC,1);

                ItemEntity itemEntity = new ItemEntity(
                        event.getPlayer().field_70170_p,
                        event.getTarget().func_226277_ct_(),
                        event.getTarget().func_226278_cu_(),
                        event.getTarget().func_226281_cx_(),
                        item
                );
                event.getPlayer().field_70170_p.func_217376_c(itemEntity);

                event.getItemStack().func_196085_b(event.getItemStack().func_77952_i()-1);
            }
        }
    }
}
