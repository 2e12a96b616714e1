/*
 * Reads and writes the per-entity DNA capability for vanilla and mod mobs. handleExtraData records
 * an entity's look and base stats into the DNA's additional data, and createEntityBasedOnDNA
 * applies that data and the health and speed multipliers back onto an entity. knifeRightClick
 * turns a living target into a creature-sample item that carries a copy of its DNA. The type from
 * getBaseEntityType, together with the sub-entity ID set in handleExtraData, identifies the exact
 * mob. Villager biome types are stored as small ints through typeToVariant and variantToType, and
 * HorseBreeding mixes two parents' stored horse stats into a foal.
 */
package brirenor.improved.genetics.helpers;

import brirenor.improved.genetics.capabilities.dna.DNACapability;
import brirenor.improved.genetics.capabilities.dna.IDNA;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.entity.CluckshroomEntity;
import brirenor.improved.genetics.mob.entity.GenebotEntity;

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
import net.minecraft.entity.monster.HuskEntity;
import net.minecraft.entity.monster.IllusionerEntity;
import net.minecraft.entity.monster.MagmaCubeEntity;
import net.minecraft.entity.monster.PillagerEntity;
import net.minecraft.entity.monster.StrayEntity;
import net.minecraft.entity.monster.VindicatorEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.monster.ZombieVillagerEntity;
import net.minecraft.entity.passive.CatEntity;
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
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Static helpers whose only shared state is the Random below.
 */
public class DNAHelperMethods {
    /**
     * Shared by the ocelot variant default in handleExtraData and the random terms in
     * HorseBreeding; it has no fixed seed, so those results differ between runs.
     */
    static Random rand = new Random();


