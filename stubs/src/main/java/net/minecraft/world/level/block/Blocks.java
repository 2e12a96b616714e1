// Stand-in for the game's Blocks: the vanilla blocks the mod and the stand-in name, registered
// under minecraft: with the game's properties.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F).sound(SoundType.STONE).requiresCorrectToolForDrops()));
    /**
     * A plain Block here, unlike the game, where grass block has its own class that spreads onto
     * dirt.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.GRASS).strength(0.6F).sound(SoundType.GRASS).randomTicks()));
    /**
     * The game makes glass pane a pane block that connects to its neighbours; here it is a plain
     * Block.
     */
    public static final Block GLASS_PANE = register("glass_pane", new Block(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    /**
     * A plain Block here, while the game gives crimson fungus its own class that can grow into a
     * huge fungus.
     */
    public static final Block CRIMSON_FUNGUS = register("crimson_fungus", new Block(BlockBehaviour.Properties.of().noCollission().instabreak()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block PODZOL = register("podzol", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL).strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(2.0F, 6.0F).sound(SoundType.STONE).requiresCorrectToolForDrops()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).noLootTable().liquid().sound(SoundType.EMPTY)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().randomTicks().strength(100.0F).lightLevel(state -> 15).pushReaction(PushReaction.DESTROY).noLootTable().liquid().sound(SoundType.EMPTY)));
    /**
     * Sand, red sand and gravel are plain Blocks here, not the falling blocks the game uses for
     * them.
     */
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND)));
    public static final Block RED_SAND = register("red_sand", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE).strength(0.5F).sound(SoundType.SAND)));
    public static final Block GRAVEL = register("gravel", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(0.6F).sound(SoundType.GRAVEL)));
    /**
     * Both logs are plain Blocks here, not the game's axis-aligned log blocks.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block JUNGLE_LOG = register("jungle_log", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(2.0F).sound(SoundType.WOOD).ignitedByLava()));
    /**
     * A plain Block here rather than the game's leaves class, which tracks distance to a log and
     * decays.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).strength(0.2F).sound(SoundType.GRASS).randomTicks().noOcclusion().ignitedByLava().pushReaction(PushReaction.DESTROY)));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NONE).strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block WHITE_WOOL = register("white_wool", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).strength(0.8F).sound(SoundType.WOOL).ignitedByLava()));
    /**
     * From here down, the coloured wools set no map colour and are not ignited by lava; the game's
     * set both, as white wool does here.
     */
    public static final Block ORANGE_WOOL = register("orange_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block MAGENTA_WOOL = register("magenta_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block LIGHT_BLUE_WOOL = register("light_blue_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block YELLOW_WOOL = register("yellow_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block LIME_WOOL = register("lime_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block PINK_WOOL = register("pink_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block GRAY_WOOL = register("gray_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block LIGHT_GRAY_WOOL = register("light_gray_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block CYAN_WOOL = register("cyan_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block PURPLE_WOOL = register("purple_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block BLUE_WOOL = register("blue_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block BROWN_WOOL = register("brown_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block GREEN_WOOL = register("green_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block RED_WOOL = register("red_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block BLACK_WOOL = register("black_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).replaceable().noCollission().instabreak().sound(SoundType.GRASS).ignitedByLava().pushReaction(PushReaction.DESTROY)));
    public static final Block DANDELION = register("dandelion", new FlowerBlock(MobEffects.SATURATION, 0.35F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block POPPY = register("poppy", new FlowerBlock(MobEffects.NIGHT_VISION, 5.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block BLUE_ORCHID = register("blue_orchid", new FlowerBlock(MobEffects.SATURATION, 0.35F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block ALLIUM = register("allium", new FlowerBlock(MobEffects.FIRE_RESISTANCE, 4.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block AZURE_BLUET = register("azure_bluet", new FlowerBlock(MobEffects.BLINDNESS, 8.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block RED_TULIP = register("red_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block ORANGE_TULIP = register("orange_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block WHITE_TULIP = register("white_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block PINK_TULIP = register("pink_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block OXEYE_DAISY = register("oxeye_daisy", new FlowerBlock(MobEffects.REGENERATION, 8.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block CORNFLOWER = register("cornflower", new FlowerBlock(MobEffects.JUMP, 6.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block WITHER_ROSE = register("wither_rose", new WitherRoseBlock(MobEffects.WITHER, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block LILY_OF_THE_VALLEY = register("lily_of_the_valley", new FlowerBlock(MobEffects.POISON, 12.0F, BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new MushroomBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).noCollission().randomTicks().instabreak().sound(SoundType.GRASS).lightLevel(state -> 1).pushReaction(PushReaction.DESTROY)));
    public static final Block RED_MUSHROOM = register("red_mushroom", new MushroomBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).noCollission().randomTicks().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block COAL_BLOCK = register("coal_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(5.0F, 6.0F).sound(SoundType.STONE).requiresCorrectToolForDrops()));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(50.0F, 1200.0F).sound(SoundType.STONE).requiresCorrectToolForDrops()));
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD).ignitedByLava()));
    /**
     * A plain Block here; the game's farmland has its own class with a moisture state.
     */
    public static final Block FARMLAND = register("farmland", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.6F).sound(SoundType.GRAVEL).randomTicks()));
    public static final Block CACTUS = register("cactus", new CactusBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).randomTicks().strength(0.4F).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    /**
     * A plain Block here; in the game netherrack has its own class that spreads nylium from bone
     * meal.
     */
    public static final Block NETHERRACK = register("netherrack", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).strength(0.4F).sound(SoundType.STONE).requiresCorrectToolForDrops()));
    /**
     * A plain Block here; the game's soul sand class also forms bubble columns in water above it.
     */
    public static final Block SOUL_SAND = register("soul_sand", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5F).sound(SoundType.SAND).speedFactor(0.4F)));
    public static final Block SOUL_SOIL = register("soul_soil", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5F).sound(SoundType.SAND)));
    /**
     * A plain Block here, not the game's mycelium class with its snowy state and spreading.
     */
    public static final Block MYCELIUM = register("mycelium", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PURPLE).strength(0.6F).sound(SoundType.GRASS).randomTicks()));
    public static final Block COCOA = register("cocoa", new CocoaBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).randomTicks().strength(0.2F, 3.0F).sound(SoundType.WOOD).noOcclusion().pushReaction(PushReaction.DESTROY)));
    /**
     * A plain Block here; the game's hay bale is an axis-aligned block that reduces fall damage.
     */
    public static final Block HAY_BLOCK = register("hay_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_YELLOW).strength(0.5F).sound(SoundType.GRASS)));
    /**
     * A plain Block here, unlike the game's mud class, whose lower collision shape lets entities
     * sink slightly.
     */
    public static final Block MUD = register("mud", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5F).sound(SoundType.GRAVEL)));

    public static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
