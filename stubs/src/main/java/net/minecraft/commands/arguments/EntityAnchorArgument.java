// Stand-in for the game's EntityAnchorArgument: the feet or eyes of an entity.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET("feet"),
        EYES("eyes");

        private final String name;

        Anchor(String name) {
            this.name = name;
        }

        public Vec3 apply(Entity entity) {
            return this == FEET ? entity.position() : new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
        }
    }
}
