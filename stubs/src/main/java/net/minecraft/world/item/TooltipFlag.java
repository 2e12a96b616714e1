// Stand-in for the game's TooltipFlag.
package net.minecraft.world.item;

public interface TooltipFlag {
    /**
     * The game also defines an ADVANCED flag.
     */
    Default NORMAL = new Default(false, false);

    boolean isAdvanced();

    boolean isCreative();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean isAdvanced() {
            return advanced;
        }

        @Override
        public boolean isCreative() {
            return creative;
        }
    }
}
