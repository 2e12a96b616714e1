// Stand-in for the game's DamageType, as a damage_type data file gives it.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
