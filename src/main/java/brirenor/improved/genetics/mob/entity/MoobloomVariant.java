/*
 * Lists the moobloom variants, each tying a dye colour to the block drawn on the mob, the blocks
 * it may plant, and rendering values for scale, vertical offset and whether the block hangs. The
 * overloaded constructors all lead to the full one, which fills in defaults: the render block as
 * the only placeable block, scale 1, offset 0 and not hanging. byId turns a stored id back into a
 * variant, and Moobloom reads its synced, saved and DNA values through it.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.block.ModBlocks;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;

public enum MoobloomVariant {
    /**
     * Two floats after the block select the scale and yOffset constructor, with the render block
     * as the only placeable block.
     */
    WHITE(0, DyeColor.WHITE, Blocks.LILY_OF_THE_VALLEY.defaultBlockState(), 0.4f, 0.2f),
    ORANGE(1, DyeColor.ORANGE, Blocks.ORANGE_TULIP.defaultBlockState(), 0.5f, 0.12f),
    MAGENTA(2, DyeColor.MAGENTA, Blocks.ALLIUM.defaultBlockState(), 0.5f, 0.16f),
    LIGHT_BLUE(3, DyeColor.LIGHT_BLUE, Blocks.BLUE_ORCHID.defaultBlockState(), 0.5f, 0.1f),
    /**
     * YELLOW and PINK use the varargs constructor, so the two states after the render block become
     * the placeable blocks and scale defaults to 1.
     */
    YELLOW(4, DyeColor.YELLOW, ModBlocks.BUTTERCUP_YELLOW.get().defaultBlockState(), ModBlocks.BUTTERCUP_YELLOW.get().defaultBlockState(), Blocks.DANDELION.defaultBlockState()),
    LIME(5, DyeColor.LIME, ModBlocks.BUTTERCUP_LIME.get().defaultBlockState()),
    PINK(6, DyeColor.PINK, ModBlocks.DAISY_PINK.get().defaultBlockState(), ModBlocks.DAISY_PINK.get().defaultBlockState(), Blocks.PINK_TULIP.defaultBlockState()),
    GRAY(7, DyeColor.GRAY, ModBlocks.BUTTERCUP_GRAY.get().defaultBlockState()),
    /**
     * An explicit array gives several placeable blocks alongside a scale and offset.
     */
    LIGHT_GRAY(8, DyeColor.LIGHT_GRAY, Blocks.AZURE_BLUET.defaultBlockState(), new BlockState[] {Blocks.AZURE_BLUET.defaultBlockState(), Blocks.OXEYE_DAISY.defaultBlockState(), Blocks.WHITE_TULIP.defaultBlockState()}, 0.5f, 0.15f),
    CYAN(9, DyeColor.CYAN, ModBlocks.DAISY_CYAN.get().defaultBlockState()),
    PURPLE(10, DyeColor.PURPLE, ModBlocks.BUTTERCUP_PURPLE.get().defaultBlockState()),
    BLUE(11, DyeColor.BLUE, Blocks.CORNFLOWER.defaultBlockState(), 0.5f, 0.15f),
    /**
     * Cocoa at age 2 is the render block, and the final true marks it as hanging.
     */
    BROWN(12, DyeColor.BROWN, Blocks.COCOA.defaultBlockState().setValue(CocoaBlock.AGE, 2),  0.5f, 0.56f, true),
    GREEN(13, DyeColor.GREEN, Blocks.CACTUS.defaultBlockState(), 0.2f, 0.5f),
    RED(14, DyeColor.RED, Blocks.POPPY.defaultBlockState(), new BlockState[] {Blocks.POPPY.defaultBlockState(), Blocks.RED_TULIP.defaultBlockState()}, 0.5f, 0.15f),
    BLACK(15, DyeColor.BLACK, Blocks.WITHER_ROSE.defaultBlockState(), 0.5f, 0.14f);

    /**
     * Sorting by id makes each array index equal its id, which holds only while ids run 0..15 with
     * no gaps or repeats, as declared.
     */
    private static final MoobloomVariant[] BY_ID = Arrays.stream(values()).sorted(Comparator.comparingInt(MoobloomVariant::getId)).toArray(MoobloomVariant[]::new);


    private final int id;
    /**
     * Taken from the dye colour and returned by toString.
     */
    private final String name;
    private final DyeColor color;
    private final BlockState renderFlowerBlock;
    private final BlockState[] placeableFlowerBlocks;

    private final float scale;
    private final float yOffset;
    private final boolean isHanging;

    /**
     * Shortest form: the render block is also the only placeable block.
     */
    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock) {
        this(id, color, renderFlowerBlock, new BlockState[] {renderFlowerBlock});
    }


    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock, BlockState... placeableFlowerBlocks) {
        // Scale defaults to 1, and the chain then sets yOffset 0 and not hanging.
        this(id, color, renderFlowerBlock, placeableFlowerBlocks, 1);
    }

    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock, float scale) {
        this(id, color, renderFlowerBlock, new BlockState[] {renderFlowerBlock}, scale);
    }

    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock, float scale, float yOffset) {
        this(id, color, renderFlowerBlock, new BlockState[] {renderFlowerBlock}, scale, yOffset);
    }

    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock, float scale, float yOffset, boolean isHanging) {
        this(id, color, renderFlowerBlock, new BlockState[] {renderFlowerBlock}, scale, yOffset, isHanging);
    }

    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock, BlockState[] placeableFlowerBlocks, float scale) {
        this(id, color, renderFlowerBlock, placeableFlowerBlocks, scale, 0);
    }

    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock, BlockState[] placeableFlowerBlocks, float scale, float yOffset) {
        this(id, color, renderFlowerBlock, placeableFlowerBlocks, scale, yOffset, false);
    }

    MoobloomVariant(int id, DyeColor color, BlockState renderFlowerBlock, BlockState[] placeableFlowerBlocks, float scale, float yOffset, boolean isHanging) {
        this.id = id;
        this.name = color.getName();
        this.color = color;
        this.renderFlowerBlock = renderFlowerBlock;
        // The array is stored as passed and getPlaceableFlowerBlocks returns this same array, so
        // every caller shares its contents.
        this.placeableFlowerBlocks = placeableFlowerBlocks;
        this.scale = scale;
        this.yOffset = yOffset;
        this.isHanging = isHanging;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public DyeColor getColor() {
        return this.color;
    }

    public BlockState getRenderFlowerBlock() {
        return this.renderFlowerBlock;
    }

    public BlockState[] getPlaceableFlowerBlocks() {
        return this.placeableFlowerBlocks;
    }

    public float getScale() {
        return scale;
    }

    public float getYOffset() {
        return this.yOffset;
    }

    public boolean isHanging() {
        return this.isHanging;
    }

    public static MoobloomVariant byId(int id) {
        // Out-of-range ids, negative or 16 and above, fall back to index 0, which is WHITE; for
        // example, 15 + 1 from thunderHit gives WHITE.
        if (id < 0 || id >= BY_ID.length) {
            id = 0;
        }

        return BY_ID[id];
    }

    @Override
    public String toString() {
        return this.name;
    }

}
