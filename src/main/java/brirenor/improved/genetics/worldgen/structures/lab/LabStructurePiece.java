/*
 * Builds one template piece for the lab, loading the template named by ModStructures.LAB_LOC with
 * fixed settings. A piece is either created fresh from a position and a y offset or rebuilt from
 * saved NBT, and both paths end in setupTemplate. The stored position keeps y relative to the
 * ground, and func_225577_a_ adds the WORLD_SURFACE_WG height only while placing.
 */
package brirenor.improved.genetics.worldgen.structures.lab;

import brirenor.improved.genetics.worldgen.structures.ModStructures;

import java.util.Random;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.structure.TemplateStructurePiece;
import net.minecraft.world.gen.feature.template.BlockIgnoreStructureProcessor;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class LabStructurePiece extends TemplateStructurePiece {
    /**
     * The superclass constructor reads the saved piece data first, and setupTemplate then
     * reattaches the template using the restored position.
     */
    public LabStructurePiece(TemplateManager templateMgr, CompoundNBT nbt) {
        super(ModStructures.LAB_PIECE, nbt);
        setupTemplate(templateMgr);
    }
    public LabStructurePiece(TemplateManager templateMgr, ResourceLocation resLoc, BlockPos blockPos, Rotation rot, int offsetY) {
        super(ModStructures.LAB_PIECE, 0);
        // offsetY is subtracted from y, so blockPos at y 0 with offsetY 2 is stored at y -2.
        this.field_186178_c = new BlockPos(blockPos.func_177958_n(), blockPos.func_177956_o() - offsetY, blockPos.func_177952_p());
        setupTemplate(templateMgr);
    }

    /**
     * Both constructors call this only after field_186178_c has been set, because that position is
     * passed to the superclass together with the template.
     */
    private void setupTemplate(TemplateManager templateMgr) {
        Template template = templateMgr.func_200220_a(ModStructures.LAB_LOC);
        // Uses no rotation, no mirroring, a zero origin and one ignore processor. func_225577_a_
        // rebuilds the same settings, so the two places must stay in step.
        PlacementSettings placementsettings = (new PlacementSettings()).func_186220_a(Rotation.NONE)
                .func_186214_a(Mirror.NONE).func_207665_a(BlockPos.field_177992_a)
                .func_215222_a(BlockIgnoreStructureProcessor.field_215204_a);
        this.func_186173_a(template, this.field_186178_c, placementsettings);
    }

    /**
     * Runs once for each chunk and bounding box the lab crosses, raising the piece to terrain
     * height only for the length of one placement.
     */
    @Override
    public boolean func_225577_a_(IWorld worldIn, ChunkGenerator<?> chunkGenIn, Random rand, MutableBoundingBox mutableBB, ChunkPos chunkPos) {
        PlacementSettings placementsettings = (new PlacementSettings()).func_186220_a(Rotation.NONE)
                .func_186214_a(Mirror.NONE).func_207665_a(BlockPos.field_177992_a)
                .func_215222_a(BlockIgnoreStructureProcessor.field_215204_a);
        // The height is sampled at the column that (3, 0, 0) reaches after the template transform,
        // not at the stored corner.
        BlockPos blockpos1 = this.field_186178_c.func_177971_a(Template.func_186266_a(placementsettings, new BlockPos(3, 0, 0)));
        // Lift the template position by the surface height before placing it
        int strucHeight = worldIn.func_201676_a(Heightmap.Type.WORLD_SURFACE_WG, blockpos1.func_177958_n(), blockpos1.func_177952_p());
        // Adds to y rather than replacing it, so a stored -2 with surface 64 ends at y 62. The
        // stored position is put back afterwards, since this runs once for each chunk the lab
        // crosses.
        BlockPos storedPos = this.field_186178_c;
        this.field_186178_c = this.field_186178_c.func_177982_a(0, strucHeight, 0);
        // The superclass places the template from the raised position, and its result is returned
        // unchanged.
        boolean placed = super.func_225577_a_(worldIn, chunkGenIn, rand, mutableBB, chunkPos);
        this.field_186178_c = storedPos;
        return placed;
    }

    /**
     * Overrides the superclass hook with an empty body, so it does nothing for this piece.
     */
    protected void func_186175_a(String function, BlockPos pos, IWorld worldIn, Random rand, MutableBoundingBox sbb) {

    }
}
