/*
 * Connects the mod to game events: setup-time handlers register fluid behaviour, attributes, spawn
 * rules, capabilities, brewing and lists, and runtime handlers act on entities and blocks. The DNA
 * data attachment is the main shared state. spawnEntityWithDNA gives each living entity version 1
 * DNA on the server. onBreeding derives a child's DNA from both parents. The drop, interaction and
 * debug handlers read or change it. Pigs get a mud state when they join, and onEntityUpdate
 * advances it each server tick along with a speed modifier. A single static Random drives every
 * chance roll.
 */
package brirenor.improved.genetics;

import brirenor.improved.genetics.attachments.DNABuilder;
import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.attachments.MuddyData;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.analyzer.AnalyzerBlockEntity;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineBlockEntity;
import brirenor.improved.genetics.block.copper_wire.CopperWireBlockEntity;
import brirenor.improved.genetics.block.copper_wire.WireNetwork;
import brirenor.improved.genetics.block.dna_editor.DNAEditorBlockEntity;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorBlockEntity;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorBlockEntity;
import brirenor.improved.genetics.block.generator.GeneratorBlockEntity;
import brirenor.improved.genetics.block.microscope.MicroscopeBlockEntity;
import brirenor.improved.genetics.capabilities.ModCapabilities;
import brirenor.improved.genetics.capabilities.anger.AngerImplementation;
import brirenor.improved.genetics.capabilities.anger.IAnger;
import brirenor.improved.genetics.fluid.ModFluids;
import brirenor.improved.genetics.handlers.ApplyBreedingAdditionalGenes;
import brirenor.improved.genetics.handlers.DNAHandler;
import brirenor.improved.genetics.handlers.DNALists;
import brirenor.improved.genetics.handlers.PrivateFieldAccessor;
import brirenor.improved.genetics.handlers.WriteAdditionalGenesMethods;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.item.basic.GenebotCard;
import brirenor.improved.genetics.item.basic.TagItem;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.entity.Moobloom;
import brirenor.improved.genetics.mob.entity.Volcow;
import brirenor.improved.genetics.mob.entity.goals.AngerResetUniversalAngerTargetGoal;
import brirenor.improved.genetics.mob.entity.goals.BeePollinateMoobloomGoal;
import brirenor.improved.genetics.mob.entity.goals.GoToMudGoal;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

/**
 * Static methods marked with SubscribeEvent are picked up through this annotation; the unmarked
 * ones take no part unless they are registered on a bus some other way.
 */
@EventBusSubscriber(modid="improved_genetics")
public final class EventHandler {

    /**
     * Shared by the one-in-a-hundred fertility and drop rolls and by the breeding rolls for health
     * and speed.
     */
    private static final Random RANDOM = new Random();

    /**
     * Fills DNALists, including the BLACKLIST that the knife, tag item, spawn and DNA handlers
     * check, once loading has finished.
     */
    public static void createLists(FMLLoadCompleteEvent event){
        DNALists.registerLists();
    }

    public static void commonSetup(FMLCommonSetupEvent event){
        // enqueueWork defers the call to the main thread after parallel setup, because the
        // interaction registry is written here. Mud that meets lava turns into a dirt block.
        event.enqueueWork(() -> FluidInteractionRegistry.addInteraction(ModFluids.MUD_FLUID.getFluidType().value(),
                new FluidInteractionRegistry.InteractionInformation(
                        NeoForgeMod.LAVA_TYPE.value(),
                        Blocks.DIRT.defaultBlockState()
                )
        ));
    }

