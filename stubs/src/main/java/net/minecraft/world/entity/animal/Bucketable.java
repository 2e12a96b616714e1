// Stand-in for the game's Bucketable: a mob that can be caught in a bucket.
package net.minecraft.world.entity.animal;

public interface Bucketable {
    boolean fromBucket();

    void setFromBucket(boolean fromBucket);
}
