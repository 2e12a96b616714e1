/*
 * Checks the Genebot end to end in the shared test world. An owner activates it with an emerald,
 * fills a card by clicking blocks and hands the card over. The owner then toggles its order by
 * clicking, and ejects card and inventory by crouch-clicking. With a connection card the bot walks
 * to the connection block, powers it and so feeds a DNA editor until pushed away. With a
 * microscope card it carries sample slides from an input chest through a lit microscope, puts
 * animal cells into an output chest, and shows an emote for a missing item, which must reach a
 * client copy through its data serializer. Clicks go through the player's own interaction or a
 * RightClickBlock event on the NeoForge bus, as the game delivers them.
 */
package brirenor.improved.genetics.mob.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ModEntityDataSerializers;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.data.EmoteType;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class GenebotTest {
    private static ServerLevel level() {
        return TestWorld.level();
    }

    /** The player holds the item and clicks the bot with it, as the game does. */
    private static void click(Player player, Genebot bot, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.interactOn(bot, InteractionHand.MAIN_HAND);
    }

    /** The player right-clicks the block with the stack, as the game posts it; a mod handler must take it. */
    private static void useOn(Player player, ItemStack held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // The event must come back cancelled, meaning a mod handler took the click.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit)).isCanceled());
    }

    private static void tickUntil(int max, BooleanSupplier done) {
        // Stops early once the condition holds, then asserts it, so a timeout fails with the tick
        // limit in its message.
        for (int i = 0; i < max && !done.getAsBoolean(); i++)
            TestWorld.tick(1);
        assertTrue(done.getAsBoolean(), "not reached in " + max + " ticks");
    }

    private static IItemHandler items(BlockPos pos) {
        // A null side asks for the block's item handler without choosing a face.
        return level().getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
    }

    private static List<ItemEntity> dropsNear(BlockPos pos) {
        // Only live item entities within four blocks of the position count as drops.
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(4), e -> e.isAlive());
    }

    /** An activated bot owned by the player. */
    private static Genebot activeBot(BlockPos pos, Player owner) {
        Genebot bot = TestWorld.spawn(ModEntityTypes.GENEBOT.get(), pos);
        click(owner, bot, new ItemStack(Items.EMERALD));
        assertTrue(bot.isActivated());
        return bot;
    }

    @Test
    void emeraldActivatesCardsGoInTheOrderTogglesAndCrouchingEjects() {
        BlockPos area = TestWorld.freshArea();
        Player owner = TestWorld.player(area.east());
        Genebot bot = TestWorld.spawn(ModEntityTypes.GENEBOT.get(), area);
        BlockPos machine = area.offset(5, 0, 5);
        level().setBlockAndUpdate(machine, ModBlocks.CONNECTION_BLOCK.get().defaultBlockState());

        ItemStack emeralds = new ItemStack(Items.EMERALD, 2);
        click(owner, bot, emeralds);
        assertTrue(bot.isActivated());
        assertTrue(bot.isOwnedBy(owner));
        // Activation takes one emerald from the clicked stack of two.
        assertEquals(1, emeralds.getCount());

        // A blank card is refused; one filled on its block goes in.
        ItemStack card = new ItemStack(ModItems.CONNECTION_CARD.get());
        click(owner, bot, card);
        assertFalse(bot.hasCard());
        useOn(owner, card, machine);
        click(owner, bot, card);
        assertTrue(bot.hasCard());
        // The filled card leaves the player's stack, which becomes empty.
        assertTrue(card.isEmpty());
        // The bot reads the position the card stored when it was used on the connection block.
        assertEquals(machine, bot.getPosFromCard("machinePos"));

        // Only the owner gives and ends the order.
        click(TestWorld.player(area.west()), bot, ItemStack.EMPTY);
        assertFalse(bot.isOrderGiven());
        click(owner, bot, ItemStack.EMPTY);
        assertTrue(bot.isOrderGiven());
        click(owner, bot, ItemStack.EMPTY);
        assertFalse(bot.isOrderGiven());
        click(owner, bot, ItemStack.EMPTY); // under orders again, which the eject ends

        // Its inventory, reached as the game reaches an entity's items, takes only DNA.
        IItemHandler inventory = bot.getCapability(Capabilities.ItemHandler.ENTITY, null);
        assertNotNull(inventory);
        // The capability returns what it refuses: dirt comes back whole and DNA is taken in full.
        assertFalse(inventory.insertItem(0, new ItemStack(Items.DIRT), false).isEmpty());
        assertTrue(inventory.insertItem(0, new ItemStack(ModItems.DNA.get()), false).isEmpty());

        // Crouching turns the next empty-handed click into an eject.
        owner.setShiftKeyDown(true);
        click(owner, bot, ItemStack.EMPTY);
        assertFalse(bot.hasCard());
        assertFalse(bot.isOrderGiven());
        // The inventory is emptied by dropping its contents, not just by clearing them.
        assertTrue(inventory.getStackInSlot(0).isEmpty());
        List<ItemEntity> drops = dropsNear(area);
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(ModItems.CONNECTION_CARD.get())));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(ModItems.DNA.get()) && e.getItem().getCount() == 1));
    }

    @Test
    void connectionCardWalksTheBotToItsBlockWhichPowersTheDnaEditor() {
        BlockPos area = TestWorld.freshArea();
        Player owner = TestWorld.player(area);
        // The editor faces north: its connection block stands west of it, its microscope on top.
        BlockPos editor = area.offset(6, 0, 0);
        BlockPos connection = editor.west();
        level().setBlockAndUpdate(editor, ModBlocks.DNA_EDITOR.get().defaultBlockState());
        level().setBlockAndUpdate(connection, ModBlocks.CONNECTION_BLOCK.get().defaultBlockState());
        level().setBlockAndUpdate(editor.above(), ModBlocks.MICROSCOPE.get().defaultBlockState());
        // The big lens goes into the microscope on top of the editor by a right-click, as a player
        // would fit it.
        useOn(owner, new ItemStack(ModItems.BIG_LENS.get()), editor.above());
        level().getCapability(Capabilities.EnergyStorage.BLOCK, editor, null).receiveEnergy(1000, false);
        // Analyzed DNA in the editor's first slot gives it something to work on once powered.
        items(editor).insertItem(0, new ItemStack(ModItems.ANALYZED_DNA.get()), false);
        // The energy is read after filling, so the baseline is what the editor actually holds.
        int energy = level().getCapability(Capabilities.EnergyStorage.BLOCK, editor, null).getEnergyStored();

        Genebot bot = activeBot(area.offset(-4, 0, 0), owner);
        ItemStack card = new ItemStack(ModItems.CONNECTION_CARD.get());
        useOn(owner, card, connection);
        click(owner, bot, card);
        TestWorld.tick(5);
        // With a card but no order, the bot stays put and the editor uses no energy over five
        // ticks.
        assertEquals(energy, level().getCapability(Capabilities.EnergyStorage.BLOCK, editor, null).getEnergyStored());

        click(owner, bot, ItemStack.EMPTY);
        // The order makes it walk about nine blocks to the connection block, within two hundred
        // ticks.
        tickUntil(200, bot::isConnected);
        assertTrue(level().getBlockState(connection).getValue(BlockStateProperties.POWERED));
        // Connected means standing within 1.5 blocks of the block's centre.
        assertTrue(connection.distToCenterSqr(bot.position()) < 1.5 * 1.5);
        TestWorld.tick(5);
        assertTrue(bot.isConnected());
        // Still connected five ticks later, the powered editor has used energy.
        assertTrue(level().getCapability(Capabilities.EnergyStorage.BLOCK, editor, null).getEnergyStored() < energy);

        // Pushed away, it lets go of the block.
        bot.setPos(bot.getX() - 8, bot.getY(), bot.getZ());
        // Two ticks after being moved eight blocks west it must have let go and unpowered the
        // block.
        TestWorld.tick(2);
        assertFalse(bot.isConnected());
        assertFalse(level().getBlockState(connection).getValue(BlockStateProperties.POWERED));
    }

    /** A slide carrying a cow's sample with two cells. */
    private static ItemStack slide() {
        CompoundTag data = new CompoundTag();
        data.putString("entityType", "minecraft:cow");
        data.putInt("healthMultiplier", 12);
        // Two cells means the slide yields two animal cells.
        data.putInt("cellCount", 2);
        ItemStack slide = new ItemStack(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get());
        slide.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return slide;
    }

    /** A lit microscope, two chests and a working bot whose card names them. */
    private static Genebot microscopeBot(BlockPos area, BlockPos microscope, BlockPos input, BlockPos output) {
        Player owner = TestWorld.player(area);
        level().setBlockAndUpdate(microscope, ModBlocks.MICROSCOPE.get().defaultBlockState());
        // The small lens is fitted by right-click before the card is filled.
        useOn(owner, new ItemStack(ModItems.SMALL_LENS.get()), microscope);
        level().setBlockAndUpdate(input, Blocks.CHEST.defaultBlockState());
        level().setBlockAndUpdate(output, Blocks.CHEST.defaultBlockState());
        Genebot bot = activeBot(area, owner);
        ItemStack card = new ItemStack(ModItems.MICROSCOPE_CARD.get());
        // The card is filled in order: microscope, then input chest, then output chest.
        useOn(owner, card, microscope);
        useOn(owner, card, input);
        useOn(owner, card, output);
        click(owner, bot, card);
        // The first empty-handed click by the owner gives the order.
        click(owner, bot, ItemStack.EMPTY);
        assertTrue(bot.isOrderGiven());
        return bot;
    }

    private static int count(IItemHandler inv, Item item) {
        int count = 0;
        for (int i = 0; i < inv.getSlots(); i++)
            if (inv.getStackInSlot(i).is(item))
                count += inv.getStackInSlot(i).getCount();
        return count;
    }

    @Test
    void microscopeCardTurnsASampleSlideIntoAnimalCellsInTheOutputChest() {
        BlockPos area = TestWorld.freshArea();
        BlockPos microscope = area.offset(4, 0, 0), input = area.offset(0, 0, 4), output = area.offset(0, 0, -4);
        Genebot bot = microscopeBot(area, microscope, input, output);
        items(input).insertItem(0, slide(), false);
        // Two pipettes cover the slide's two cells.
        items(input).insertItem(1, new ItemStack(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get(), 2), false);

        IItemHandler out = items(output);
        // Done when the output holds both animal cells and the used slide, within a thousand
        // ticks.
        tickUntil(1000, () -> count(out, ModItems.ANIMAL_CELL.get()) == 2 && count(out, ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get()) == 1);
        for (int i = 0; i < out.getSlots(); i++) {
            ItemStack stack = out.getStackInSlot(i);
            if (stack.isEmpty())
                continue;
            // Every output stack, cells and slide alike, carries the slide's custom data.
            CompoundTag data = stack.get(DataComponents.CUSTOM_DATA).copyTag();
            assertEquals("minecraft:cow", data.getString("entityType"));
            assertEquals(12, data.getInt("healthMultiplier"));
            // Entity type and health multiplier are kept on the outputs; the cell count is
            // dropped.
            assertFalse(data.contains("cellCount"));
        }
        // Each cell uses up one pipette, so none remain in the input chest.
        assertEquals(0, count(items(input), ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get()));
        // The microscope's slot is emptied once the slide has been taken on.
        assertTrue(items(microscope).getStackInSlot(0).isEmpty());
        // Back at the input chest it waits for the next slide with the lid open; ending the order
        // shuts it.
        tickUntil(200, () -> ChestBlockEntity.getOpenCount(level(), input) == 1);
        assertEquals(0, ChestBlockEntity.getOpenCount(level(), output));
        // The owner's empty-handed click here ends the order given in microscopeBot.
        click((Player) bot.getOwner(), bot, ItemStack.EMPTY);
        TestWorld.tick(2);
        // Two ticks after the order ends, no lid is open on either chest.
        assertEquals(0, ChestBlockEntity.getOpenCount(level(), input));
        assertEquals(0, ChestBlockEntity.getOpenCount(level(), output));
    }

    @Test
    void aMissingSlideOrPipetteShowsItsEmote() {
        BlockPos area = TestWorld.freshArea();
        BlockPos microscope = area.offset(4, 0, 0), input = area.offset(0, 0, 4), output = area.offset(0, 0, -4);
        Genebot bot = microscopeBot(area, microscope, input, output);
        Item slide = ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get(), pipette = ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get();
        // With an empty input chest the bot shows the slide emote.
        tickUntil(200, () -> bot.getEmoteManager().is(new ItemStack(slide), EmoteType.NONE));

        // With the slide's two cells and one pipette, one pipette is missing.
        items(input).insertItem(0, slide(), false);
        items(input).insertItem(1, new ItemStack(pipette), false);
        tickUntil(200, () -> bot.getEmoteManager().is(new ItemStack(pipette), EmoteType.NONE));
        // The bot has taken the single pipette into its own inventory.
        assertEquals(1, bot.inventory.contains(pipette));

        // The emote reaches a client's copy of the bot through its registered serializer.
        Genebot client = ModEntityTypes.GENEBOT.get().create(level());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        // Only the dirty values using the emote serializer are sent across, each encoded and
        // decoded through the buffer.
        client.getEntityData().assignValues(bot.getEntityData().packDirty().stream()
                .filter(value -> value.serializer() == ModEntityDataSerializers.EMOTE_MANAGER.value())
                .<SynchedEntityData.DataValue<?>>map(value -> resend(value, buf)).toList());
        // The client copy shows the same pipette emote after the round trip.
        assertTrue(client.getEmoteManager().is(new ItemStack(pipette), EmoteType.NONE));
    }

    private static <T> SynchedEntityData.DataValue<T> resend(SynchedEntityData.DataValue<T> value, RegistryFriendlyByteBuf buf) {
        // The value is written to the buffer and read back with the same codec, as a network
        // packet would carry it.
        value.serializer().codec().encode(buf, value.value());
        return new SynchedEntityData.DataValue<>(value.id(), value.serializer(), value.serializer().codec().decode(buf));
    }
}
