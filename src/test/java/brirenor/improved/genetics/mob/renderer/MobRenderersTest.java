/*
 * Draws entities through the registered entity render dispatcher into a recording buffer source,
 * then checks which textures were requested or drawn, which blocks, items and texts were
 * submitted, and the vertex colours and positions. It covers the mod's own mobs and vanilla mobs
 * whose looks come from gene data or mud data. Each test loads TestWorld, spawns a mob in a fresh
 * area, changes its state and renders it again, using a new buffer source every time.
 */
package brirenor.improved.genetics.mob.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.attachments.MuddyData;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.data.EmoteType;
import brirenor.improved.genetics.mob.entity.Cluckshroom;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.entity.Moobloom;
import brirenor.improved.genetics.mob.entity.MoobloomVariant;
import brirenor.improved.genetics.mob.entity.Volcow;
import brirenor.improved.genetics.mob.entity.WoolyCow;
import brirenor.improved.genetics.mob.renderer.layer.VolcanoLayer;
import brirenor.improved.genetics.utilities.TranslationStrings;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** The mod's mobs and the vanilla mobs with the mod's layers, drawn through their registered renderers. */
class MobRenderersTest {
    /**
     * Builds a texture location in the mod's namespace. For example, tex("cow/volcow") gives
     * improved_genetics:textures/entity/cow/volcow.png.
     */
    private static ResourceLocation tex(String path) {
        return ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/" + path + ".png");
    }

    private static <T extends LivingEntity> T spawn(EntityType<T> type) {
        return TestWorld.spawn(type, TestWorld.freshArea());
    }

