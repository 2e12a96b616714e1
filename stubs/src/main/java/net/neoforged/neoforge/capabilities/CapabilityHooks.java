// Stand-in for NeoForge's CapabilityHooks: the providers NeoForge registers for vanilla content
// (a chest's container as an item handler), registered by the first RegisterCapabilitiesEvent.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.Container;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class CapabilityHooks {
    public static void registerVanillaProviders(RegisterCapabilitiesEvent event) {
        event.registerBlock(Capabilities.ItemHandler.BLOCK,
                (level, pos, state, blockEntity, side) -> blockEntity instanceof Container container ? new InvWrapper(container) : null,
                Blocks.CHEST);
    }
}
