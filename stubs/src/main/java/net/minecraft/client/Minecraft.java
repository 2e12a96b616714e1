// Stand-in for the game's Minecraft (the client): its window, font, renderers, screen, player and level. Creating it runs the client's start-up events on the mod bus, in the game's order.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.ClientExtensionsManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final Font font;
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    private final Window window;
    private final DeltaTracker.Timer deltaTracker;
    private long frameTime;
    private final EntityModelSet entityModels;
    private final BlockRenderDispatcher blockRenderer;
    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;

    private Minecraft() {
        instance = this;
        // The window here is a fixed 854 by 480, and GUI screens get their size from it.
        this.window = new Window(854, 480);
        this.deltaTracker = new DeltaTracker.Timer(20.0F, 0L);
        this.font = new Font();
        ClientExtensionsManager.init();
        MenuScreens.init();
        this.entityModels = new EntityModelSet();
        this.entityModels.onResourceManagerReload();
        this.blockRenderer = new BlockRenderDispatcher();
        this.itemRenderer = new ItemRenderer();
        this.entityRenderDispatcher = new EntityRenderDispatcher(this, this.itemRenderer, this.blockRenderer, this.font, this.entityModels);
        this.blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(this.font, this.entityModels, this.blockRenderer, this.itemRenderer, this.entityRenderDispatcher);
        ClientHooks.postModBusEvent(new EntityRenderersEvent.RegisterRenderers());
        this.entityRenderDispatcher.onResourceManagerReload();
        this.blockEntityRenderDispatcher.onResourceManagerReload();
        // The client draws a frame after each server tick, 50 ms apart.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> this.deltaTracker.advanceTime(this.frameTime += 50L));
    }

    /**
     * The client, created on first use: the mods are loaded as client first (the loader creates the
     * client during its start-up), then the client's registration events are posted.
     */
    public static Minecraft getInstance() {
        if (instance == null) {
            ModLoader.load(Dist.CLIENT);
            if (instance == null)
                new Minecraft();
        }
        return instance;
    }

    public DeltaTracker getTimer() {
        return this.deltaTracker;
    }

    public EntityModelSet getEntityModels() {
        return this.entityModels;
    }

    public ItemRenderer getItemRenderer() {
        return this.itemRenderer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return this.entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return this.blockEntityRenderDispatcher;
    }

    public ItemInHandRenderer getItemInHandRenderer() {
        return this.entityRenderDispatcher.getItemInHandRenderer();
    }

    public void setScreen(Screen guiScreen) {
        // Unlike the game's setScreen, a null screen stays null here. There is no switch to the
        // title screen when there is no level, no switch to the death screen for a dead player,
        // and no mouse release or grab.
        if (this.screen != null && guiScreen != this.screen)
            this.screen.removed();
        this.screen = guiScreen;
        if (guiScreen != null)
            guiScreen.init(this, this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
    }

    public boolean shouldEntityAppearGlowing(Entity entity) {
        // Only the entity's own glowing counts here; the game also shows players as glowing to a
        // spectator who holds the spectator-outline key.
        return entity.isCurrentlyGlowing();
    }
}
