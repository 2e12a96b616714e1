// Stand-in for the game's CollisionContext: who asks for a block's shape.
package net.minecraft.world.phys.shapes;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() {
        return EntityCollisionContext.EMPTY;
    }

    class EntityCollisionContext implements CollisionContext {
        static final CollisionContext EMPTY = new EntityCollisionContext(null);

        @Nullable
        private final Entity entity;

        protected EntityCollisionContext(@Nullable Entity entity) {
            this.entity = entity;
        }

        @Nullable
        public Entity getEntity() {
            return entity;
        }
    }
}
