package brirenor.improved.genetics.handlers;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PrivateFieldAccessor {
    /**
     * The replacement takes over from's UUID. from is discarded under its own UUID first, and the
     * replacement takes the old one before it is added to the world, which indexes it by UUID.
     */
    public static <T extends LivingEntity> T replaceEntity(T entity, T from, Level world) {
        copyDataWithoutUUIDFrom(entity, from);
        UUID id = from.getUUID();
        from.discard();
        from.setUUID(entity.getUUID());
        entity.setUUID(id);
        world.addFreshEntity(entity);
        return entity;
    }

    /**
     * The UUID is saved and put back around restoreFrom so the target keeps its own.
     */
    public static <T extends LivingEntity> T copyDataWithoutUUIDFrom(T entity, T from) {
        UUID id = entity.getUUID();
        entity.restoreFrom(from);
        entity.copyPosition(from);
        entity.setUUID(id);
        return entity;
    }

    public static void sendMessage(Player to, Player from, String message) {to.sendSystemMessage(Component.literal(message));}
}
