// Stand-in for NeoForge's BlockCapabilityCache: a capability looked up at one position of a level,
// kept until the level invalidates the capabilities at that position.
package net.neoforged.neoforge.capabilities;

import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class BlockCapabilityCache<T, C> {
    private final BlockCapability<T, C> capability;
    private final ServerLevel level;
    private final BlockPos pos;
    private final C context;
    private boolean cacheValid = false;
    @Nullable
    private T cachedCap = null;
    private final ICapabilityInvalidationListener listener;

    private BlockCapabilityCache(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context, BooleanSupplier isValid, Runnable invalidationListener) {
        this.capability = capability;
        this.level = level;
        this.pos = pos.immutable();
        this.context = context;
        this.listener = () -> {
            if (!isValid.getAsBoolean())
                return false;
            cacheValid = false;
            invalidationListener.run();
            return true;
        };
    }

    /** The invalidation listener runs (while isValid holds) each time the level invalidates the capabilities at the position. */
    public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context, BooleanSupplier isValid, Runnable invalidationListener) {
        Objects.requireNonNull(capability);
        Objects.requireNonNull(isValid);
        Objects.requireNonNull(invalidationListener);
        BlockCapabilityCache<T, C> cache = new BlockCapabilityCache<>(capability, level, pos, context, isValid, invalidationListener);
        level.registerCapabilityListener(pos, cache.listener);
        return cache;
    }

    public ServerLevel level() {
        return level;
    }

    public BlockPos pos() {
        return pos;
    }

    public C context() {
        return context;
    }

    @Nullable
    public T getCapability() {
        if (!cacheValid) {
            // Unlike NeoForge, which gives null without a lookup when the position is not loaded,
            // this stub always looks up.
            cachedCap = capability.getCapability(level, pos, null, null, context);
            cacheValid = true;
        }
        return cachedCap;
    }
}
