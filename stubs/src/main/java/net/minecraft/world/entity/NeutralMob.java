// Stand-in for the game's NeutralMob: a mob that gets angry at an attacker for a while.
package net.minecraft.world.entity;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public interface NeutralMob {
    String TAG_ANGER_TIME = "AngerTime";
    String TAG_ANGRY_AT = "AngryAt";

    int getRemainingPersistentAngerTime();

    void setRemainingPersistentAngerTime(int time);

    @Nullable
    UUID getPersistentAngerTarget();

    void setPersistentAngerTarget(@Nullable UUID target);

    void startPersistentAngerTimer();

    default void addPersistentAngerSaveData(CompoundTag tag) {
        tag.putInt(TAG_ANGER_TIME, getRemainingPersistentAngerTime());
        if (getPersistentAngerTarget() != null)
            tag.putUUID(TAG_ANGRY_AT, getPersistentAngerTarget());
    }

    default void readPersistentAngerSaveData(Level level, CompoundTag tag) {
        setRemainingPersistentAngerTime(tag.getInt(TAG_ANGER_TIME));
        if (level instanceof ServerLevel serverLevel) {
            if (!tag.hasUUID(TAG_ANGRY_AT)) {
                setPersistentAngerTarget(null);
            } else {
                UUID uuid = tag.getUUID(TAG_ANGRY_AT);
                setPersistentAngerTarget(uuid);
                Entity entity = serverLevel.getEntity(uuid);
                if (entity != null) {
                    if (entity instanceof Mob mob) {
                        setTarget(mob);
                        setLastHurtByMob(mob);
                    }
                    if (entity instanceof Player player) {
                        setTarget(player);
                        setLastHurtByPlayer(player);
                    }
                }
            }
        }
    }

    default void updatePersistentAnger(ServerLevel level, boolean updateAnger) {
        LivingEntity target = getTarget();
        UUID uuid = getPersistentAngerTarget();
        if ((target == null || target.isDeadOrDying()) && uuid != null && level.getEntity(uuid) instanceof Mob) {
            stopBeingAngry();
        } else {
            if (target != null && !Objects.equals(uuid, target.getUUID())) {
                setPersistentAngerTarget(target.getUUID());
                startPersistentAngerTimer();
            }
            if (getRemainingPersistentAngerTime() > 0 && (target == null || target.getType() != EntityType.PLAYER || !updateAnger)) {
                setRemainingPersistentAngerTime(getRemainingPersistentAngerTime() - 1);
                if (getRemainingPersistentAngerTime() == 0)
                    stopBeingAngry();
            }
        }
    }

    default boolean isAngryAt(LivingEntity entity) {
        if (!canAttack(entity))
            return false;
        return entity.getType() == EntityType.PLAYER && isAngryAtAllPlayers(entity.level()) || entity.getUUID().equals(getPersistentAngerTarget());
    }

    default boolean isAngryAtAllPlayers(Level level) {
        return level.getGameRules().getBoolean(GameRules.RULE_UNIVERSAL_ANGER) && isAngry() && getPersistentAngerTarget() == null;
    }

    default boolean isAngry() {
        return getRemainingPersistentAngerTime() > 0;
    }

    default void forgetCurrentTargetAndRefreshUniversalAnger() {
        stopBeingAngry();
        startPersistentAngerTimer();
    }

    default void stopBeingAngry() {
        setLastHurtByMob(null);
        setPersistentAngerTarget(null);
        setTarget(null);
        setRemainingPersistentAngerTime(0);
    }

    @Nullable
    LivingEntity getLastHurtByMob();

    void setLastHurtByMob(@Nullable LivingEntity entity);

    void setLastHurtByPlayer(@Nullable Player player);

    void setTarget(@Nullable LivingEntity target);

    boolean canAttack(LivingEntity entity);

    @Nullable
    LivingEntity getTarget();
}
