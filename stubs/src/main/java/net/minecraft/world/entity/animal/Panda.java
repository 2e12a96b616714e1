// Stand-in for the game's Panda: its synced main and hidden genes, saved by name as "MainGene"
// and "HiddenGene"; a cub takes one gene from each parent.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Panda extends Animal {
    private static final EntityDataAccessor<Byte> MAIN_GENE_ID = SynchedEntityData.defineId(Panda.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Byte> HIDDEN_GENE_ID = SynchedEntityData.defineId(Panda.class, EntityDataSerializers.BYTE);

    public Panda(EntityType<? extends Panda> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(MAIN_GENE_ID, (byte) 0);
        builder.define(HIDDEN_GENE_ID, (byte) 0);
    }

    public Gene getMainGene() {
        return Gene.byId(this.entityData.get(MAIN_GENE_ID));
    }

    public void setMainGene(Gene pandaType) {
        if (pandaType.getId() > 6)
            pandaType = Gene.getRandom(this.random);
        this.entityData.set(MAIN_GENE_ID, (byte) pandaType.getId());
    }

    public Gene getHiddenGene() {
        return Gene.byId(this.entityData.get(HIDDEN_GENE_ID));
    }

    public void setHiddenGene(Gene pandaType) {
        if (pandaType.getId() > 6)
            pandaType = Gene.getRandom(this.random);
        this.entityData.set(HIDDEN_GENE_ID, (byte) pandaType.getId());
    }

    /** The shown gene: the main one, unless it is recessive and the hidden one differs. */
    public Gene getVariant() {
        return Gene.getVariantFromGenes(this.getMainGene(), this.getHiddenGene());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putString("MainGene", this.getMainGene().getSerializedName());
        compound.putString("HiddenGene", this.getHiddenGene().getSerializedName());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setMainGene(Gene.byName(compound.getString("MainGene")));
        this.setHiddenGene(Gene.byName(compound.getString("HiddenGene")));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.BAMBOO);
    }

    @Override
    public Panda getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Panda cub = EntityType.PANDA.create(level);
        if (cub != null) {
            if (otherParent instanceof Panda mate)
                cub.setGeneFromParents(this, mate);
        }
        // The game's panda calls setAttributes on the cub before returning it, so a weak, lazy or
        // aggressive gene changes its health, speed or attack. This stub sets the genes only.
        return cub;
    }

    public void setGeneFromParents(Panda father, @Nullable Panda mother) {
        if (mother == null) {
            if (this.random.nextBoolean()) {
                this.setMainGene(father.getOneOfGenesRandomly());
                this.setHiddenGene(Gene.getRandom(this.random));
            } else {
                this.setMainGene(Gene.getRandom(this.random));
                this.setHiddenGene(father.getOneOfGenesRandomly());
            }
        } else if (this.random.nextBoolean()) {
            this.setMainGene(father.getOneOfGenesRandomly());
            this.setHiddenGene(mother.getOneOfGenesRandomly());
        } else {
            this.setMainGene(mother.getOneOfGenesRandomly());
            this.setHiddenGene(father.getOneOfGenesRandomly());
        }
        if (this.random.nextInt(32) == 0)
            this.setMainGene(Gene.getRandom(this.random));
        if (this.random.nextInt(32) == 0)
            this.setHiddenGene(Gene.getRandom(this.random));
    }

    private Gene getOneOfGenesRandomly() {
        return this.random.nextBoolean() ? this.getMainGene() : this.getHiddenGene();
    }

    public enum Gene implements StringRepresentable {
        NORMAL(0, "normal", false),
        LAZY(1, "lazy", false),
        WORRIED(2, "worried", false),
        PLAYFUL(3, "playful", false),
        BROWN(4, "brown", true),
        WEAK(5, "weak", true),
        AGGRESSIVE(6, "aggressive", false);

        private final int id;
        private final String name;
        private final boolean isRecessive;

        Gene(int id, String name, boolean isRecessive) {
            this.id = id;
            this.name = name;
            this.isRecessive = isRecessive;
        }

        public int getId() {
            return this.id;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        public boolean isRecessive() {
            return this.isRecessive;
        }

        static Gene getVariantFromGenes(Gene mainGene, Gene hiddenGene) {
            if (mainGene.isRecessive())
                return mainGene == hiddenGene ? mainGene : NORMAL;
            return mainGene;
        }

        /** Out-of-range ids give NORMAL, as the game's lookup does. */
        public static Gene byId(int id) {
            Gene[] values = values();
            return id >= 0 && id < values.length ? values[id] : values[0];
        }

        /** An unknown name gives NORMAL. */
        public static Gene byName(String name) {
            for (Gene gene : values()) {
                if (gene.name.equals(name))
                    return gene;
            }
            return NORMAL;
        }

        /** The game's odds for a random gene (out of 16: lazy, worried, playful, aggressive 1 each, weak 5, brown 2, normal 5). */
        public static Gene getRandom(RandomSource random) {
            int i = random.nextInt(16);
            if (i == 0)
                return LAZY;
            else if (i == 1)
                return WORRIED;
            else if (i == 2)
                return PLAYFUL;
            else if (i == 4)
                return AGGRESSIVE;
            else if (i < 9)
                return WEAK;
            else
                return i < 11 ? BROWN : NORMAL;
        }
    }
}