    /**
     * Renders at the origin with zero rotation and zero partial tick, using a new PoseStack and a
     * fixed light value. Every call returns fresh buffers, so nothing carries over between
     * renders.
     */
    private static MultiBufferSource.BufferSource render(LivingEntity entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 0, new PoseStack(), buffers, 15728880);
        return buffers;
    }

    /** A buffer was asked for this texture (a blank placeholder model draws no vertex into it). */
    private static boolean asked(MultiBufferSource.BufferSource buffers, ResourceLocation texture) {
        // This checks only that a buffer's render type names the texture, not that anything was
        // drawn into it, unlike drawn().
        return buffers.buffers().stream().anyMatch(b -> b.renderType().texture().equals(Optional.of(texture)));
    }

    private static List<BlockState> blocks(MultiBufferSource.BufferSource buffers) {
        // Returns the submitted block states in the order they were drawn, which the tests compare
        // as lists.
        return buffers.blocks().stream().map(MultiBufferSource.BufferSource.BlockDraw::state).toList();
    }

    /** How far apart the centres of the two legs are drawn. */
    private static double legSpread(List<BufferBuilder> drawn) {
        double[] centres = new double[6];
        for (int leg = 0; leg < 2; leg++) {
            String part = leg == 0 ? "left_leg" : "right_leg";
            List<BufferBuilder.Vertex> vertices = drawn.stream().flatMap(b -> b.vertices().stream()).filter(v -> v.part().equals(part)).toList();
            for (BufferBuilder.Vertex v : vertices) {
                // Each coordinate is divided by the vertex count before it is added, so the sum
                // ends up as the mean.
                centres[3 * leg] += v.x() / vertices.size();
                centres[3 * leg + 1] += v.y() / vertices.size();
                centres[3 * leg + 2] += v.z() / vertices.size();
            }
        }
        return Math.sqrt(Math.pow(centres[0] - centres[3], 2) + Math.pow(centres[1] - centres[4], 2) + Math.pow(centres[2] - centres[5], 2));
    }

    private static void genes(LivingEntity entity, CompoundTag genes) {
        // Passes the tag to withAdditionalGenes and stores the DNA data that comes back.
        entity.setData(ModDataAttachments.DNA_DATA, entity.getData(ModDataAttachments.DNA_DATA).withAdditionalGenes(genes));
    }

    @Test
    void moobloomWearsItsVariantsTextureAndFlowersUntilSheared() {
        TestWorld.loader();
        Moobloom moobloom = spawn(ModEntityTypes.MOOBLOOM.get());
        moobloom.setMoobloomVariant(MoobloomVariant.LIME);
        MultiBufferSource.BufferSource buffers = render(moobloom);
        assertFalse(buffers.drawn(tex("cow/moobloom/moobloom_lime")).isEmpty());
        // Three on the back, one on the head.
        assertEquals(Collections.nCopies(4, MoobloomVariant.LIME.getRenderFlowerBlock()), blocks(buffers));

        moobloom.setSheared(true);
        // A sheared moobloom submits no flower blocks at all.
        assertTrue(render(moobloom).blocks().isEmpty());
    }

    @Test
    void cluckshroomWearsItsTypesTextureAndMushrooms() {
        TestWorld.loader();
        Cluckshroom cluckshroom = spawn(ModEntityTypes.CLUCKSHROOM.get());
        // Every mushroom type is tried in turn on the same cluckshroom. Each must draw its own
        // texture and two blocks of its mushroom.
        for (MushroomCow.MushroomType type : MushroomCow.MushroomType.values()) {
            cluckshroom.setCluckshroomType(type);
            MultiBufferSource.BufferSource buffers = render(cluckshroom);
            assertFalse(buffers.drawn(tex("chicken/cluckshroom_" + type.name().toLowerCase())).isEmpty());
            assertEquals(List.of(type.getBlockState(), type.getBlockState()), blocks(buffers));
        }
    }

    @Test
    void genebotLooksFollowItsStateCardAndEmote() {
        TestWorld.loader();
        Genebot genebot = spawn(ModEntityTypes.GENEBOT.get());
        MultiBufferSource.BufferSource buffers = render(genebot);
        // A deactivated genebot draws its deactivated texture, never asks for the life core, and
        // submits no items or text.
        assertFalse(buffers.drawn(tex("genebot/genebot_deactivated")).isEmpty());
        assertFalse(asked(buffers, tex("genebot/life_core")));
        assertTrue(buffers.items().isEmpty() && buffers.texts().isEmpty());

        // Activated with no order: the core is dimmed to 70%.
        genebot.activate();
        ItemStack card = new ItemStack(ModItems.CONNECTION_CARD.get());
        BlockPos machine = genebot.blockPosition().north(3);
        CompoundTag cardTag = new CompoundTag();
        cardTag.put("machinePos", TranslationStrings.writeBlockPos(machine));
        card.set(DataComponents.CUSTOM_DATA, CustomData.of(cardTag));
        genebot.setCard(card);
        genebot.setEmote(new ItemStack(Items.WHEAT), EmoteType.QUESTION);
        buffers = render(genebot);
        assertFalse(buffers.drawn(tex("genebot/genebot_activated")).isEmpty());
        List<BufferBuilder> core = buffers.drawn(tex("genebot/life_core"));
        // The core is drawn in one single colour, 0xFFB2B2B2. Its 0xB2 channels are 178, about 70%
        // of 255.
        assertEquals(Set.of(0xFFB2B2B2), core.getFirst().colors());
        // The card item is drawn before the emote item, and both use the ground display context.
        assertEquals(List.of(ModItems.CONNECTION_CARD.get(), Items.WHEAT), buffers.items().stream().map(d -> d.stack().getItem()).toList());
        assertTrue(buffers.items().stream().allMatch(d -> d.displayContext() == ItemDisplayContext.GROUND));
        // The QUESTION emote draws the single text "?".
        assertEquals(List.of("?"), buffers.texts().stream().map(MultiBufferSource.BufferSource.TextDraw::text).toList());

        // Connected to the machine its card names; the emote over, the bubble goes.
        TestWorld.level().setBlockAndUpdate(machine, ModBlocks.CONNECTION_BLOCK.get().defaultBlockState());
        genebot.connect();
        genebot.setEmote(ItemStack.EMPTY, EmoteType.NONE);
        buffers = render(genebot);
        assertFalse(buffers.drawn(tex("genebot/genebot_connected")).isEmpty());
        assertTrue(buffers.texts().isEmpty());

        // Walking, it swings its legs apart.
        double standing = legSpread(buffers.drawn(tex("genebot/genebot_connected")));
        genebot.getNavigation().moveTo(genebot.getX(), genebot.getY(), genebot.getZ() + 8, 1.0);
        TestWorld.tick(4);
        // After a move ordered eight blocks toward +Z and four ticks, the legs must be more than
        // 0.01 further apart than when standing.
        assertTrue(legSpread(render(genebot).drawn(tex("genebot/genebot_connected"))) > standing + 0.01);
    }

    @Test
    void volcowCarriesItsVolcanoAndGlowingLavaWhoseFrameStepsEveryTenTicks() {
        TestWorld.loader();
        Volcow volcow = spawn(ModEntityTypes.VOLCOW.get());
        MultiBufferSource.BufferSource buffers = render(volcow);
        assertFalse(buffers.drawn(tex("cow/volcow")).isEmpty());
        assertTrue(asked(buffers, VolcanoLayer.VOLCANO_TEXTURE));
        // The glowing lava must come from an "eyes" render type whose texture is one of
        // VolcanoLayer.LAVA_TEXTURE, and it must actually hold vertices.
        assertTrue(buffers.buffers().stream().anyMatch(b -> b.renderType().name().equals("eyes")
                && List.of(VolcanoLayer.LAVA_TEXTURE).contains(b.renderType().texture().orElseThrow()) && !b.vertices().isEmpty()));

        // Three Volcows on screen, each drawn once a frame, a frame a tick: in 30 ticks the lava
        // steps once every ten ticks, and at most once more on the first frame.
        List<Volcow> volcows = List.of(volcow, spawn(ModEntityTypes.VOLCOW.get()), spawn(ModEntityTypes.VOLCOW.get()));
        int steps = 0;
        ResourceLocation lava = null;
        // Only the first Volcow's lava texture is tracked. The other two are still rendered each
        // frame so the stepping is tested with several Volcows drawn per tick. Frame 0 only
        // records a starting texture, because lava is still null then.
        for (int frame = 0; frame < 30; frame++) {
            TestWorld.tick(1);
            ResourceLocation drawn = render(volcows.get(0)).buffers().stream().filter(b -> b.renderType().name().equals("eyes"))
                    .findFirst().orElseThrow().renderType().texture().orElseThrow();
            volcows.subList(1, 3).forEach(MobRenderersTest::render);
            if (lava != null && !drawn.equals(lava))
                steps++;
            lava = drawn;
        }
        // At one step every ten ticks, 30 frames give 3 steps, and an extra step on the first
        // frame makes 4.
        assertTrue(steps >= 3 && steps <= 4, steps + " steps");
    }

    @Test
    void woolyCowWearsItsVariantsWoolUntilSheared() {
        TestWorld.loader();
        WoolyCow cow = spawn(ModEntityTypes.WOOLY_COW.get());
        cow.setVariant(WoolyCow.Variant.BLACK);
        MultiBufferSource.BufferSource buffers = render(cow);
        for (String drawn : List.of("wooly_cow_black", "cow_wool_black", "cow_wool_black_layer"))
            assertFalse(buffers.drawn(tex("cow/wooly_cow/" + drawn)).isEmpty(), drawn);

        cow.setSheared(true);
        buffers = render(cow);
        // Once sheared, the body texture is the only texture requested.
        assertEquals(List.of(tex("cow/wooly_cow/wooly_cow_black")), buffers.textures());
    }

    @Test
    void hornedGeneGivesSheepAndLlamasTheirHorns() {
        TestWorld.loader();
        CompoundTag horned = new CompoundTag();
        horned.putBoolean("horned", true);
        for (EntityType<? extends LivingEntity> type : List.of(EntityType.SHEEP, EntityType.LLAMA)) {
            // Each of the two mob types is checked against its own horn texture.
            ResourceLocation horn = tex(type == EntityType.SHEEP ? "sheep/sheep_horn" : "llama/llama_horn");
            LivingEntity mob = spawn(type);
            // With an empty gene tag no horn texture is requested. Setting horned to true makes
            // the renderer request it.
            genes(mob, new CompoundTag());
            assertFalse(asked(render(mob), horn), horn.toString());
            genes(mob, horned);
            assertTrue(asked(render(mob), horn), horn.toString());
        }
    }

    @Test
    void muddyPigIsDrawnWetOrDriedWithItsFlower() {
        TestWorld.loader();
        LivingEntity pig = spawn(EntityType.PIG);
        // With -1 as the first value, the pig is drawn with only the vanilla pig texture, even
        // though the flag is true.
        pig.setData(ModDataAttachments.MUDDY_DATA, new MuddyData(-1, true));
        assertEquals(List.of(ResourceLocation.withDefaultNamespace("textures/entity/pig/pig.png")), render(pig).textures());

        // A value of 100 with the flag true draws the wet muddy texture together with the flower
        // layer.
        pig.setData(ModDataAttachments.MUDDY_DATA, new MuddyData(100, true));
        MultiBufferSource.BufferSource buffers = render(pig);
        assertFalse(buffers.drawn(tex("muddy_pig/muddy_pig")).isEmpty());
        assertFalse(buffers.drawn(tex("muddy_pig/mud_with_flower")).isEmpty());

        // A value of 0 with the flag false draws the dried texture and does not request the flower
        // layer.
        pig.setData(ModDataAttachments.MUDDY_DATA, new MuddyData(0, false));
        buffers = render(pig);
        assertFalse(buffers.drawn(tex("muddy_pig/muddy_pig_dried")).isEmpty());
        assertFalse(asked(buffers, tex("muddy_pig/mud_with_flower")));
    }

    @Test
    void genesDrawDonkeyMarkingsChickenCombAndTintedGoatFur() {
        TestWorld.loader();
        CompoundTag markings = new CompoundTag();
        // A markings gene of 3 is expected to draw the vanilla white-dots horse markings on the
        // donkey.
        markings.putInt("markings", 3);
        LivingEntity donkey = spawn(EntityType.DONKEY);
        genes(donkey, markings);
        assertFalse(render(donkey).drawn(ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_markings_whitedots.png")).isEmpty());

        CompoundTag exotic = new CompoundTag();
        exotic.putBoolean("exotic", true);
        LivingEntity chicken = spawn(EntityType.CHICKEN);
        genes(chicken, exotic);
        assertTrue(asked(render(chicken), tex("chicken/chicken_tail_and_comb")));

        LivingEntity goat = spawn(EntityType.GOAT);
        genes(goat, new CompoundTag());
        // A goat with no colour gene requests no fur texture.
        assertFalse(asked(render(goat), tex("goat/goat_fur")));
        CompoundTag color = new CompoundTag();
        color.putInt("color", DyeColor.RED.getId());
        genes(goat, color);
        List<BufferBuilder> fur = render(goat).drawn(tex("goat/goat_fur"));
        // The fur must be tinted with exactly one colour: the sheep colour for RED, matching the
        // colour gene that holds RED's id.
        assertEquals(Set.of(Sheep.getColor(DyeColor.RED)), fur.getFirst().colors());
    }
}