    /**
     * Applies stored DNA to an existing entity and returns that same instance. Without a DNA
     * capability, ifPresent skips everything and the entity comes back unchanged. The type checks
     * are independent ifs, so an entity that matches several of them gets each matching block, in
     * order.
     */
    public static LivingEntity createEntityBasedOnDNA(LivingEntity entity) {
        LazyOptional<IDNA> DNA = entity.getCapability(DNACapability.DNA_CAPABILITY).cast();
        // The keys read here ("variant", "mainGene", "hiddenGene", "strength", "normalMaxHealth",
        // "normalSpeed", "jumpStrength") are the ones handleExtraData fills in.
        DNA.ifPresent(dna -> {
            // The stored int goes through variantToType and then getVillagerData. variantToType
            // only returns names that getVillagerData knows, so the data passed here is never
            // null. Example: variant 5 gives "swamp", which gives the swamp type with profession
            // field_221151_a at level 1.
            if (entity instanceof VillagerEntity) {
                ((VillagerEntity) entity).func_213753_a(getVillagerData(variantToType(dna.getAdditionalData().func_74762_e("variant"))));
            }
            // Same path as villagers, so a zombie villager is also rebuilt with biome-only
            // villager data.
            if (entity instanceof ZombieVillagerEntity) {
                ((ZombieVillagerEntity) entity).func_213792_a(getVillagerData(variantToType(dna.getAdditionalData().func_74762_e("variant"))));
            }
            // The stored int is turned back into a DyeColor; handleExtraData stores the color's
            // index under the same key.
            if (entity instanceof SheepEntity) {
                ((SheepEntity) entity).func_175512_b(DyeColor.func_196056_a(dna.getAdditionalData().func_74762_e("variant")));
            }
            if (entity instanceof CatEntity) {
                ((CatEntity) entity).func_213422_r(dna.getAdditionalData().func_74762_e("variant"));
            }
            // Pandas take two genes, each read as an int and turned into a PandaEntity.Type.
            if (entity instanceof PandaEntity) {
                ((PandaEntity) entity).func_213589_a(PandaEntity.Type.func_221105_a(dna.getAdditionalData().func_74762_e("mainGene")));
                ((PandaEntity) entity).func_213541_b(PandaEntity.Type.func_221105_a(dna.getAdditionalData().func_74762_e("hiddenGene")));
            }
            if (entity instanceof RabbitEntity) {
                ((RabbitEntity) entity).func_175529_r(dna.getAdditionalData().func_74762_e("variant"));
            }
            if (entity instanceof ParrotEntity) {
                ((ParrotEntity) entity).func_191997_m(dna.getAdditionalData().func_74762_e("variant"));
            }
            // The fox is saved to a fresh tag, only its "Type" is changed, and the tag is loaded
            // back, so every other saved field stays as it was. Sub-entity 0 gives "red" and 1
            // gives "snow"; any other ID leaves the type untouched.
            if (entity instanceof FoxEntity){
                CompoundNBT tag = new CompoundNBT();
                ((FoxEntity) entity).func_213281_b(tag);
                if (dna.getSubEntityID() == 0){
                    tag.func_74778_a("Type", "red");
                }
                else if (dna.getSubEntityID() == 1){
                    tag.func_74778_a("Type", "snow");
                }
                ((FoxEntity) entity).func_70037_a(tag);
            }
            // Sub-entity 1 means RED and 2 means BROWN, the same numbering handleExtraData uses
            // for mooshrooms; any other ID keeps the current type.
            if (entity instanceof CluckshroomEntity){
                if (dna.getSubEntityID() == 1){
                    ((CluckshroomEntity)entity).setCluckshroomType(CluckshroomEntity.Type.RED);
                }
                else if (dna.getSubEntityID() == 2){
                    ((CluckshroomEntity)entity).setCluckshroomType(CluckshroomEntity.Type.BROWN);
                }

            }
            // Same save, edit and load sequence as the fox: ID 1 writes "red", ID 2 writes
            // "brown", and other IDs leave the saved "Type" alone.
            if (entity instanceof MooshroomEntity){
                CompoundNBT tag = new CompoundNBT();
                ((MooshroomEntity) entity).func_213281_b(tag);
                if (dna.getSubEntityID() == 1){
                    tag.func_74778_a("Type", "red");
                }
                else if (dna.getSubEntityID() == 2){
                    tag.func_74778_a("Type", "brown");
                }
                ((MooshroomEntity) entity).func_70037_a(tag);
            }
            if (entity instanceof TropicalFishEntity){
                ((TropicalFishEntity) entity).func_204215_a(dna.getAdditionalData().func_74762_e("variant"));
            }
            // The three stored values reset this horse's base attributes. The multiplier scaling
            // below therefore starts from the unscaled horse stats, not from a base that an
            // earlier call already scaled.
            if (entity instanceof AbstractHorseEntity){
                ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(dna.getAdditionalData().func_74769_h("normalMaxHealth"));
                ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(dna.getAdditionalData().func_74769_h("normalSpeed"));
                ((AbstractHorseEntity) entity).func_110140_aT().func_111152_a("horse.jumpStrength").func_111128_a(dna.getAdditionalData().func_74769_h("jumpStrength"));
                // Llamas, trader llamas included, take a variant and a strength. HorseEntity is
                // reached only in the else branch, and donkeys, mules, zombie horses and skeleton
                // horses get only the three attributes above.
                if ((entity instanceof LlamaEntity)){
                    ((LlamaEntity) entity).func_190710_o(dna.getAdditionalData().func_74762_e("variant"));
                    // Strength is set through a save, edit and load sequence on a fresh tag, so
                    // only "Strength" changes.
                    CompoundNBT tag = new CompoundNBT();
                    ((LlamaEntity) entity).func_213281_b(tag);
                    // An absent "strength" key is not guarded here; handleExtraData stores it for
                    // every llama.
                    tag.func_74768_a("Strength", dna.getAdditionalData().func_74762_e("strength"));
                    ((LlamaEntity) entity).func_70037_a(tag);
                }
               else if ((entity instanceof HorseEntity)){
                    ((HorseEntity) entity).func_110235_q(dna.getAdditionalData().func_74762_e("variant"));
                }
            }

            // Runs for every entity that has DNA. Multipliers are in tenths: the base is scaled by
            // multiplier / 10, so 10 keeps it, 15 gives 1.5 times and 5 halves it. Example: base
            // 20 with multiplier 15 gives 20 * 15 / 10 = 30. Non-horses scale whatever base they
            // currently have on each call.
            entity.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(((entity.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b()) * dna.getHealthMultiplier()) / 10);
            // Same tenths scaling for the second attribute, using the speed multiplier.
            entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(((entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b()) * dna.getSpeedMultiplier()) / 10);
            // Must follow the scaling, so the value passed to func_70606_j is the newly computed
            // value of the scaled attribute.
            entity.func_70606_j((float) entity.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e());
        });
        return entity;
    }

