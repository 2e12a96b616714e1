/*
 * A parrot subtype for which func_70631_g_ always returns true. When func_175500_n sees
 * func_70874_b() at zero or above, it creates an entity of type EntityType.field_200783_W and
 * passes it with this one to PrivateFieldAccessor.replaceEntity. As an ISubEntity it reports sub
 * ID 0 with that same base type, and it accepts only Items.field_151034_e in func_70877_b.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.handlers.PrivateFieldAccessor;
import brirenor.improved.genetics.mob.ISubEntity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.passive.ParrotEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.World;

public class BabyParrotEntity extends ParrotEntity implements ISubEntity {
    public BabyParrotEntity(EntityType<? extends ParrotEntity> type, World worldIn) {
        super(type, worldIn);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
    }

    protected void func_175500_n() {
        // A negative value leaves the entity untouched; zero or more triggers the swap.
        if (this.func_70874_b() >= 0) {
            ParrotEntity child = EntityType.field_200783_W.func_200721_a(this.field_70170_p);
            PrivateFieldAccessor.replaceEntity(child, this, this.field_70170_p);
        }
    }

    @Override
    public boolean func_70877_b(ItemStack stack) {
        return stack.func_77973_b() == Items.field_151034_e;
    }

    @Override
    public boolean func_70631_g_() {
        // Fixed at true whatever the entity's state.
        return true;
    }

    @Override
    public int getSubID() {
        // Sub ID 0 goes with the base type returned below.
        return 0;
    }

    @Override
    public EntityType<? extends Entity> getBaseEntityType() {
        return EntityType.field_200783_W;
    }
}
