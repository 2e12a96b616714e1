/*
 * Posts right clicks straight onto the NeoForge event bus as a fake player or a client-side
 * player, then checks whether the event was cancelled, which marks a handled click, and what
 * changed on the item, mob, block or drops. The two click helpers put the held stack in the main
 * hand first, because the events carry only the player and the hand. Stacks are checked through
 * their custom data, and mobs through the dna and dropsNear helpers from EventHandlerGenesTest.
 * Anger is checked through the anger capability and the anger attachment, across a save and reload
 * and with universal anger on.
 */
package brirenor.improved.genetics;

import static brirenor.improved.genetics.EventHandlerGenesTest.dna;
import static brirenor.improved.genetics.EventHandlerGenesTest.dropsNear;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.attachments.AngerData;
import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.capabilities.ModCapabilities;
import brirenor.improved.genetics.capabilities.anger.IAnger;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.entity.goals.BeePollinateMoobloomGoal;
import brirenor.improved.genetics.mob.entity.goals.GoToMudGoal;

import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** A player's right clicks on mobs and blocks, lightning, and the goals given on join. */
class EventHandlerInteractTest {
    /**
     * The player's hand is set before the event is built, since the event takes the hand and not
     * the stack; post returns the same event, so isCanceled can be read from it.
     */
    static PlayerInteractEvent.EntityInteract click(Player player, ItemStack held, Entity target) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    static PlayerInteractEvent.RightClickBlock click(Player player, ItemStack held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Aims at the block's centre on its top face, with the hit not inside the block.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit));
    }

    static CompoundTag customData(ItemStack stack) {
        // Copies the stack's custom data tag, or gives an empty tag when there is none, so tests
        // read keys without null checks.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    @Test
    void theKnifeTakesASampleWearsAndBreaksAndSwitchesOffAGenebot() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        // The cow stands 4 blocks north, apart from the player, and its sample drop is looked for
        // around its own bounding box.
        Cow cow = TestWorld.spawn(EntityType.COW, pos.north(4));
        ItemStack knife = new ItemStack(ModItems.KNIFE.get());
        assertTrue(click(player, knife, cow).isCanceled());
        ItemStack sample = TestWorld.level().getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,
                cow.getBoundingBox().inflate(1)).get(0).getItem();
        assertTrue(sample.is(ModItems.CREATURE_SAMPLE.get()));
        CompoundTag tag = customData(sample);
        // The sample's custom data records the cow's type id, UUID, DNA values and extra genes.
        assertEquals("minecraft:cow", tag.getString("entityType"));
        assertEquals(cow.getUUID().toString(), tag.getString("entityUUID"));
        assertEquals(dna(cow).healthMultiplier(), tag.getInt("healthMultiplier"));
        assertEquals(dna(cow).additionalGenes(), tag.getCompound("additional"));
        // Taking a sample costs the cow 1 health.
        assertEquals(cow.getMaxHealth() - 1, cow.getHealth(), 1e-5);
        // One sample wears a new knife by 3.
        assertEquals(3, knife.getDamageValue());

        // At max minus 2, one more sample's 3 points of wear pass the maximum, so the knife is
        // used up and its stack becomes empty.
        knife.setDamageValue(knife.getMaxDamage() - 2);
        click(player, knife, cow);
        assertTrue(knife.isEmpty());

        BlockPos botPos = pos.south(4);
        Genebot genebot = TestWorld.spawn(ModEntityTypes.GENEBOT.get(), botPos);
        knife = new ItemStack(ModItems.KNIFE.get());
        // A genebot that is not activated is not handled by the knife and drops nothing.
        assertFalse(click(player, knife, genebot).isCanceled());
        assertEquals(Map.of(), dropsNear(botPos));
        genebot.activate();
        // Once activated, the knife switches it off and it drops one emerald; after both clicks
        // the new knife has worn to 5.
        assertTrue(click(player, knife, genebot).isCanceled());
        assertFalse(genebot.isActivated());
        assertEquals(Map.of(Items.EMERALD, 1), dropsNear(botPos));
        assertEquals(5, knife.getDamageValue());

