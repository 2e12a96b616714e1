// Stand-in for the game's LightningBolt: for its first ticks strikes the entities around it
// (posting NeoForge's EntityStruckByLightningEvent before each thunderHit), then goes away.
package net.minecraft.world.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.EventHooks;

public class LightningBolt extends Entity {
    private int life;
    public long seed;
    private int flashes;
    private boolean visualOnly;
    @Nullable
    private ServerPlayer cause;
    private float damage = 5.0F;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.life = 2;
        this.seed = random.nextLong();
        this.flashes = random.nextInt(3) + 1;
    }

    @Nullable
    public ServerPlayer getCause() {
        // This stub has no setter for the cause, so it stays null, while the game's bolt has
        // setCause.
        return cause;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    /**
     * Unlike the game's bolt, this tick plays no thunder sound, starts no fire and powers no
     * lightning rod; it only counts flashes and strikes entities.
     */
    @Override
    public void tick() {
        super.tick();
        --life;
        if (life < 0) {
            if (flashes == 0) {
                discard();
            } else if (life < -random.nextInt(10)) {
                --flashes;
                life = 1;
                seed = random.nextLong();
            }
        }
        if (life >= 0 && !visualOnly && level() instanceof ServerLevel serverLevel) {
            AABB box = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 6.0 + 3.0, getZ() + 3.0);
            List<Entity> hit = level().getEntitiesOfClass(Entity.class, box, Entity::isAlive);
            for (Entity entity : hit)
                if (entity != this && !EventHooks.onEntityStruckByLightning(entity, this))
                    entity.thunderHit(serverLevel, this);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
