/*
 * Generates a single lab structure from a template and lets it survive save and reload. The static
 * start method builds one Piece at the given position and rotation and adds it to the caller's
 * piece list. A Piece is built either fresh, from a template location and rotation, or from a
 * saved compound tag. Both constructors set those two values and then call setupPiece, which loads
 * the template and applies the rotation. The save hook writes the values that the tag constructor
 * reads back.
 */
package brirenor.improved.genetics.world.structures;

import com.google.common.collect.ImmutableMap;

import brirenor.improved.genetics.world.ModStructures;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.structure.TemplateStructurePiece;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class LabStructurePiece {
    /**
     * The template id used by every piece that start creates.
     */
    private static final ResourceLocation DEFAULT = new ResourceLocation("improved_genetics","lab_default");
    /**
     * Any template passed to the first Piece constructor needs an entry here, because its position
     * offset is read from this map.
     */
    private static final Map<ResourceLocation, BlockPos> OFFSET = ImmutableMap.of(DEFAULT, new BlockPos(0,0,0));


    public static void start(TemplateManager templateManager, BlockPos pos, Rotation rotation, List<StructurePiece> pieceList, Random random)
    {

        int x = pos.func_177958_n();
        int z = pos.func_177952_p();

        BlockPos rotationOffSet = new BlockPos(0, 0, 0).func_190942_a(rotation);
        BlockPos blockpos = rotationOffSet.func_177982_a(x, pos.func_177956_o(), z);
        // Each call adds exactly one piece, so the lab is a single template with no connected
        // parts.
        pieceList.add(new LabStructurePiece.Piece(templateManager,DEFAULT,blockpos,rotation));
    }

    public static class Piece extends TemplateStructurePiece { //Our piece is a singular structure loaded from a template
        private ResourceLocation resourceLocation;
        private Rotation rotation;

        public Piece(TemplateManager templateManagerIn, ResourceLocation resourceLocationIn, BlockPos pos, Rotation rotationIn)
        { //Specify a ResourceLocation when we make the structure piece so we know what NBT file to load up for generating this piece

            super(ModStructures.LAB_PIECE, 0);
            this.resourceLocation = resourceLocationIn;
            // The looked-up offset is added to the given position, so a zero offset leaves the
            // piece where start placed it.
            BlockPos blockpos = OFFSET.get(this.resourceLocation);
            this.field_186178_c = pos.func_177982_a(blockpos.func_177958_n(),blockpos.func_177956_o(),blockpos.func_177952_p());
            this.rotation = rotationIn;
            this.setupPiece(templateManagerIn);

        }
        public Piece(TemplateManager templateManagerIn, CompoundNBT tagCompound)
        {

            super(ModStructures.LAB_PIECE, tagCompound);
            // Reads back the keys written in func_143011_b; "Rot" must hold a Rotation constant
            // name, since valueOf throws IllegalArgumentException otherwise.
            this.resourceLocation = new ResourceLocation(tagCompound.func_74779_i("Template"));
            this.rotation = Rotation.valueOf(tagCompound.func_74779_i("Rot"));
            // setupPiece comes last in both constructors because it reads resourceLocation and
            // rotation.
            this.setupPiece(templateManagerIn);
        }

        private void setupPiece(TemplateManager templateManager) {
            Template template = templateManager.func_200220_a(this.resourceLocation);
            // Mirroring is fixed to NONE, so rotation is the only placement setting that varies
            // between pieces.
            PlacementSettings placementsettings = (new PlacementSettings()).func_186220_a(this.rotation).func_186214_a(Mirror.NONE);
            this.func_186173_a(template, this.field_186178_c, placementsettings);
        }

        @Override
        protected void func_143011_b(CompoundNBT tagCompound) //Override this method if we need to add specific variables to the saved StructurePiece
        {
            super.func_143011_b(tagCompound); //don't forget to call the super method

            // These key names must match the ones the tag constructor reads, or reloaded pieces
            // lose their template and rotation.
            tagCompound.func_74778_a("Template", this.resourceLocation.toString());
            tagCompound.func_74778_a("Rot",this.rotation.name());
        }


        /**
         * Left empty, so data markers in the template have no effect.
         */
        @Override //Handle data markers that can be inserted into the NBT template file
        protected void func_186175_a(String function, BlockPos pos, IServerWorld worldIn, Random rand, MutableBoundingBox sbb)
        {
        }
    }
}
