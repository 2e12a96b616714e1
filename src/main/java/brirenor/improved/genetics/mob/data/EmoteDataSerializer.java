/*
 * Lets EmoteManager values travel in synced entity data by supplying a network codec and a copy
 * operation.
 */
package brirenor.improved.genetics.mob.data;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.world.item.ItemStack;

public class EmoteDataSerializer implements EntityDataSerializer<EmoteManager> {

    /**
     * Writes the type's ordinal as a VarInt, then the stack with the optional codec, which accepts
     * an empty stack; decoding uses EmoteType.byId, so too-large ordinals become NONE.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EmoteManager> EMOTE_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            emote -> emote.getEmoteType().ordinal(),
            ItemStack.OPTIONAL_STREAM_CODEC,
            EmoteManager::getEmoteItem,
            (ordinal, stack) -> new EmoteManager(stack, EmoteType.byId(ordinal))
    );

    @Override
    public StreamCodec<? super RegistryFriendlyByteBuf, EmoteManager> codec() {
        return EMOTE_CODEC;
    }

    /**
     * Copies the stack so the stored value shares no mutable ItemStack with the caller.
     */
    @Override
    public EmoteManager copy(EmoteManager value) {
        return new EmoteManager(
                value.getEmoteItem().copy(),
                value.getEmoteType()
        );
    }
}
