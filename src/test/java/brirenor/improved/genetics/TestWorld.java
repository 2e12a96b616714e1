package brirenor.improved.genetics;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * The mod loaded on the stand-in as the game would load it (as a client, so both sides' handlers
 * join), its server and overworld, and a fresh patch of ground for each test.
 */
public final class TestWorld {
    private static int nextArea;

    public static ModLoader loader() {
        return ModLoader.load(Dist.CLIENT);
    }

    public static MinecraftServer server() {
        return loader().server();
    }

    public static ServerLevel level() {
        return server().overworld();
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            server().tickServer(() -> true);
    }

    /** A 16x16 floor of grass at y 63, far from every other test's, with air above. */
    public static BlockPos freshArea() {
        BlockPos origin = new BlockPos(1000 * ++nextArea, 64, 0);
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-8, -1, -8), origin.offset(8, -1, 8)))
            level().setBlockAndUpdate(pos, Blocks.GRASS_BLOCK.defaultBlockState());
        return origin;
    }

    public static FakePlayer player(BlockPos pos) {
        FakePlayer player = new FakePlayer(level(), new GameProfile(UUID.randomUUID(), "tester"));
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level().addFreshEntity(player);
        return player;
    }

    public static <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        T entity = type.create(level());
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level().addFreshEntity(entity);
        return entity;
    }
}
