/*
 * Defines the capability key improved_genetics:anger_capability, which takes no context and
 * through which other code looks up a mob's IAnger.
 */
package brirenor.improved.genetics.capabilities;

import brirenor.improved.genetics.capabilities.anger.IAnger;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class ModCapabilities {
    public static final EntityCapability<IAnger, Void> ANGER_CAPABILITY = EntityCapability.createVoid(ResourceLocation.fromNamespaceAndPath("improved_genetics", "anger_capability"), IAnger.class);
}
