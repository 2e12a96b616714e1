// Stand-in for the game's MobEffects: the vanilla effects, registered in BuiltInRegistries.MOB_EFFECT
// (instant health/damage, regeneration, poison and wither act; speed, slowness, strength,
// weakness, health boost and luck carry their attribute modifiers).
package net.minecraft.world.effect;

import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Registers a few vanilla effects as holders under the default namespace. A ticking effect acts
 * when its counter divides by its interval shifted right by the amplifier (regeneration at
 * amplifier 1: 50 >> 1 = 25 ticks), or on every tick once that shift reaches zero.
 */
public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 3402751).addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.speed"), 0.2F, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    /**
     * Heals 4 << amplifier for any entity, while the game inverts heal and harm for undead.
     */
    public static final Holder<MobEffect> HEAL = register("instant_health", new InstantEffect(MobEffectCategory.BENEFICIAL, 16262179, (e, a) -> e.heal((float) Math.max(4 << a, 0))));
    /**
     * Carries no modifier here, while in the game jump boost also raises safe fall distance.
     */
    public static final Holder<MobEffect> JUMP = register("jump_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 16646020));
    public static final Holder<MobEffect> CONFUSION = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 5578058));
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new TickingEffect(MobEffectCategory.BENEFICIAL, 13458603, 50, (e, a) -> { if (e.getHealth() < e.getMaxHealth()) e.heal(1.0F); }));
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 9520880));
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 16750848));
    public static final Holder<MobEffect> BLINDNESS = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 2039587));
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 12779366));
    public static final Holder<MobEffect> WEAKNESS = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 4738376).addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.withDefaultNamespace("effect.weakness"), -4.0, AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> POISON = register("poison", new TickingEffect(MobEffectCategory.HARMFUL, 8889187, 25, (e, a) -> { if (e.getHealth() > 1.0F) e.hurt(e.damageSources().magic(), 1.0F); }));
    public static final Holder<MobEffect> WITHER = register("wither", new TickingEffect(MobEffectCategory.HARMFUL, 7561558, 40, (e, a) -> e.hurt(e.damageSources().wither(), 1.0F)));
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 16284963).addAttributeModifier(Attributes.MAX_HEALTH, ResourceLocation.withDefaultNamespace("effect.health_boost"), 4.0, AttributeModifier.Operation.ADD_VALUE));
    /**
     * Does nothing when ticked here, while in the game saturation feeds players.
     */
    public static final Holder<MobEffect> SATURATION = register("saturation", new MobEffect(MobEffectCategory.BENEFICIAL, 16262179));
    public static final Holder<MobEffect> GLOWING = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 9740385));
    public static final Holder<MobEffect> LUCK = register("luck", new MobEffect(MobEffectCategory.BENEFICIAL, 5882118).addAttributeModifier(Attributes.LUCK, ResourceLocation.withDefaultNamespace("effect.luck"), 1.0, AttributeModifier.Operation.ADD_VALUE));

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return BuiltInRegistries.MOB_EFFECT.register(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name)), effect);
    }

    public static Holder<MobEffect> bootstrap(net.minecraft.core.Registry<MobEffect> registry) {
        return MOVEMENT_SPEED;
    }

    private static final class InstantEffect extends MobEffect {
        private final BiConsumer<LivingEntity, Integer> action;

        InstantEffect(MobEffectCategory category, int color, BiConsumer<LivingEntity, Integer> action) {
            super(category, color);
            this.action = action;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            return duration >= 1;
        }

        @Override
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            action.accept(entity, amplifier);
            return true;
        }
    }

    private static final class TickingEffect extends MobEffect {
        private final int interval;
        private final BiConsumer<LivingEntity, Integer> action;

        TickingEffect(MobEffectCategory category, int color, int interval, BiConsumer<LivingEntity, Integer> action) {
            super(category, color);
            this.interval = interval;
            this.action = action;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int i = interval >> amplifier;
            return i <= 0 || duration % i == 0;
        }

        @Override
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            action.accept(entity, amplifier);
            return true;
        }
    }
}
