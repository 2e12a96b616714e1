// Stand-in for the game's ThrownEgg: a thrown egg that may hatch chicks where it lands.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) {
        super(type, level);
    }

    public ThrownEgg(Level level, LivingEntity shooter) {
        super(EntityType.EGG, shooter, level);
    }

    /**
     * Every event is ignored here. In the game, event 3, which onHit broadcasts below, shows the
     * egg breaking into item particles on the client.
     */
    @Override
    public void handleEntityEvent(byte id) {
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurt(damageSources().thrown(this, getOwner()), 0.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            if (random.nextInt(8) == 0) {
                int count = 1;
                if (random.nextInt(32) == 0)
                    count = 4;
                for (int j = 0; j < count; ++j) {
                    Chicken chicken = EntityType.CHICKEN.create(level());
                    if (chicken != null) {
                        chicken.setAge(-24000);
                        chicken.moveTo(getX(), getY(), getZ(), getYRot(), 0.0F);
                        level().addFreshEntity(chicken);
                    }
                }
            }
            level().broadcastEntityEvent(this, (byte) 3);
            discard();
        }
    }

    @Override
    protected Item getDefaultItem() {
        return Items.EGG;
    }
}