    public static void registerAttributes(EntityAttributeCreationEvent event){
        ModEntityTypes.registerAttributes(event);
    }

    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        //add attack damage for sheep
        if (!event.has(EntityType.SHEEP, Attributes.ATTACK_DAMAGE)) {
            // Horned sheep get a MeleeAttackGoal in onEntityJoin, which needs this attribute; the
            // has check keeps any value already added for sheep.
            event.add(EntityType.SHEEP, Attributes.ATTACK_DAMAGE, 3.0);
        }
    }

    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // OR combines these placement checks with any others already registered for the same type
        // rather than replacing them.
        event.register(ModEntityTypes.MOOBLOOM.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules, RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntityTypes.VOLCOW.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Volcow::checkVolcowSpawnRules, RegisterSpawnPlacementsEvent.Operation.OR);
    }

    @SubscribeEvent
    public static void registerBrewingRecipes(RegisterBrewingRecipesEvent event) {
        // An awkward potion brewed with crimson fungus gives the DNA extraction solution.
        event.getBuilder().addMix(
                Potions.AWKWARD,
                Items.CRIMSON_FUNGUS,
                ModItems.DNA_EXTRACTION_SOLUTION
        );
    }

    @SubscribeEvent
    public static void rightClickOnBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // Only the server changes the block state; the flags below then send the new state to
        // clients.
        if (!level.isClientSide) {
            BlockState state = level.getBlockState(event.getPos());
            if (state.is(ModBlocks.MICROSCOPE.get())) {
                // A lens goes in only when neither LIT nor POWERED is set, so the microscope holds
                // at most one lens: POWERED marks the big lens and LIT the small one.
                if (event.getItemStack().is(ModItems.BIG_LENS.get()) && !state.getValue(BlockStateProperties.LIT) && !state.getValue(BlockStateProperties.POWERED)) {
                    event.getItemStack().shrink(1);
                    // These flags notify neighbours and send the change to clients.
                    level.setBlock(event.getPos(), state.setValue(BlockStateProperties.POWERED, true), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                    // Cancelling stops the normal block use, so inserting a lens does not also
                    // open or use the microscope.
                    event.setCanceled(true);
                } else if (event.getItemStack().is(ModItems.SMALL_LENS.get()) && !state.getValue(BlockStateProperties.LIT) && !state.getValue(BlockStateProperties.POWERED)) {
                    event.getItemStack().shrink(1);
                    level.setBlock(event.getPos(), state.setValue(BlockStateProperties.LIT, true), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                    event.setCanceled(true);
                }
                else if (event.getEntity().isCrouching()) {
                    if (state.getValue(BlockStateProperties.POWERED)) {
                        level.setBlock(event.getPos(), state.setValue(BlockStateProperties.POWERED, false), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                        level.addFreshEntity(new ItemEntity(level, event.getPos().getX(), event.getPos().getY(), event.getPos().getZ(), new ItemStack(ModItems.BIG_LENS.get())));
                        event.setCanceled(true);
                    } else if (state.getValue(BlockStateProperties.LIT)) {
                        level.setBlock(event.getPos(), state.setValue(BlockStateProperties.LIT, false), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                        level.addFreshEntity(new ItemEntity(level, event.getPos().getX(), event.getPos().getY(), event.getPos().getZ(), new ItemStack(ModItems.SMALL_LENS.get())));
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void rightClickOnEntity(PlayerInteractEvent.EntityInteract event){
        Player player = event.getEntity();
        Entity target = event.getTarget();
        ItemStack item = event.getItemStack();
        // The knife, the debug readout and the creative tag copy all run on the server; the client
        // branch below repeats only the debug readout.
        if (!player.level().isClientSide){
            if (item.is(ModItems.KNIFE.get())){
                knife(event);
            }

            // The debug stick prints the entity's DNA, current and maximum health, movement speed,
            // jump strength and UUID to the player; entities with no DNA attachment print nothing.
            if (item.is(Items.DEBUG_STICK) && target instanceof LivingEntity livingEntity) {
                if (target.hasData(ModDataAttachments.DNA_DATA)){
                    DNAData dna = target.getData(ModDataAttachments.DNA_DATA);
                    PrivateFieldAccessor.sendMessage(player, player, dna.toString());
                    PrivateFieldAccessor.sendMessage(player, player, livingEntity.getHealth() + " " + livingEntity.getMaxHealth());
                    PrivateFieldAccessor.sendMessage(player, player, livingEntity.getAttribute(Attributes.MOVEMENT_SPEED).getValue() + "");
                    try {
                        //in case the entity does not have a jump attribute
                        PrivateFieldAccessor.sendMessage(player, player, livingEntity.getAttribute(Attributes.JUMP_STRENGTH).getValue() + " " + livingEntity.getAttribute(Attributes.JUMP_STRENGTH).getBaseValue());
                    } catch (Exception ignored){}
                    PrivateFieldAccessor.sendMessage(player, player, target.getUUID() + "");
                }
            }

            // In creative mode a TagItem used on a living entity stores that entity's DNA tag as
            // the stack's custom data; blacklisted types are skipped and the item is left
            // unchanged.
            if (player.isCreative()){
                if (item.getItem() instanceof TagItem){
                    if (target instanceof LivingEntity){
                        if (DNALists.BLACKLIST.contains(target.getType())){
                            return;
                        }
                        CompoundTag tag = DNAHandler.getDNATag((LivingEntity) target);
                        item.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                    }
                }
            }
        } else {
            // On the client the same values come from the client copy of the entity, prefixed so
            // they can be told apart from the server lines.
            if (item.is(Items.DEBUG_STICK) && target instanceof LivingEntity livingEntity) {
                if (target.hasData(ModDataAttachments.DNA_DATA)){
                    DNAData dna = target.getData(ModDataAttachments.DNA_DATA);
                    PrivateFieldAccessor.sendMessage(player, player, "Client: " + dna);
                    PrivateFieldAccessor.sendMessage(player, player, "Client: " + livingEntity.getHealth() + " " + livingEntity.getMaxHealth());
                    PrivateFieldAccessor.sendMessage(player, player, "Client: " + livingEntity.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
                    try {
                        //in case the entity does not have a jump attribute
                        PrivateFieldAccessor.sendMessage(player, player, "Client: " + livingEntity.getAttribute(Attributes.JUMP_STRENGTH).getValue() + " " + livingEntity.getAttribute(Attributes.JUMP_STRENGTH).getBaseValue());
                    } catch (Exception ignored){}
                    PrivateFieldAccessor.sendMessage(player, player, "Client: " + target.getUUID());
                }
            }
        }
    }

    /**
     * Handles the knife on the server: living entities that are not blacklisted give a DNA sample
     * and take damage, and an activated Genebot is turned off instead.
     */
    private static void knife(PlayerInteractEvent.EntityInteract event){
        Player player = event.getEntity();
        Entity target = event.getTarget();
        ItemStack itemStack = event.getItemStack();

        if (target instanceof LivingEntity livingEntity && !DNALists.BLACKLIST.contains(livingEntity.getType())){
            // The sample drop and the one point of player damage happen on every knife use, so
            // repeated sampling wears the creature down.
            DNAHandler.dropCreatureSample(livingEntity);

            livingEntity.hurt(player.damageSources().playerAttack(player), 1.0F);

            if (!player.isCreative()){
                // Wear goes up by 3 and is clamped to the maximum; for example, with a maximum of
                // 60 and wear at 58, the value becomes min(61, 60) = 60, and the stack is removed.
                itemStack.setDamageValue(Math.min(itemStack.getDamageValue() + 3, itemStack.getMaxDamage()));
                if (itemStack.getDamageValue() >= itemStack.getMaxDamage()){
                    itemStack.shrink(1);
                }
            }
            
            // Cancelling with SUCCESS ends the interaction here, so the target's own interaction
            // does not also run.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        } else if (target instanceof Genebot genebot) {
            // A Genebot that is not activated is left alone and the event is not cancelled, so
            // normal interaction goes on.
            if (genebot.isActivated()){
                genebot.deactivate();

                ItemStack item = new ItemStack(Items.EMERALD, 1);
                ItemEntity itemEntity = new ItemEntity(player.level(), genebot.getX(), genebot.getY(), genebot.getZ(), item);
                player.level().addFreshEntity(itemEntity);

                if (!player.isCreative()){
                    // Turning off a Genebot costs 5 wear, clamped and breaking the same way as
                    // above, and drops one emerald at the Genebot.
                    itemStack.setDamageValue(Math.min(itemStack.getDamageValue() + 5, itemStack.getMaxDamage()));
                    if (itemStack.getDamageValue() >= itemStack.getMaxDamage()){
                        itemStack.shrink(1);
                    }
                }

                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlockInteract(PlayerInteractEvent.RightClickBlock event){
        ItemStack itemStack = event.getItemStack();
        // Runs on both sides and calls the card's useOn directly; only a SUCCESS result cancels
        // the event, so any other result leaves the normal block click to proceed.
        if (itemStack.getItem() instanceof GenebotCard){
            InteractionResult result = itemStack.getItem().useOn(new UseOnContext(event.getEntity(), event.getHand(), event.getHitVec()));
            if (result == InteractionResult.SUCCESS) {
                event.setCancellationResult(result);
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event){
        if (!event.getEntity().level().isClientSide){
            // The dye colour's id is written into the additional genes so the colour stays in the
            // DNA; the event is not cancelled, so the game's own dyeing still happens.
            if (event.getTarget() instanceof Sheep sheep && event.getItemStack().getItem() instanceof DyeItem dye){
                // Sheared sheep are skipped, and so is any sheep without a DNA attachment.
                if (sheep.isAlive() && !sheep.isSheared() && sheep.hasData(ModDataAttachments.DNA_DATA)){
                    DNAData dna = sheep.getData(ModDataAttachments.DNA_DATA);
                    CompoundTag additionalGenes = dna.additionalGenes();
                    additionalGenes.putInt("color", dye.getDyeColor().getId());
                    sheep.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
                }
            }

            // Goats have no shear check; any living goat with DNA takes the dye colour id.
            if (event.getTarget() instanceof Goat goat && event.getItemStack().getItem() instanceof DyeItem dye){
                if (goat.isAlive() && goat.hasData(ModDataAttachments.DNA_DATA)){
                    DNAData dna = goat.getData(ModDataAttachments.DNA_DATA);
                    CompoundTag additionalGenes = dna.additionalGenes();
                    additionalGenes.putInt("color", dye.getDyeColor().getId());
                    goat.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
                }
            }
        }
    }

    @SubscribeEvent
    public static void thunderHitMushroomCow(EntityStruckByLightningEvent event){
        Entity entity = event.getEntity();
        if (!entity.level().isClientSide) {
            if (entity instanceof MushroomCow mushroomCow) {
                LightningBolt lightningBolt = event.getLightning();
                MushroomCow.MushroomType type = mushroomCow.getVariant();
                // The handler runs thunderHit itself so it can compare the variant before and
                // after.
                mushroomCow.thunderHit((ServerLevel) mushroomCow.level(), lightningBolt);
                MushroomCow.MushroomType newType = mushroomCow.getVariant();

                //check if the type changed
                if (type != newType) {
                    DNAData dna = mushroomCow.getData(ModDataAttachments.DNA_DATA);
                    CompoundTag additionalGenes = dna.additionalGenes();
                    additionalGenes.putInt("variant", newType.ordinal());
                    entity.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
                }
                // Cancelling stops the game's own thunderHit call, so the strike does not convert
                // the cow a second time.
                event.setCanceled(true);
            }
        }
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event){
        // Sheep are the only type given the anger capability here; onEntityJoin and onEntityUpdate
        // act only on mobs where that lookup returns non-null.
        event.registerEntity(ModCapabilities.ANGER_CAPABILITY, EntityType.SHEEP,
                (entity, ctx) -> new AngerImplementation(entity));
        // The Genebot exposes its inventory field as its entity item handler.
        event.registerEntity(Capabilities.ItemHandler.ENTITY,
                ModEntityTypes.GENEBOT.get(), (entity, ctx) -> entity.inventory);

        // Each machine block entity registers its own capabilities.
        AnalyzerBlockEntity.registerCapabilities(event);
        CloningMachineBlockEntity.registerCapabilities(event);
        CopperWireBlockEntity.registerCapabilities(event);
        DNAEditorBlockEntity.registerCapabilities(event);
        DNAExtractorBlockEntity.registerCapabilities(event);
        DNAInjectorBlockEntity.registerCapabilities(event);
        GeneratorBlockEntity.registerCapabilities(event);
        MicroscopeBlockEntity.registerCapabilities(event);
    }

    @SubscribeEvent
    public static void spawnPigWithMuddy(EntityJoinLevelEvent event){
        if (!event.getLevel().isClientSide){
            if (event.getEntity() instanceof Pig pig && !pig.hasData(ModDataAttachments.MUDDY_DATA)){
                // A pig that joins a server level with no mud state gets a random one; a loaded
                // pig keeps its saved state.
                pig.setData(ModDataAttachments.MUDDY_DATA, MuddyData.createRandom());
            }
        }
    }

    @SubscribeEvent
    public static void spawnEntityWithDNA(EntityJoinLevelEvent event){
        // DNA is set up only on the server, on each join of a living entity; the block runs while
        // the stored version is not 1.
        if (!event.getLevel().isClientSide) {
            if (event.getEntity() instanceof LivingEntity entity){
                DNAData dna = entity.getData(ModDataAttachments.DNA_DATA);
                // After version 1 is written below, later joins such as chunk reloads or dimension
                // changes skip this block, so the chance rolls are made once per entity.
                if (dna.version() != 1){
                    DNABuilder dnaBuilder = dna.toBuilder();
                    // Runs before applyDNAModifiers below, so the entity's DNA modifiers are
                    // cleared before those of the rebuilt data are added.
                    DNAHandler.removeDNAModifiers(entity);
                    dnaBuilder.additionalGenes(WriteAdditionalGenesMethods.writeAdditionalGenes(entity, dna));
                    // Monsters can never breed; any other entity has a 1 in 100 chance of being
                    // made infertile, when nextInt(100) returns exactly 1.
                    if (entity instanceof Monster){
                        dnaBuilder.canBreed(false);
                    } else {
                        if (RANDOM.nextInt(100) == 1){
                            dnaBuilder.canBreed(false);
                        }
                    }

                    // Blacklisted types are handled after the rolls and override them: health
                    // multiplier 10, speed modifier 0, and never fertile.
                    if (DNALists.BLACKLIST.contains(entity.getType())){
                        dnaBuilder.healthMultiplier(10);
                        dnaBuilder.speedModifier(0);
                        dnaBuilder.canBreed(false);
                    }

                    dnaBuilder.version(1);
                    DNAData newDna = dnaBuilder.build();
                    DNAHandler.applyDNAModifiers(entity, newDna);
                    // Modifiers are applied from newDna first, and the attachment is saved after.
                    entity.setData(ModDataAttachments.DNA_DATA, newDna);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onSpecialSpawn(FinalizeSpawnEvent event) {
        MobSpawnType type = event.getSpawnType();
        // Variants are handled only for these spawn reasons; breeding, conversion and other
        // reasons leave the entity unchanged.
        if (type == MobSpawnType.NATURAL || type == MobSpawnType.CHUNK_GENERATION || type == MobSpawnType.SPAWNER || type == MobSpawnType.SPAWN_EGG || type == MobSpawnType.COMMAND) {
            AdditionalVariants.handleAdditionalVariants(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onEntityLootDrop(LivingDropsEvent event){
        LivingEntity entity = event.getEntity();
        // Only entities with a DNA attachment get extra drops or multiplied drops.
        if (entity.hasData(ModDataAttachments.DNA_DATA)){
            DNAData dna = entity.getData(ModDataAttachments.DNA_DATA);
            if (entity.getType() == EntityType.SHEEP){
                // A horned sheep adds 2 horns to its drops.
                if (dna.additionalGenes().getBoolean("horned")){
                    ItemStack horn = new ItemStack(ModItems.HORN.get(), 2);
                    event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), horn));
                }
            }

            // A moobloom drops one item of the flower its variant renders.
            if (entity.getType() == ModEntityTypes.MOOBLOOM.get() && entity instanceof Moobloom moobloom){
                ItemStack flower = new ItemStack(moobloom.getMoobloomVariant().getRenderFlowerBlock().getBlock().asItem(), 1);
                event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), flower));
            }

            //Drop Multiplier when dying
            int dropMultiplier = dna.dropMultiplier();
            // The multiplier is applied after the horn and flower drops are added, so those are
            // multiplied too; for example, a horned sheep with multiplier 2 drops 4 horns. A value
            // of 1 or less leaves counts unchanged.
            if (dropMultiplier > 1) {
                //go through every item that has been dropped and multiply it
                event.getDrops().forEach(drop -> drop.getItem().setCount(drop.getItem().getCount() * dropMultiplier));
            }

        }
    }

    @SubscribeEvent
    public static void onBreeding(BabyEntitySpawnEvent event){
        // Only ageable children are handled; the child's DNA is built only when both parents are
        // fertile, and otherwise the birth is cancelled.
        if (event.getChild() instanceof AgeableMob child){
            Mob parentA = event.getParentA();
            Mob parentB = event.getParentB();
            DNAData dnaA = parentA.getData(ModDataAttachments.DNA_DATA);
            DNAData dnaB = parentB.getData(ModDataAttachments.DNA_DATA);
            if (dnaA.canBreed() && dnaB.canBreed()){
                //apply traits to child
                DNAData childDna = child.getData(ModDataAttachments.DNA_DATA);
                DNABuilder childDnaBuilder = childDna.toBuilder();
                // Additional genes start from the child's own DNA and are then changed by
                // applyBreedingDNAData below; that call's return value is not used, so its changes
                // reach the child only through this tag.
                CompoundTag additionalGenes = WriteAdditionalGenesMethods.writeAdditionalGenes(child, childDna);

                //health
                int healthMultiplier;
                // The health multiplier is the average of the parents scaled up or down by ten
                // percent with equal chance, then truncated to an int. For parents 10 and 12: up
                // gives 11.0 × 1.1 = 12.1, which becomes 12; down gives 11.0 × 0.9 = 9.9, which
                // becomes 9. The cap of 20 applies only on the up branch and the floor of 6 only
                // on the down branch.
                if (RANDOM.nextBoolean()) {
                    healthMultiplier = (int) ((dnaA.healthMultiplier() + dnaB.healthMultiplier()) / 2.0 * 1.1);
                    healthMultiplier = Math.min(healthMultiplier, 20);
                } else {
                    healthMultiplier = (int) ((dnaA.healthMultiplier() + dnaB.healthMultiplier()) / 2.0 * 0.9);
                    healthMultiplier = Math.max(healthMultiplier, 6);
                }

                childDnaBuilder.healthMultiplier(healthMultiplier);

                //speed: average of the parents, two rolls may shift it up or down by one
                int speedModifier = (dnaA.speedModifier() + dnaB.speedModifier()) / 2;
                // Integer division truncates toward zero, so parents at -3 and 0 average to -1.
                // Two true rolls (a 1 in 4 chance) raise the value by one, up to 5. Two false
                // rolls lower it by one, down to -5. Mixed rolls keep the average unclamped.
                boolean firstRoll = RANDOM.nextBoolean();
                boolean secondRoll = RANDOM.nextBoolean();
                if (firstRoll && secondRoll) {
                    childDnaBuilder.speedModifier(Math.min(speedModifier + 1, 5));
                } else if (!firstRoll && !secondRoll) {
                    childDnaBuilder.speedModifier(Math.max(speedModifier - 1, -5));
                } else {
                    childDnaBuilder.speedModifier(speedModifier);
                }

                //chance of infertility
                if (RANDOM.nextInt(100) == 1){
                    childDnaBuilder.canBreed(false);
                }

                //Drop Multiplier
                if (dnaA.dropMultiplier() == 2 && dnaB.dropMultiplier() == 2){
                    childDnaBuilder.dropMultiplier(2);
                } else if (dnaA.dropMultiplier() == 1 && dnaB.dropMultiplier() == 1){
                    if (RANDOM.nextInt(100) == 1){
                        childDnaBuilder.dropMultiplier(2);
                    } else {
                        childDnaBuilder.dropMultiplier(1);
                    }
                } else {
                    if (RANDOM.nextInt(3) == 1){
                        childDnaBuilder.dropMultiplier(2);
                    }
                }

                //additional genes
                ApplyBreedingAdditionalGenes.applyBreedingDNAData(parentA, dnaA, parentB, dnaB, child, additionalGenes);

                // Setting version 1 means spawnEntityWithDNA will not rebuild this child's DNA
                // when it joins the level.
                childDna = childDnaBuilder.version(1).additionalGenes(additionalGenes).build();

                // The attachment is stored before the modifiers are applied, the reverse of the
                // order in spawnEntityWithDNA.
                child.setData(ModDataAttachments.DNA_DATA, childDna);

                DNAHandler.applyDNAModifiers(child, childDna);
            } else {
                // Infertility is reported only when a player caused the breeding; the birth is
                // cancelled either way, and each infertile parent is named.
                if (event.getCausedByPlayer() instanceof Player player){
                    if (!dnaA.canBreed()){
                        PrivateFieldAccessor.sendMessage(player, player, "Parent A is infertile");
                    }
                    if (!dnaB.canBreed()){
                        PrivateFieldAccessor.sendMessage(player, player, "Parent B is infertile");
                    }
                }
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event){
        Entity entity = event.getEntity();
        // There is no side check, so goals are added on both client and server each time an animal
        // joins a level; a lower priority number takes precedence in the goal selector.
        if (entity instanceof Animal animal){
            //goals
            if (animal instanceof Parrot parrot){
                parrot.goalSelector.addGoal(1, new BreedGoal(parrot, 1.0D));
            }

            if (animal instanceof Pig pig){
                pig.goalSelector.addGoal(2, new GoToMudGoal(pig, 1.0D));
            }

            // Sheep get retaliation and anger targeting only if they have DNA; the targeting goals
            // also require the anger capability.
            if (animal instanceof Sheep sheep && sheep.hasData(ModDataAttachments.DNA_DATA)) {
                DNAData dna = sheep.getData(ModDataAttachments.DNA_DATA);

                sheep.targetSelector.addGoal(1, new HurtByTargetGoal(sheep).setAlertOthers());
                sheep.targetSelector.addGoal(4, new AngerResetUniversalAngerTargetGoal(sheep, true));

                IAnger angerCap = sheep.getCapability(ModCapabilities.ANGER_CAPABILITY);
                if (angerCap != null) {
                    // Players are targeted only when the capability reports anger at them; other
                    // mobs are targeted the same way, except creepers.
                    sheep.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
                            sheep, Player.class, 10, true, false, angerCap::isAngryAt));
                    sheep.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
                            sheep, Mob.class, 5, true, false, target -> angerCap.isAngryAt(target) && !(target instanceof Creeper)));

                    // Only horned sheep get goals to move to and melee their target; hornless ones
                    // can pick targets but have no attack goal here.
                    if (dna.additionalGenes().getBoolean("horned")) {
                        sheep.goalSelector.addGoal(2, new MeleeAttackGoal(sheep, 1.25, false));
                        sheep.goalSelector.addGoal(3, new MoveTowardsTargetGoal(sheep, 1.25D, 32.0F));
                    }
                }
            }

            if (animal instanceof Bee bee){
                bee.goalSelector.addGoal(3, new BeePollinateMoobloomGoal(bee, 1.25));
            }
        }
    }

    @SubscribeEvent
    public static void onEntityUpdate(EntityTickEvent.Post event) {
        Entity eventEntity = event.getEntity();
        Level level = eventEntity.level();

        // Everything below is server-only and applies to living entities.
        if (!(eventEntity instanceof LivingEntity entity) || level.isClientSide()) {
            return;
        }

        if (entity.hasData(ModDataAttachments.MUDDY_DATA)) {
            MuddyData initialMuddy = entity.getData(ModDataAttachments.MUDDY_DATA);

            MuddyData muddy = initialMuddy;
            BlockPos pos = entity.blockPosition();
            MuddyData.MuddyState before = muddy.muddyState();
            // The mud timer ticks only while muddy, and it ticks before the fluid checks, so
            // standing in mud sets the state back to muddy in the same tick.
            if (before == MuddyData.MuddyState.MUDDY) {
                muddy = muddy.tick();
            }

            // Mud fluid takes precedence; water cleans only when the fluid is not also tagged as
            // mud.
            if (level.getFluidState(pos).is(ModFluids.Tags.MUD)) {
                muddy = muddy.setMuddy();
            } else if (level.getFluidState(pos).is(FluidTags.WATER) && !level.getFluidState(pos).is(ModFluids.Tags.MUD)) {
                muddy = muddy.clean();
            }

            AttributeInstance attribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
            // Each tick the speed modifier is brought into line with the state: added when muddy
            // and missing, removed when present and not muddy. Because it is transient and not
            // saved, the add branch puts it back after a reload.
            if (attribute != null) {
                if (attribute.hasModifier(MuddyData.MUDDY_SPEED_MODIFIER_ID) && muddy.muddyState() != MuddyData.MuddyState.MUDDY) {
                    attribute.removeModifier(MuddyData.MUDDY_SPEED_MODIFIER);
                } else if (!attribute.hasModifier(MuddyData.MUDDY_SPEED_MODIFIER_ID) && muddy.muddyState() == MuddyData.MuddyState.MUDDY) {
                    attribute.addTransientModifier(MuddyData.MUDDY_SPEED_MODIFIER);
                }
            }

            // The check compares references, so the attachment is written back only when tick,
            // setMuddy or clean returned a different object.
            if (muddy != initialMuddy) {
                entity.setData(ModDataAttachments.MUDDY_DATA, muddy);
            }
        }

        if (entity instanceof Mob mob) {
            IAnger angerCap = mob.getCapability(ModCapabilities.ANGER_CAPABILITY);
            // Any mob that has the anger capability runs its anger AI step once per server tick.
            if (angerCap != null) {
                angerCap.customServerAiStep(mob, (ServerLevel) mob.level());
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // After each server tick, every loaded level's wire network gets one network tick.
        event.getServer().getAllLevels().forEach(WireNetwork::networkTick);
    }

}
