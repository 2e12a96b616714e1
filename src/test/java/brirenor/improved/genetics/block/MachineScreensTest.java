/*
 * Opens each machine's menu as the client would. It writes the block position into a buffer,
 * builds the menu from it and makes the screen through the registered factory. It then renders the
 * screen into a GuiGraphics whose recorded calls (blit, blitSprite, drawString, renderTooltip,
 * fillGradient) the tests read back. Menu data slots are set by hand to put each screen into a
 * known state. Blit positions are taken relative to the GUI corner, so each expected tuple is a
 * texture-space rectangle. Two cloning-machine tests also tick the real block entity, and one
 * renders its embryo through the block-entity dispatcher.
 */
package brirenor.improved.genetics.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineBlockEntity;
import brirenor.improved.genetics.block.dna_editor.DNAEditorMenu;
import brirenor.improved.genetics.block.microscope.MicroscopeMenu;
import brirenor.improved.genetics.handlers.DNAHandler;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.utilities.TranslationStrings;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

/** Each machine's screen, opened from its menu as the client does, and the cloning machine's embryo. */
class MachineScreensTest {
    /**
     * Every machine's energy bar uses this sprite. In each case the expected blit starts at v 21
     * with height 7, which is the lower 7 of 28 rows: a quarter full.
     */
    private static final ResourceLocation ENERGY = StaticSprites.STORED_ENERGY_SPRITE;

    private static ResourceLocation gui(String path) {
        return ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/" + path + ".png");
    }

    private static BlockPos place(Supplier<? extends Block> block) {
        BlockPos pos = TestWorld.freshArea();
        TestWorld.level().setBlockAndUpdate(pos, block.get().defaultBlockState());
        return pos;
    }