        // A type on the config's default blacklist gives no sample.
        assertFalse(click(player, knife, TestWorld.spawn(EntityType.IRON_GOLEM, pos.east(4))).isCanceled());
    }

    @Test
    void theTagItemInCreativeCopiesTheDNAAndTheDebugStickPrintsIt() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        Cow cow = TestWorld.spawn(EntityType.COW, pos);
        ItemStack tagItem = new ItemStack(ModItems.DNA_TAG.get());
        // Outside creative the tag click leaves the tag with no data; after instabuild is switched
        // on, the same click copies the cow's UUID and DNA values.
        click(player, tagItem, cow);
        assertTrue(customData(tagItem).isEmpty());
        player.getAbilities().instabuild = true;
        click(player, tagItem, cow);
        assertEquals(cow.getUUID().toString(), customData(tagItem).getString("entityUUID"));
        assertEquals(dna(cow).speedModifier(), customData(tagItem).getInt("speedModifier"));

        click(player, new ItemStack(Items.DEBUG_STICK), cow);
        List<String> lines = player.getReceivedMessages().stream().map(Component::getString).toList();
        // The first two messages are the DNA's toString and then current and max health joined by
        // a space; the last message is the cow's UUID.
        assertEquals(List.of(dna(cow).toString(), cow.getHealth() + " " + cow.getMaxHealth()), lines.subList(0, 2));
        assertEquals(cow.getUUID().toString(), lines.get(lines.size() - 1));

        // On the client the synced DNA is printed with a prefix, to compare with the server's.
        Level client = new ClientLevel(Level.OVERWORLD, TestWorld.level().registryAccess(), TestWorld.level().getRecipeManager());
        Player clientPlayer = new Player(client, pos, 0, new GameProfile(player.getUUID(), "tester")) {
            public boolean isSpectator() { return false; }
            public boolean isCreative() { return false; }
        };
        Cow clientCow = EntityType.COW.create(client);
        // The client cow is given the server cow's DNA directly, so the printed text must match
        // the server's plus the prefix.
        clientCow.setData(ModDataAttachments.DNA_DATA, dna(cow));
        click(clientPlayer, new ItemStack(Items.DEBUG_STICK), clientCow);
        assertEquals("Client: " + dna(cow), clientPlayer.getReceivedMessages().get(0).getString());
    }

    @Test
    void aDyeOnASheepOrGoatRecordsTheColourGene() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        Sheep sheep = TestWorld.spawn(EntityType.SHEEP, pos);
        Goat goat = TestWorld.spawn(EntityType.GOAT, pos);
        click(player, new ItemStack(Items.RED_DYE), sheep);
        click(player, new ItemStack(Items.BLUE_DYE), goat);
        // Dyeing records the dye colour's id in the color gene, for a sheep and a goat alike.
        assertEquals(DyeColor.RED.getId(), dna(sheep).additionalGenes().getInt("color"));
        assertEquals(DyeColor.BLUE.getId(), dna(goat).additionalGenes().getInt("color"));

        sheep.setSheared(true);
        click(player, new ItemStack(Items.BLUE_DYE), sheep);
        // Once sheared, a sheep's recorded colour stays red when blue dye is used on it.
        assertEquals(DyeColor.RED.getId(), dna(sheep).additionalGenes().getInt("color"));
    }

    @Test
    void lightningOnAMooshroomRecordsItsNewVariant() {
        BlockPos pos = TestWorld.freshArea();
        MushroomCow mooshroom = TestWorld.spawn(EntityType.MOOSHROOM, pos);
        // Starting from red lets the switch to brown be seen.
        mooshroom.setVariant(MushroomCow.MushroomType.RED);
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(TestWorld.level());
        bolt.moveTo(Vec3.atBottomCenterOf(pos));
        TestWorld.level().addFreshEntity(bolt);
        // The level is ticked three times so the bolt can strike before the checks.
        TestWorld.tick(3);
        assertEquals(MushroomCow.MushroomType.BROWN, mooshroom.getVariant());
        // The variant gene holds the ordinal of the mooshroom's new type.
        assertEquals(MushroomCow.MushroomType.BROWN.ordinal(), dna(mooshroom).additionalGenes().getInt("variant"));
    }

    @Test
    void lensesGoIntoTheMicroscopeOneAtATimeAndComeBackOut() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        BlockPos microscope = pos.east(2);
        TestWorld.level().setBlockAndUpdate(microscope, ModBlocks.MICROSCOPE.get().defaultBlockState());
        ItemStack bigLens = new ItemStack(ModItems.BIG_LENS.get());
        assertTrue(click(player, bigLens, microscope).isCanceled());
        // The big lens is taken in and the held stack emptied; the small lens is then refused,
        // leaving the event uncancelled and its count at 1.
        assertTrue(bigLens.isEmpty());
        ItemStack smallLens = new ItemStack(ModItems.SMALL_LENS.get());
        assertFalse(click(player, smallLens, microscope).isCanceled());
        assertEquals(1, smallLens.getCount());

        player.setShiftKeyDown(true);
        // Sneaking with an empty hand takes the lens back out, after which the small lens is
        // accepted.
        assertTrue(click(player, ItemStack.EMPTY, microscope).isCanceled());
        player.setShiftKeyDown(false);
        assertTrue(click(player, smallLens, microscope).isCanceled());
        BlockState state = TestWorld.level().getBlockState(microscope);
        // With the small lens in, the microscope is not powered but is lit.
        assertFalse(state.getValue(BlockStateProperties.POWERED));
        assertTrue(state.getValue(BlockStateProperties.LIT));
        // The big lens taken out lies near the microscope as one item.
        assertEquals(Map.of(ModItems.BIG_LENS.get(), 1), dropsNear(microscope));
    }

    @Test
    void aGenebotCardUsedOnItsMachineRecordsThePlace() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos);
        BlockPos microscope = pos.east(2);
        TestWorld.level().setBlockAndUpdate(microscope, ModBlocks.MICROSCOPE.get().defaultBlockState());
        ItemStack card = new ItemStack(ModItems.MICROSCOPE_CARD.get());
        // Using the card on the microscope stores the block's position under machinePos as PosX,
        // PosY and PosZ.
        assertTrue(click(player, card, microscope).isCanceled());
        CompoundTag machinePos = customData(card).getCompound("machinePos");
        assertEquals(List.of(microscope.getX(), microscope.getY(), microscope.getZ()),
                List.of(machinePos.getInt("PosX"), machinePos.getInt("PosY"), machinePos.getInt("PosZ")));
        // The same card used on the block below the player's spot is not handled.
        assertFalse(click(player, card, pos.below()).isCanceled());
    }

    static boolean hasGoal(Mob mob, Class<?> goal) {
        // True if any goal in the mob's goal selector is an instance of the class, subclasses
        // included.
        return mob.goalSelector.getAvailableGoals().stream().anyMatch(g -> goal.isInstance(g.getGoal()));
    }

    @Test
    void joiningMobsGetTheirGoals() {
        BlockPos pos = TestWorld.freshArea();
        assertTrue(hasGoal(TestWorld.spawn(EntityType.PIG, pos), GoToMudGoal.class));
        assertTrue(hasGoal(TestWorld.spawn(EntityType.BEE, pos), BeePollinateMoobloomGoal.class));
        // A plain sheep gets no melee attack goal; a sheep with the horned gene does.
        assertFalse(hasGoal(TestWorld.spawn(EntityType.SHEEP, pos), MeleeAttackGoal.class));
        assertTrue(hasGoal(hornedSheep(pos), MeleeAttackGoal.class));
    }

    static Sheep hornedSheep(BlockPos pos) {
        Sheep horned = EntityType.SHEEP.create(TestWorld.level());
        CompoundTag genes = new CompoundTag();
        genes.putBoolean("horned", true);
        // The DNA is set before addFreshEntity, so the horned gene is already there when the join
        // handling runs.
        horned.setData(ModDataAttachments.DNA_DATA, DNAData.createRandom().withAdditionalGenes(genes));
        horned.moveTo(Vec3.atBottomCenterOf(pos));
        TestWorld.level().addFreshEntity(horned);
        return horned;
    }

    @Test
    void aHitSheepStaysAngryAtThePlayerThroughASaveAndUniversalAngerDoesNotCrash() {
        BlockPos pos = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(pos.north(2));
        Sheep sheep = hornedSheep(pos);
        // One tick after joining before the hit, then three more so the hurt handling can take
        // effect.
        TestWorld.tick(1);
        sheep.hurt(player.damageSources().playerAttack(player), 1.0F);
        TestWorld.tick(3);
        IAnger anger = sheep.getCapability(ModCapabilities.ANGER_CAPABILITY);
        assertTrue(anger.isAngryAt(player));
        // The sheep is angry at the player with persistent anger time left.
        assertTrue(anger.getRemainingPersistentAngerTime() > 0);

        CompoundTag saved = new CompoundTag();
        sheep.save(saved);
        sheep.discard();
        Sheep reloaded = (Sheep) EntityType.create(saved, TestWorld.level()).orElseThrow();
        TestWorld.level().addFreshEntity(reloaded);
        IAnger reloadedAnger = reloaded.getCapability(ModCapabilities.ANGER_CAPABILITY);
        assertTrue(reloadedAnger.isAngryAt(player));
        // Calmed, it holds no target, and saves and loads so.
        reloadedAnger.stopBeingAngry();
        // The calmed sheep is saved into the same tag and rebuilt without joining the level; it
        // still carries the anger attachment, holding zero time and no target.
        reloaded.save(saved);
        Sheep calmed = (Sheep) EntityType.create(saved, TestWorld.level()).orElseThrow();
        assertTrue(calmed.hasData(ModDataAttachments.ANGER_DATA));
        assertEquals(new AngerData(0, null), calmed.getData(ModDataAttachments.ANGER_DATA));

        // Universal anger resets the hit sheep's anger, which then takes in every player.
        GameRules.BooleanValue universalAnger = TestWorld.level().getGameRules().getRule(GameRules.RULE_UNIVERSAL_ANGER);
        // Universal anger is switched on here and back off in the finally block, so later tests
        // run without it.
        universalAnger.set(true, TestWorld.server());
        try {
            Sheep other = hornedSheep(pos);
            TestWorld.tick(1);
            other.hurt(player.damageSources().playerAttack(player), 1.0F);
            TestWorld.tick(3);
            // A second horned sheep hit under universal anger must get through the ticks and still
            // be angry at the player.
            assertTrue(other.getCapability(ModCapabilities.ANGER_CAPABILITY).isAngryAt(player));
        } finally {
            universalAnger.set(false, TestWorld.server());
        }
    }
}
