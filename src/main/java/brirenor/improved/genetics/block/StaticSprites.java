/*
 * Collects GUI texture locations as constants.
 */
package brirenor.improved.genetics.block;

import net.minecraft.resources.ResourceLocation;

public class StaticSprites {
    //Generator
    public static final ResourceLocation LIT_PROGRESS_SPRITE = ResourceLocation.withDefaultNamespace("container/furnace/lit_progress");

    /**
     * Both furnace sprites use the minecraft namespace, so these point at vanilla's own sprites.
     */
    public static final ResourceLocation BURN_PROGRESS_SPRITE = ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");

    //Reusable ones
    public static final ResourceLocation STORED_ENERGY_SPRITE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/gui/sprites/container/stored_energy.png");

}