    /** Opens the machine's menu as the client does and builds its screen through the registered factory. */
    private static AbstractContainerScreen<?> open(Supplier<? extends MenuType<?>> type, BlockPos pos, int... data) {
        // The player stands two blocks east of the machine, beside it rather than inside it.
        Player player = TestWorld.player(pos.east(2));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), TestWorld.level().registryAccess());
        buf.writeBlockPos(pos);
        AbstractContainerScreen<?> screen = create(type.get(), player, buf);
        // Data values are assigned to slots 0, 1, 2 in the order given. The tests pass progress
        // first, then FE/t, then stored energy, except for the DNA editor and the microscope,
        // whose layouts differ.
        for (int i = 0; i < data.length; i++)
            screen.getMenu().setData(i, data[i]);
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    private static <M extends AbstractContainerMenu> AbstractContainerScreen<?> create(MenuType<M> type, Player player, RegistryFriendlyByteBuf buf) {
        // Window id 1 is arbitrary. The buffer carries only the block position, which the menu's
        // factory reads to find its block entity.
        M menu = type.create(1, player.getInventory(), buf);
        return (AbstractContainerScreen<?>) MenuScreens.getScreenFactory(type).orElseThrow().create(menu, player.getInventory(), Component.literal("Machine"));
    }

    private static GuiGraphics draw(AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance());
        screen.render(graphics, mouseX, mouseY, 0.0F);
        // Each frame draws the background, the dimmed world and then renderBg, once.
        assertEquals(1, graphics.calls("fillGradient").size());
        return graphics;
    }

    /** The blits of one texture, as {x, y, u, v, width, height} relative to the GUI corner. */
    private static List<List<Integer>> blits(GuiGraphics graphics, AbstractContainerScreen<?> screen, ResourceLocation texture) {
        // Keeps only the blits of the given texture and drops repeats with distinct. A texture
        // drawn more than once at the same rectangle therefore counts once.
        return graphics.calls("blit").stream().filter(c -> c.arg(0).equals(texture))
                .map(c -> List.of(c.intArg(1) - screen.getGuiLeft(), c.intArg(2) - screen.getGuiTop(), c.intArg(3), c.intArg(4), c.intArg(5), c.intArg(6)))
                .distinct().toList();
    }

    private static List<String> texts(GuiGraphics graphics) {
        return graphics.calls("drawString").stream().map(c -> (String) c.arg(0)).toList();
    }

    @Test
    void generatorScreenDrawsFlameFanEnergyAndLabels() {
        TestWorld.loader();
        // 400 of 1600 burn ticks left, 4 FE/t, a quarter of 100 kFE stored.
        AbstractContainerScreen<?> screen = open(ModMenuTypes.GENERATOR_MENU, place(ModBlocks.GENERATOR), 400, 1600, 4, 25000);
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // The mouse at (115, 45) lies over the energy bar, which spans x 113 to 121 and y 31 to
        // 58. That placement makes the screen render the stored-energy tooltip checked below.
        GuiGraphics graphics = draw(screen, left + 115, top + 45);

        assertEquals(List.of(List.of(113, 52, 0, 21, 9, 7)), blits(graphics, screen, ENERGY));
        GuiGraphics.Call flame = graphics.calls("blitSprite").getFirst();
        // 400 of 1600 burn ticks left is a quarter of the 14-row flame: 3.5, cut to 3 rows. They
        // are drawn from v 11 (14 − 3), so the flame shrinks from the top.
        assertEquals(List.of(StaticSprites.LIT_PROGRESS_SPRITE, 14, 14, 0, 11, left + 45, top + 66, 14, 3), flame.args());
        assertEquals(List.of(List.of(78, 36, 0, 0, 14, 14)), blits(graphics, screen, gui("sprites/container/fan")));
        // The FE/t label is drawn at (130, 72) relative to the screen, because drawString
        // coordinates are not shifted by the GUI corner here.
        assertTrue(graphics.calls("drawString").stream().anyMatch(c -> c.arg(0).equals("4 FE/t") && c.intArg(1) == 130 && c.intArg(2) == 72));
        assertEquals("Stored 25.0 kFE", ((Component) graphics.calls("renderTooltip").getFirst().arg(0)).getString());

        // The fan turns with the client's frames, one a tick: its top image shows for three ticks,
        // so within four frames its second image shows.
        for (int frame = 0; frame < 4; frame++) {
            TestWorld.tick(1);
            graphics = draw(screen, 0, 0);
        }
        assertTrue(blits(graphics, screen, gui("sprites/container/fan")).contains(List.of(78, 36, 0, 14, 14, 14)));

        // Burnt out: neither flame nor fan.
        screen.getMenu().setData(0, 0);
        graphics = draw(screen, 0, 0);
        assertTrue(graphics.calls("blitSprite").isEmpty());
        assertTrue(blits(graphics, screen, gui("sprites/container/fan")).isEmpty());
        // The tooltip also goes because the mouse is now at (0, 0), away from the bar.
        assertTrue(graphics.calls("renderTooltip").isEmpty());
    }

    @Test
    void processingScreensDrawProgressWhileRunningAndTheirEnergy() {
        TestWorld.loader();
        // 50 of 100 ticks left, 2 FE/t, 25 kFE stored: the extractor fills 12 of 25 rows, the
        // arrows 11 of 22 columns; the bar shows its lower 7 rows.
        record Case(Supplier<? extends MenuType<?>> type, Supplier<? extends Block> block, String progress, List<Integer> drawn) {
        }
        for (Case c : List.of(
                new Case(ModMenuTypes.DNA_EXTRACTOR_MENU, ModBlocks.DNA_EXTRACTOR, "dna_extractor_progress", List.of(56, 16, 0, 0, 15, 12)),
                new Case(ModMenuTypes.DNA_INJECTOR_MENU, ModBlocks.DNA_INJECTOR, "dna_injector_progress", List.of(58, 38, 0, 0, 11, 17)),
                new Case(ModMenuTypes.ANALYZER_MENU, ModBlocks.ANALYZER, "analyzer_progress", List.of(58, 38, 0, 0, 11, 17)))) {
            // The data gives 50 progress, 2 FE/t and 25000 stored energy. The mouse at (145, 45)
            // lies over the energy bar, which starts at x 141 on these screens.
            AbstractContainerScreen<?> screen = open(c.type(), place(c.block()), 50, 2, 25000);
            GuiGraphics graphics = draw(screen, screen.getGuiLeft() + 145, screen.getGuiTop() + 45);
            ResourceLocation progress = gui("sprites/container/" + c.progress());
            // The case name is passed as the failure message, so a failed assertion says which
            // machine broke.
            assertEquals(List.of(c.drawn()), blits(graphics, screen, progress), c.progress());
            assertEquals(List.of(List.of(141, 52, 0, 21, 9, 7)), blits(graphics, screen, ENERGY), c.progress());
            assertTrue(texts(graphics).containsAll(List.of("Machine", "2 FE/t")), c.progress());
            assertEquals("Stored 25.0 kFE", ((Component) graphics.calls("renderTooltip").getFirst().arg(0)).getString());

            // Zero in the progress slot means the machine is idle, so no progress sprite may be
            // drawn.
            screen.getMenu().setData(0, 0);
            assertTrue(blits(draw(screen, 0, 0), screen, progress).isEmpty(), c.progress());
        }
    }

    private static ItemStack cell(CompoundTag tag) {
        ItemStack cell = new ItemStack(ModItems.ANIMAL_CELL.get());
        cell.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return cell;
    }

    /** A cloning machine with a tank above, the cell inserted and energy given, ticked twice. */
    private static CloningMachineBlockEntity cloningMachine(ItemStack cell) {
        // The machine is placed first and the tank is then put on the block directly above it,
        // where the machine expects it.
        BlockPos pos = place(ModBlocks.CLONING_MACHINE);
        TestWorld.level().setBlockAndUpdate(pos.above(), ModBlocks.TANK.get().defaultBlockState());
        // An empty stack means no cell is inserted, which leaves the machine idle.
        if (!cell.isEmpty())
            TestWorld.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, null).insertItem(0, cell, false);
        // 1000 FE is pushed in through the unsided capability. The two ticks then let the block
        // entity read its inputs and settle into running or error state.
        TestWorld.level().getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(1000, false);
        TestWorld.tick(2);
        return (CloningMachineBlockEntity) TestWorld.level().getBlockEntity(pos);
    }

    @Test
    void cloningMachineScreenDrawsProgressEnergyAndItsErrors() {
        TestWorld.loader();
        // A cell without the core genes puts the machine in its error state.
        CompoundTag broken = new CompoundTag();
        broken.putString("entityType", "minecraft:cow");
        CloningMachineBlockEntity machine = cloningMachine(cell(broken));
        // A cell with only an entity type and no core genes makes the machine report an error
        // message, which the banner then shows.
        assertTrue(machine.getErrorMessage().isPresent());

        // 250 of 1000 ticks left: 66 of 88 columns.
        AbstractContainerScreen<?> screen = open(ModMenuTypes.CLONING_MACHINE_MENU, machine.getBlockPos(), 250, 3, 25000);
        GuiGraphics graphics = draw(screen, 0, 0);
        // Progress counts up as time elapses: 750 of 1000 ticks done is 750 / 1000 × 88 = 66
        // columns.
        assertEquals(List.of(List.of(35, 27, 0, 0, 66, 16)), blits(graphics, screen, gui("sprites/container/cloning_machine_progress")));
        assertEquals(List.of(List.of(141, 52, 0, 21, 9, 7)), blits(graphics, screen, ENERGY));
        ResourceLocation banner = gui("sprites/container/cloning_machine_banner");
        assertEquals(List.of(List.of(31, 23, 0, 0, 96, 24)), blits(graphics, screen, banner));
        assertTrue(texts(graphics).containsAll(List.of(TranslationStrings.MISSING_CORE_GENE.getString(), "3 FE/t")));

        // Without the tank the banner tells of it instead.
        TestWorld.level().removeBlock(machine.getBlockPos().above(), false);
        graphics = draw(screen, 0, 0);
        assertTrue(texts(graphics).contains(TranslationStrings.MISSING_TANK.getString()));
        assertFalse(texts(graphics).contains(TranslationStrings.MISSING_CORE_GENE.getString()));
    }

    @Test
    void embryoIsDrawnInTheTankAboveAWorkingCloningMachineOnly() {
        TestWorld.loader();
        MultiBufferSource.BufferSource idle = new MultiBufferSource.BufferSource();
        // The machine is rendered with no cell and no work, and it must write nothing to any
        // buffer.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(cloningMachine(ItemStack.EMPTY), 0.0F, new PoseStack(), idle);
        assertTrue(idle.buffers().isEmpty());

        // The cell carries the DNA tag of a real spawned cow, so the machine has all it needs and
        // switches to POWERED.
        CloningMachineBlockEntity machine = cloningMachine(cell(DNAHandler.getDNATag(TestWorld.spawn(EntityType.COW, TestWorld.freshArea()))));
        assertTrue(machine.getBlockState().getValue(BlockStateProperties.POWERED));
        MultiBufferSource.BufferSource working = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(machine, 0.0F, new PoseStack(), working);
        List<BufferBuilder.Vertex> cow = working.buffers().stream().flatMap(b -> b.vertices().stream()).toList();
        assertFalse(cow.isEmpty());
        // Every vertex lies inside the tank, the block above the machine.
        assertTrue(cow.stream().allMatch(v -> v.y() > 1 && v.y() < 2 && v.x() > 0 && v.x() < 1 && v.z() > 0 && v.z() < 1));
    }

    @Test
    void dnaEditorScreenTellsWhatIsMissingAndLocksTheGeneSlots() {
        TestWorld.loader();
        BlockPos pos = TestWorld.freshArea();
        // Facing north puts the editor's left side to the west, where the connection block goes
        // later.
        TestWorld.level().setBlockAndUpdate(pos, ModBlocks.DNA_EDITOR.get().defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH));
        // The editor's only data value given is the stored energy in slot 0, which draws a
        // quarter-full bar at x 151.
        AbstractContainerScreen<?> screen = open(ModMenuTypes.DNA_EDITOR_MENU, pos, 25000);
        GuiGraphics graphics = draw(screen, 0, 0);
        assertEquals(List.of(List.of(151, 52, 0, 21, 9, 7)), blits(graphics, screen, ENERGY));
        // The message is wrapped over several lines from (22, 35), drawn at 0.8 scale.
        List<GuiGraphics.Call> lines = graphics.calls("drawString").stream().filter(c -> c.intArg(1) == 22).toList();
        assertEquals(35, lines.getFirst().intArg(2));
        assertEquals(TranslationStrings.MISSING_CONNECTION.getString(), String.join(" ", lines.stream().map(c -> (String) c.arg(0)).toList()));
        // While something is missing, every gene slot is moved to (−999, −999), off the screen, so
        // the player cannot click or fill it.
        assertTrue(((DNAEditorMenu) screen.getMenu()).GENES.values().stream().allMatch(s -> s.x == -999 && s.y == -999));

        // A powered connection block on its left: the microscope above is what is missing now.
        TestWorld.level().setBlockAndUpdate(pos.west(), ModBlocks.CONNECTION_BLOCK.get().defaultBlockState().setValue(BlockStateProperties.POWERED, true));
        List<String> texts = texts(draw(screen, 0, 0));
        assertTrue(String.join(" ", texts).contains(TranslationStrings.MICROSCOPE_NEEDED.getString()));
        assertFalse(String.join(" ", texts).contains(TranslationStrings.MISSING_CONNECTION.getString()));
    }

    @Test
    void microscopeScreenDrawsTheCellsAndPutsTheirSlotsUnderThem() {
        TestWorld.loader();
        // Two cells, centred at (40, 30) and (90, 50).
        AbstractContainerScreen<?> screen = open(ModMenuTypes.MICROSCOPE_MENU, place(ModBlocks.MICROSCOPE), 40, 30, 90, 50, 0, 0, 0, 0, 2);
        GuiGraphics graphics = draw(screen, 0, 0);
        ResourceLocation cell = ResourceLocation.fromNamespaceAndPath("improved_genetics", "container/cell");
        // Each 16 × 16 cell sprite is drawn 8 pixels up and left of its centre: (40, 30) → (32,
        // 22) and (90, 50) → (82, 42).
        assertEquals(List.of(List.of(cell, screen.getGuiLeft() + 32, screen.getGuiTop() + 22, 16, 16), List.of(cell, screen.getGuiLeft() + 82, screen.getGuiTop() + 42, 16, 16)),
                graphics.calls("blitSprite").stream().map(GuiGraphics.Call::args).distinct().toList());
        MicroscopeMenu menu = (MicroscopeMenu) screen.getMenu();
        // The first two cell slots move under the drawn cells at the same corners. The two unused
        // slots are parked at (−999, −999).
        assertEquals(List.of(32, 22, 82, 42, -999, -999, -999, -999), menu.cellSlots.stream().flatMap(s -> java.util.stream.Stream.of(s.x, s.y)).toList());
    }
}
