// Stand-in for the game's ContainerData: integers a menu keeps in step with its client.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
