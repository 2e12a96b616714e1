// Stand-in for the game's DataSlot: one synced int, remembering its last sent value.
package net.minecraft.world.inventory;

public abstract class DataSlot {

    public static DataSlot forContainer(ContainerData data, int idx) {
        return new DataSlot() {
            @Override
            public int get() {
                return data.get(idx);
            }

            @Override
            public void set(int value) {
                data.set(idx, value);
            }
        };
    }

    public abstract int get();

    public abstract void set(int value);
}
