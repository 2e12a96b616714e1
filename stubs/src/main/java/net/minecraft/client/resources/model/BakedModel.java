// Stand-in for the game's BakedModel: a block's model (nothing is baked; it only names its block).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
