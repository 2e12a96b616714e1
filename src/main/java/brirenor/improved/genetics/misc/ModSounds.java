/*
 * Collects the mod's sound events in one deferred register under the improved_genetics namespace.
 * The register holds one cluckshroom conversion sound and a set of genebot sounds. Each holder
 * resolves only after SOUNDS has been registered on the mod event bus and the sound registry event
 * has run.
 */
package brirenor.improved.genetics.misc;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * Entries must be added before this register is attached to the mod event bus, so every sound
     * is declared as a static field here.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "improved_genetics");

    /**
     * The registry name and the event's location use the same path, so the sound definition must
     * be keyed by entity.cluckshroom_convert. A variable range event's audible distance follows
     * the playback volume rather than a fixed range.
     */
    public static final Holder<SoundEvent> CLUCKSHROOM_CONVERT = SOUNDS.register("entity.cluckshroom_convert", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.cluckshroom_convert")));

    /**
     * Every genebot sound follows the entity.genebot_<event> naming, and each name is repeated in
     * its location so the registry name and sound definition key stay identical.
     */
    public static final Holder<SoundEvent> GENEBOT_HURT = SOUNDS.register("entity.genebot_hurt", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_hurt")));
    public static final Holder<SoundEvent> GENEBOT_MISSION_START = SOUNDS.register("entity.genebot_mission_start", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_mission_start")));
    public static final Holder<SoundEvent> GENEBOT_MISSION_END = SOUNDS.register("entity.genebot_mission_end", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_mission_end")));
    public static final Holder<SoundEvent> GENEBOT_MISSION_ERROR = SOUNDS.register("entity.genebot_mission_error", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_mission_error")));
    public static final Holder<SoundEvent> GENEBOT_CARD_INSERT = SOUNDS.register("entity.genebot_card_insert", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_card_insert")));
    public static final Holder<SoundEvent> GENEBOT_CARD_EJECT = SOUNDS.register("entity.genebot_card_eject", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_card_eject")));
    public static final Holder<SoundEvent> GENEBOT_GEM_IN = SOUNDS.register("entity.genebot_gem_in", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_gem_in")));
    public static final Holder<SoundEvent> GENEBOT_GEM_OUT = SOUNDS.register("entity.genebot_gem_out", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_gem_out")));
    public static final Holder<SoundEvent> GENEBOT_DEATH = SOUNDS.register("entity.genebot_death", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("improved_genetics", "entity.genebot_death")));
}