    /**
     * Maps a biome type name, compared without regard to case, to the small int stored under
     * "variant". Any name outside the seven falls back to 0, the same value as "plains". It is the
     * inverse of variantToType for those names: "taiga" gives 1, and 1 gives "taiga".
     */
    private static int typeToVariant(String type){
        if (type.equalsIgnoreCase("desert")){
            return 3;
        }
        else if (type.equalsIgnoreCase("jungle")){
            return 6;
        }
        else if (type.equalsIgnoreCase("plains")){
            return 0;
        }
        else if (type.equalsIgnoreCase("savanna")){
            return 2;
        }
        else if (type.equalsIgnoreCase("snow")){
            return 4;
        }
        else if (type.equalsIgnoreCase("swamp")){
            return 5;
        }
        else if (type.equalsIgnoreCase("taiga")){
            return 1;
        }
        return 0;
    }
    /**
     * Inverse of typeToVariant. Out-of-range ints, negative ones included, return "plains", so the
     * result is always one of the seven names that getVillagerData accepts.
     */
    private static String variantToType(int variant){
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

    /**
     * Builds villager data for a biome name with the fixed profession field_221151_a at level 1,
     * so a villager rebuilt from DNA keeps only its biome type. Returns null for any name outside
     * the seven.
     */
    private static VillagerData getVillagerData(String type){
        if (type.equalsIgnoreCase("desert")){
            return new VillagerData(IVillagerType.field_221173_a, VillagerProfession.field_221151_a, 1);
        }
        else if (type.equalsIgnoreCase("jungle")){
            return new VillagerData(IVillagerType.field_221174_b, VillagerProfession.field_221151_a, 1);
        }
        else if (type.equalsIgnoreCase("plains")){
            return new VillagerData(IVillagerType.field_221175_c, VillagerProfession.field_221151_a, 1);
        }
        else if (type.equalsIgnoreCase("savanna")){
            return new VillagerData(IVillagerType.field_221176_d, VillagerProfession.field_221151_a, 1);
        }
        else if (type.equalsIgnoreCase("snow")){
            return new VillagerData(IVillagerType.field_221177_e, VillagerProfession.field_221151_a, 1);
        }
        else if (type.equalsIgnoreCase("swamp")){
            return new VillagerData(IVillagerType.field_221178_f, VillagerProfession.field_221151_a, 1);
        }
        else if (type.equalsIgnoreCase("taiga")){
            return new VillagerData(IVillagerType.field_221179_g, VillagerProfession.field_221151_a, 1);
        }
        return null;
    }
    /**
     * Collapses related mobs onto one shared type, and knifeRightClick records that type on a
     * sample. handleExtraData gives each member of a group its own sub-entity ID, and the type
     * together with that ID identifies the exact mob. Branches are tried from top to bottom and
     * the first match wins; any entity not listed keeps its own type.
     */
    public static EntityType<?> getBaseEntityType(LivingEntity entity){
        // All six share field_200756_av, with sub-entity IDs 1 to 6 from handleExtraData.
        // VillagerEntity itself is not listed here, so it falls through to its own type, and
        // handleExtraData gives it ID 0.
        if (entity instanceof WanderingTraderEntity || entity instanceof WitchEntity || entity instanceof PillagerEntity || entity instanceof VindicatorEntity || entity instanceof EvokerEntity || entity instanceof IllusionerEntity){
            return EntityType.field_200756_av;
        }
        else if (entity instanceof CatEntity){
            return EntityType.field_200781_U;
        }
        else if (entity instanceof ZombieHorseEntity || entity instanceof SkeletonHorseEntity || entity instanceof DonkeyEntity || entity instanceof MuleEntity){
            // Zombie and skeleton horses, donkeys and mules get sub-entity IDs 1 to 4; HorseEntity
            // falls through to its own type and uses ID 0.
            return EntityType.field_200762_B;
        }
        else if (entity instanceof TraderLlamaEntity){
            // Only the trader llama is remapped; a plain llama keeps its own type. handleExtraData
            // gives them IDs 1 and 0.
            return EntityType.field_200769_I;
        }
        else if (entity instanceof MooshroomEntity){
            return EntityType.field_200796_j;
        }
        else if ((entity instanceof CaveSpiderEntity)){
                return EntityType.field_200748_an;
        }
        else if ((entity instanceof ZombieVillagerEntity || entity instanceof DrownedEntity || entity instanceof HuskEntity || entity instanceof GiantEntity)){
            // Zombie villager, drowned, husk and giant share one type and get IDs 1 to 4; a plain
            // zombie keeps its own type with ID 0.
            return EntityType.field_200725_aD;
        }
        else if (entity instanceof StrayEntity){
            return EntityType.field_200741_ag;
        }
        else if (entity instanceof MagmaCubeEntity){
            return EntityType.field_200743_ai;
        }
        else if (entity instanceof ElderGuardianEntity){
            return EntityType.field_200761_A;
        }
        else if ((entity instanceof CodEntity || entity instanceof TropicalFishEntity || entity instanceof PufferfishEntity)){
            // Cod, tropical fish and pufferfish get IDs 1 to 3; salmon is not listed, so it keeps
            // its own type and uses ID 0.
            return EntityType.field_203778_ae;
        }
        else if (entity instanceof PolarBearEntity){
            return EntityType.field_220353_aa;
        }
        else{
            // Every other entity reports its own type from func_200600_R.
            return entity.func_200600_R();
        }
    }

    /**
     * Handles a right-click on an entity, using the tool in the event's item stack. For a living
     * target that is not a Genebot, it drops a creature sample with the target's DNA, hurts the
     * target and wears the tool by 3. For an activated Genebot, it deactivates it, drops one item
     * and wears the tool by 5. An inactive Genebot or a non-living target gets nothing.
     */
    public static void knifeRightClick(PlayerInteractEvent.EntityInteractSpecific event){
        if (event.getTarget() instanceof LivingEntity &&! (event.getTarget() instanceof GenebotEntity) ) {
            // If the target has no DNA capability, the sample still gets "entity", "entityType"
            // and "fixer" but none of the DNA keys.
            LazyOptional<IDNA> DNA = event.getTarget().getCapability(DNACapability.DNA_CAPABILITY).cast();
            CompoundNBT tag = new CompoundNBT();
            // A mod mob that implements ISubEntity names its own base type; every other living
            // target goes through getBaseEntityType.
            if (event.getTarget() instanceof ISubEntity){
               // The display name is the registry path after the last colon, with its first letter
               // upper-cased. Example: "minecraft:zombie" gives "zombie", then "Zombie", which is
               // stored beside the full "minecraft:zombie".
               String type = ((ISubEntity)event.getTarget()).getBaseEntityType().getRegistryName().toString();
                String entity = type.substring(type.lastIndexOf(':') + 1);
                entity = entity.substring(0, 1).toUpperCase() + entity.substring(1);
                tag.func_74778_a("entity", entity);
                tag.func_74778_a("entityType", type);
            }
            else{
                // Same derivation, but the type comes from getBaseEntityType. A husk is therefore
                // named after its group's shared type, and "subEntityID" records which member of
                // the group it was.
                String type = getBaseEntityType(((LivingEntity) event.getTarget())).getRegistryName().toString();
                String entity = type.substring(type.lastIndexOf(':') + 1);
                entity = entity.substring(0, 1).toUpperCase() + entity.substring(1);
                tag.func_74778_a("entity", entity);
                tag.func_74778_a("entityType", type);
            }
            // Every sample gets the fixed value 2 under "fixer", whether or not DNA is present.
            tag.func_74768_a("fixer", 2);
            // Copies the multipliers, the breeding flag and the sub-entity ID under the sample's
            // own key names, and puts the whole additional-data tag under "extra".
            DNA.ifPresent(dna -> {
                tag.func_74768_a("subEntityID", dna.getSubEntityID());
                tag.func_74768_a("healthMultiplier", dna.getHealthMultiplier());
                tag.func_74768_a("speedMultiplier", dna.getSpeedMultiplier());
                tag.func_74768_a("dropMultiplier", dna.getDropMultiplier());
                tag.func_74757_a("canBreed", dna.canBreed());
                tag.func_218657_a("extra", dna.getAdditionalData());
            });
            // The sample item takes the tag and is dropped as a new item entity at the target's
            // position, in the player's world.
            ItemStack item = new ItemStack(ModItems.CREATURE_SAMPLE.get());
            item.func_77982_d(tag);
            ItemEntity itemEntity = new ItemEntity(
                    event.getPlayer().field_70170_p,
                    event.getTarget().func_226277_ct_(),
                    event.getTarget().func_226278_cu_(),
                    event.getTarget().func_226281_cx_(),
                    item
            );
            event.getPlayer().field_70170_p.func_217376_c(itemEntity); // func_217376_c = AddFreshEntity
            // The target takes 1 point of damage credited to the player, in creative mode as well.
            event.getTarget().func_70097_a(DamageSource.func_76358_a(event.getPlayer()), 1f); //hurt()
            // The tool's damage rises by 3, capped at its maximum, and once it reaches the maximum
            // the stack shrinks by one. Example: damage 98 of 100 gives min(101, 100) = 100, so
            // the stack loses one item.
            if (!event.getPlayer().func_184812_l_()) { // is creative?
                event.getItemStack().func_196085_b(
                        Math.min(
                                event.getItemStack().func_77952_i()
                                        + 3,
                                event.getItemStack().func_77958_k()
                        )
                ); // setDamage
                if (event.getItemStack().func_77952_i() >= event.getItemStack().func_77958_k()) {
                    event.getItemStack().func_190918_g(1); // shrink()
                }
            }
        }
        else if (event.getTarget() instanceof GenebotEntity && ((GenebotEntity) event.getTarget()).isActivated()){
            ((GenebotEntity) event.getTarget()).deactivate();
            // The Genebot drop is a single item of Items.field_151166_bC at its position; unlike a
            // living target, the Genebot is not hurt.
            ItemStack item = new ItemStack(Items.field_151166_bC, 1);
            ItemEntity itemEntity = new ItemEntity(
                    event.getPlayer().field_70170_p,
                    event.getTarget().func_226277_ct_(),
                    event.getTarget().func_226278_cu_(),
                    event.getTarget().func_226281_cx_(),
                    item
            );
            event.getPlayer().field_70170_p.func_217376_c(itemEntity); // func_217376_c = AddFreshEntity

            // Same capped wear as the sample branch, at 5 per use. Example: damage 90 of 100
            // becomes 95, and damage 96 becomes min(101, 100) = 100, which uses up the tool.
            if (!event.getPlayer().func_184812_l_()) { // is creative?
                event.getItemStack().func_196085_b(
                        Math.min(
                                event.getItemStack().func_77952_i()
                                        + 5,
                                event.getItemStack().func_77958_k()
                        )
                ); // setDamage
                if (event.getItemStack().func_77952_i() >= event.getItemStack().func_77958_k()) {
                    event.getItemStack().func_190918_g(1); // shrink()
                }
            }
        }
    }

    /**
     * Fills the DNA's additional data and sub-entity ID from the entity's current state. Keys
     * already present are kept, except a sheep's "variant", so data loaded from a sample survives
     * later calls. The checks are independent ifs in a fixed order, so a later match overwrites an
     * ID set by an earlier one. An ISubEntity's own ID is always applied last, and without a DNA
     * capability nothing happens.
     */
    public static void handleExtraData(LivingEntity entity){
        LazyOptional<IDNA> DNA = entity.getCapability(DNACapability.DNA_CAPABILITY).cast();
        DNA.ifPresent(dna -> {
            // All edits go to this tag, which setAdditionalData stores back at the end.
            CompoundNBT tag = dna.getAdditionalData();
            // Villagers and the six trader and illager types below form the group that
            // getBaseEntityType merges. A villager's variant comes from its biome type; the witch
            // defaults to swamp and the others to plains.
            if (entity instanceof VillagerEntity) {
                dna.setSubEntityID(0);
                VillagerData data = ((VillagerEntity) entity).func_213700_eh(); //getVillagerData
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant(data.func_221129_a().toString()));
                }
            }
            if (entity instanceof WanderingTraderEntity) {
                dna.setSubEntityID(1);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant("plains"));
                }
            }
            if (entity instanceof WitchEntity) {
                dna.setSubEntityID(2);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant("swamp"));
                }
            }
            if (entity instanceof PillagerEntity) {
                dna.setSubEntityID(3);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant("plains"));
                }
            }
            if (entity instanceof VindicatorEntity) {
                dna.setSubEntityID(4);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant("plains"));
                }
            }
            if (entity instanceof EvokerEntity) {
                dna.setSubEntityID(5);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant("plains"));
                }
            }
            if (entity instanceof IllusionerEntity) {
                dna.setSubEntityID(6);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant("plains"));
                }
            }
            // A sheep's variant is its dye color index. A missing value, or one from 0 to 15, is
            // replaced by the current color. A stored value above 15 is replaced only when the
            // current color index is not 0. Example: stored 20 on a sheep with index 0 stays 20,
            // while stored 20 on a sheep with index 14 becomes 14.
            if (entity instanceof SheepEntity) {
                dna.setSubEntityID(0);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", ((SheepEntity) entity).func_175509_cj().func_196059_a());
                } else {
                    if (tag.func_74762_e("variant") > 15) {
                        if (((SheepEntity) entity).func_175509_cj().func_196059_a() != 0) {
                            tag.func_74768_a("variant", ((SheepEntity) entity).func_175509_cj().func_196059_a());
                        }
                    } else {
                        tag.func_74768_a("variant", ((SheepEntity) entity).func_175509_cj().func_196059_a());
                    }
                }
            }

            // Cats get 1 and keep any stored variant. Ocelots get 0, and one with no stored
            // variant gets a random value from 0 to 9.
            if (entity instanceof CatEntity) {
                dna.setSubEntityID(1);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", ((CatEntity) entity).func_213413_ef());
                }
            } else {
                if (entity instanceof OcelotEntity) {
                    dna.setSubEntityID(0);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", rand.nextInt(10));
                    }
                }
            }

            if (entity instanceof PandaEntity) {
                dna.setSubEntityID(0);
                if (!tag.func_74764_b("mainGene")) {
                    tag.func_74768_a("mainGene", ((PandaEntity) entity).func_213549_ef().func_221106_a());
                }
                if (!tag.func_74764_b("hiddenGene")) {
                    tag.func_74768_a("hiddenGene", ((PandaEntity) entity).func_213536_eg().func_221106_a());
                }
            }

            // Polar bears get sub-entity 1, against the panda's 0, and both genes default to 0
            // when absent.
            if (entity instanceof PolarBearEntity) {
                dna.setSubEntityID(1);
                if (!tag.func_74764_b("mainGene")) {
                    tag.func_74768_a("mainGene", 0);
                }
                if (!tag.func_74764_b("hiddenGene")) {
                    tag.func_74768_a("hiddenGene", 0);
                }
            }

            // Every horse kind records its unscaled base attributes and jump strength once;
            // createEntityBasedOnDNA resets the attributes from these values before it applies the
            // multipliers. Each kind then takes its ID: horse 0, zombie horse 1, skeleton horse 2,
            // donkey 3, mule 4.
            if (entity instanceof AbstractHorseEntity) {
                if (!tag.func_74764_b("normalMaxHealth")) {
                    tag.func_74780_a("normalMaxHealth", ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
                }
                if (!tag.func_74764_b("normalSpeed")) {
                    tag.func_74780_a("normalSpeed", ((AbstractHorseEntity) entity).func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b());
                }
                if (!tag.func_74764_b("jumpStrength")) {
                    tag.func_74780_a("jumpStrength", ((AbstractHorseEntity) entity).func_110215_cj());
                }
                if (entity instanceof HorseEntity) {
                    dna.setSubEntityID(0);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", ((HorseEntity) entity).func_110202_bQ());
                    }
                }

                if (entity instanceof ZombieHorseEntity) {
                    dna.setSubEntityID(1);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", 0);
                    }
                }

                if (entity instanceof SkeletonHorseEntity) {
                    dna.setSubEntityID(2);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", 0);
                    }
                }

                if (entity instanceof DonkeyEntity) {
                    dna.setSubEntityID(3);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", 0);
                    }
                }

                if (entity instanceof MuleEntity) {
                    dna.setSubEntityID(4);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", 0);
                    }
                }

                // Strength and variant are stored once. The trader llama check comes after the
                // llama ID, so it overwrites 0 with 1.
                if (entity instanceof LlamaEntity) {
                    if (!tag.func_74764_b("strength")) {
                        tag.func_74768_a("strength", ((LlamaEntity) entity).func_190707_dL());
                    }
                    dna.setSubEntityID(0);
                    if (entity instanceof TraderLlamaEntity) {
                        dna.setSubEntityID(1);
                    }

                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", ((LlamaEntity) entity).func_190719_dM());
                    }
                }
            }
            // Rabbits and parrots store only a variant and leave the sub-entity ID as it was.
            if (entity instanceof RabbitEntity) {
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", ((RabbitEntity) entity).func_175531_cl());
                }
            }
            if (entity instanceof ParrotEntity) {
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", ((ParrotEntity) entity).func_191998_ds());
                }
            }
            // The fox's ID comes from func_221083_c of its type; createEntityBasedOnDNA reads 0 as
            // "red" and 1 as "snow".
            if (entity instanceof FoxEntity){
                dna.setSubEntityID((((FoxEntity) entity).func_213471_dV().func_221083_c())); // func_213471_dV() -> getVariant()
            }
            // Red mooshrooms get 1 and brown ones get 2, the IDs that createEntityBasedOnDNA maps
            // back; any other type leaves the ID unchanged.
            if (entity instanceof MooshroomEntity){
                if (((MooshroomEntity) entity).func_213444_dV().equals(MooshroomEntity.Type.RED)) {//.func_213444_dV() -> getMooshroomType()
                    dna.setSubEntityID(1);
                }
                else if (((MooshroomEntity) entity).func_213444_dV().equals(MooshroomEntity.Type.BROWN)) { //.func_213444_dV() -> getMooshroomType()
                    dna.setSubEntityID(2);
                }
            }
            // Fish IDs are salmon 0, cod 1, tropical fish 2 and pufferfish 3. Only the tropical
            // fish records a real variant; the others store 0.
            if (entity instanceof SalmonEntity){
                dna.setSubEntityID(0);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", 0);
                }
            }
            if (entity instanceof CodEntity){
                dna.setSubEntityID(1);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", 0);
                }
            }
            if (entity instanceof TropicalFishEntity){
                dna.setSubEntityID(2);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", ((TropicalFishEntity) entity).func_204221_dB());
                }
            }
            if (entity instanceof PufferfishEntity){
                dna.setSubEntityID(3);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", 0);
                }
            }

            // Cave spider, stray, magma cube and elder guardian each take ID 1 and store no
            // variant.
            if (entity instanceof CaveSpiderEntity){
                dna.setSubEntityID(1);
            }
            // Zombie subtypes use else-if, so each gets exactly one ID: zombie villager 1, drowned
            // 2, husk 3, plain zombie 0. Only the zombie villager takes its variant from its own
            // biome type. Giants are checked separately below and get 4.
            if ((entity instanceof ZombieEntity)){
                if (entity instanceof ZombieVillagerEntity){
                    dna.setSubEntityID(1);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", typeToVariant(((ZombieVillagerEntity) entity).func_213700_eh().func_221129_a().toString()));//.func_213700_eh() -> getVillagerData() // .func_221129_a() -> getType()
                    }
                }
                else if (entity instanceof DrownedEntity){
                    dna.setSubEntityID(2);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", typeToVariant("plains"));
                    }
                }
                else if (entity instanceof HuskEntity){
                    dna.setSubEntityID(3);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", typeToVariant("plains"));
                    }
                }
                else {
                    dna.setSubEntityID(0);
                    if (!tag.func_74764_b("variant")) {
                        tag.func_74768_a("variant", typeToVariant("plains"));
                    }
                }
            }
            if (entity instanceof GiantEntity){
                dna.setSubEntityID(4);
                if (!tag.func_74764_b("variant")) {
                    tag.func_74768_a("variant", typeToVariant("plains"));
                }
            }
            if (entity instanceof StrayEntity){
                dna.setSubEntityID(1);
            }
            if (entity instanceof MagmaCubeEntity){
                dna.setSubEntityID(1);
            }
            if (entity instanceof ElderGuardianEntity){
                dna.setSubEntityID(1);
            }

            // Comes last so that a mod mob's own ID replaces anything set above.
            if (entity instanceof ISubEntity){
                dna.setSubEntityID(((ISubEntity)entity).getSubID());
            }
            dna.setAdditionalData(tag);
        });
    }

    /**
     * Gives a foal health and speed averaged from both parents' stored unscaled values and one
     * random roll, then scales them by the child's own multipliers. Jump strength and variant are
     * not touched. If the child has no DNA capability, nothing happens.
     */
    public static void HorseBreeding(IDNA parentA, IDNA parentB, AbstractHorseEntity child){
        LazyOptional<IDNA> DNA = child.getCapability(DNACapability.DNA_CAPABILITY).cast();
        DNA.ifPresent(dna -> {
            //Health
            double health = parentA.getAdditionalData().func_74769_h("normalMaxHealth") + parentB.getAdditionalData().func_74769_h("normalMaxHealth") + (15.0F + (float)rand.nextInt(8) + (float)rand.nextInt(9));
            // The roll 15 + nextInt(8) + nextInt(9) lies between 15 and 30, and the three terms
            // are averaged. Example: parents 20 and 24 with a roll of 22 give 66 / 3 = 22.
            health /= 3;
            // The unscaled health and speed are kept so later calls can apply the multiplier to them
            // again. The attributes themselves get the scaled values.
            dna.getAdditionalData().func_74780_a("normalMaxHealth", health);
            // With multiplier 10 the attribute equals the average; multiplier 12 on 22 gives 26.4.
            child.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health * dna.getHealthMultiplier() / 10);
            // Comes after the attribute change, so func_70606_j receives the new scaled figure.
            child.func_70606_j((float) child.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e());
            //Speed
            double speed = parentA.getAdditionalData().func_74769_h("normalSpeed") + parentB.getAdditionalData().func_74769_h("normalSpeed") + (((double)0.45F + rand.nextDouble() * 0.3D + rand.nextDouble() * 0.3D + rand.nextDouble() * 0.3D) * (double)0.25F);
            // The random term is (about 0.45 plus three draws from 0 to 0.3) * 0.25, so roughly
            // between 0.1125 and 0.3375. Example: parents 0.2 and 0.25 with a term of 0.225 give
            // 0.675 / 3 = 0.225.
            speed /= 3;
            dna.getAdditionalData().func_74780_a("normalSpeed", speed);
            // Same tenths scaling as health; nothing else is updated after the speed attribute.
            child.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(speed * dna.getSpeedMultiplier() / 10);
        });
    }
}
