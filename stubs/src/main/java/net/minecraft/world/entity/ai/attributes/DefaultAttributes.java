// Stand-in for the game's DefaultAttributes: the default attribute supplier of each living entity
// type (the vanilla ones with the game's values, plus what EntityAttributeCreationEvent and
// EntityAttributeModificationEvent give, as NeoForge keeps them).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    /**
     * Only the types put below get a vanilla supplier here. Many living types that the game gives
     * defaults to, such as the enderman, blaze, ghast and armor stand, are absent, so getSupplier
     * gives null for them unless NeoForge's table holds them.
     */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    /** NeoForge's own table: mod entity types and modified vanilla ones, looked up first. */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> NEOFORGE_SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.ALLAY, mob(20.0, 0.1).add(Attributes.FLYING_SPEED, 0.1F).add(Attributes.ATTACK_DAMAGE, 2.0).add(Attributes.FOLLOW_RANGE, 48.0));
        put(EntityType.AXOLOTL, mob(14.0, 1.0).add(Attributes.ATTACK_DAMAGE, 2.0).add(Attributes.STEP_HEIGHT, 1.0));
        put(EntityType.BEE, mob(10.0, 0.3F).add(Attributes.FLYING_SPEED, 0.6F).add(Attributes.ATTACK_DAMAGE, 2.0).add(Attributes.FOLLOW_RANGE, 48.0));
        put(EntityType.CAT, mob(10.0, 0.3F).add(Attributes.ATTACK_DAMAGE, 3.0));
        put(EntityType.CAVE_SPIDER, mob(12.0, 0.3F));
        put(EntityType.CHICKEN, mob(4.0, 0.25));
        put(EntityType.COD, mob(3.0, 0.7));
        put(EntityType.COW, mob(10.0, 0.2F));
        put(EntityType.CREEPER, mob(20.0, 0.25));
        put(EntityType.DONKEY, horse(53.0, 0.175F, 0.5));
        put(EntityType.DROWNED, zombie());
        put(EntityType.ELDER_GUARDIAN, mob(80.0, 0.3F).add(Attributes.ATTACK_DAMAGE, 8.0));
        put(EntityType.ENDER_DRAGON, mob(200.0, 0.7));
        put(EntityType.EVOKER, mob(24.0, 0.5).add(Attributes.FOLLOW_RANGE, 12.0));
        put(EntityType.FOX, mob(10.0, 0.3F).add(Attributes.FOLLOW_RANGE, 32.0).add(Attributes.ATTACK_DAMAGE, 2.0));
        put(EntityType.FROG, mob(10.0, 1.0).add(Attributes.ATTACK_DAMAGE, 10.0).add(Attributes.STEP_HEIGHT, 1.0));
        put(EntityType.GIANT, mob(100.0, 0.5).add(Attributes.ATTACK_DAMAGE, 50.0));
        put(EntityType.GLOW_SQUID, mob(10.0, 0.7));
        put(EntityType.GOAT, mob(10.0, 0.2F).add(Attributes.ATTACK_DAMAGE, 2.0));
        put(EntityType.GUARDIAN, mob(30.0, 0.5).add(Attributes.ATTACK_DAMAGE, 6.0).add(Attributes.FOLLOW_RANGE, 16.0));
        put(EntityType.HORSE, horse(53.0, 0.225F, 0.7));
        put(EntityType.HUSK, zombie());
        put(EntityType.IRON_GOLEM, mob(100.0, 0.25).add(Attributes.ATTACK_DAMAGE, 15.0));
        put(EntityType.ILLUSIONER, mob(32.0, 0.5).add(Attributes.FOLLOW_RANGE, 18.0));
        put(EntityType.LLAMA, horse(53.0, 0.175F, 0.5).add(Attributes.FOLLOW_RANGE, 40.0));
        put(EntityType.MAGMA_CUBE, mob(20.0, 0.2F));
        put(EntityType.MOOSHROOM, mob(10.0, 0.2F));
        put(EntityType.MULE, horse(53.0, 0.175F, 0.5));
        put(EntityType.OCELOT, mob(10.0, 0.3F).add(Attributes.ATTACK_DAMAGE, 3.0));
        put(EntityType.PANDA, mob(20.0, 0.15F).add(Attributes.ATTACK_DAMAGE, 6.0));
        put(EntityType.PARROT, mob(6.0, 0.2F).add(Attributes.FLYING_SPEED, 0.4F));
        put(EntityType.PIG, mob(10.0, 0.25));
        put(EntityType.PILLAGER, mob(24.0, 0.35F).add(Attributes.ATTACK_DAMAGE, 5.0).add(Attributes.FOLLOW_RANGE, 32.0));
        put(EntityType.POLAR_BEAR, mob(30.0, 0.25).add(Attributes.FOLLOW_RANGE, 20.0).add(Attributes.ATTACK_DAMAGE, 6.0));
        put(EntityType.PUFFERFISH, mob(3.0, 0.7));
        put(EntityType.RABBIT, mob(3.0, 0.3F));
        put(EntityType.SALMON, mob(3.0, 0.7));
        put(EntityType.SHEEP, mob(8.0, 0.23F));
        put(EntityType.SKELETON, mob(20.0, 0.25));
        put(EntityType.SKELETON_HORSE, horse(15.0, 0.2F, 0.7));
        put(EntityType.SLIME, mob(20.0, 0.7));
        put(EntityType.SPIDER, mob(16.0, 0.3F));
        put(EntityType.SQUID, mob(10.0, 0.7));
        put(EntityType.SNOW_GOLEM, mob(4.0, 0.2F));
        put(EntityType.STRAY, mob(20.0, 0.25));
        put(EntityType.TADPOLE, mob(6.0, 1.0));
        put(EntityType.TRADER_LLAMA, horse(53.0, 0.175F, 0.5).add(Attributes.FOLLOW_RANGE, 40.0));
        put(EntityType.TROPICAL_FISH, mob(3.0, 0.7));
        put(EntityType.VEX, mob(14.0, 0.7).add(Attributes.ATTACK_DAMAGE, 4.0));
        put(EntityType.VILLAGER, mob(20.0, 0.5).add(Attributes.FOLLOW_RANGE, 48.0));
        put(EntityType.VINDICATOR, mob(24.0, 0.35F).add(Attributes.FOLLOW_RANGE, 12.0).add(Attributes.ATTACK_DAMAGE, 5.0));
        put(EntityType.WANDERING_TRADER, Mob.createMobAttributes());
        put(EntityType.WARDEN, mob(500.0, 0.3F).add(Attributes.ATTACK_DAMAGE, 30.0));
        put(EntityType.WITCH, mob(26.0, 0.25));
        put(EntityType.WITHER, mob(300.0, 0.6F).add(Attributes.FOLLOW_RANGE, 40.0));
        put(EntityType.WOLF, mob(8.0, 0.3F).add(Attributes.ATTACK_DAMAGE, 4.0));
        put(EntityType.ZOMBIE, zombie());
        put(EntityType.ZOMBIE_HORSE, horse(15.0, 0.2F, 0.7));
        put(EntityType.ZOMBIE_VILLAGER, zombie());
        put(EntityType.PLAYER, Player.createAttributes());
    }

    private static AttributeSupplier.Builder mob(double health, double speed) {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, health).add(Attributes.MOVEMENT_SPEED, speed);
    }

    private static AttributeSupplier.Builder horse(double health, double speed, double jump) {
        return mob(health, speed).add(Attributes.JUMP_STRENGTH, jump).add(Attributes.STEP_HEIGHT, 1.0).add(Attributes.SAFE_FALL_DISTANCE, 6.0).add(Attributes.FALL_DAMAGE_MULTIPLIER, 0.5);
    }

    private static AttributeSupplier.Builder zombie() {
        return mob(20.0, 0.23F).add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 2.0).add(Attributes.SPAWN_REINFORCEMENTS_CHANCE);
    }

    private static void put(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder builder) {
        SUPPLIERS.put(type, builder.build());
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = NEOFORGE_SUPPLIERS.get(type);
        return supplier != null ? supplier : SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return NEOFORGE_SUPPLIERS.containsKey(type) || SUPPLIERS.containsKey(type);
    }

    /** The vanilla supplier only (NeoForge checks new entries against it). */
    public static boolean hasVanillaSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** NeoForge's table, filled by EntityAttributeCreationEvent and EntityAttributeModificationEvent. */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> neoForgeSuppliers() {
        return NEOFORGE_SUPPLIERS;
    }
}
