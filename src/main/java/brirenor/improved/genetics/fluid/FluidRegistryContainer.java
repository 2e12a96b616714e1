package brirenor.improved.genetics.fluid;

import brirenor.improved.genetics.item.ModItems;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

import org.joml.Vector3f;

/**
 * Everything one fluid needs, registered under one name: its FluidType in ModFluids.FLUID_TYPES,
 * a still fluid (the name) and a flowing one ("flowing_" + name) in ModFluids.FLUIDS, its liquid
 * block in ModFluids.FLUID_BLOCKS and its bucket (name + "_bucket") in ModItems.ITEMS. The block
 * and the bucket read the still fluid when they are built, so fluids must be registered before
 * blocks and items, as the game does.
 */
public class FluidRegistryContainer {
    private final DeferredHolder<FluidType, FluidType> fluidType;
    private final Supplier<IClientFluidTypeExtensions> clientExtensions;
    /**
     * Not final: the fluid properties point at each of these before the constructor assigns it,
     * and a final field may not be read in a lambda before then.
     */
    private DeferredHolder<Fluid, BaseFlowingFluid.Source> source;
    private DeferredHolder<Fluid, BaseFlowingFluid.Flowing> flowing;
    private DeferredItem<BucketItem> bucket;
    public DeferredBlock<LiquidBlock> fluidblock;

    public FluidRegistryContainer(String name, FluidType.Properties typeProperties, Supplier<IClientFluidTypeExtensions> clientExtensions,
                                  AdditionalProperties additionalProperties, BlockBehaviour.Properties blockProperties, Item.Properties itemProperties) {
        this.clientExtensions = clientExtensions;
        this.fluidType = ModFluids.FLUID_TYPES.register(name, () -> new FluidType(typeProperties));

        // Both fluids share these properties; the suppliers are read only once everything is
        // registered.
        BaseFlowingFluid.Properties fluidProperties = new BaseFlowingFluid.Properties(this.fluidType, () -> this.source.get(), () -> this.flowing.get())
                .bucket(() -> this.bucket.get())
                .block(() -> this.fluidblock.get())
                .levelDecreasePerBlock(additionalProperties.levelDecreasePerBlock)
                .tickRate(additionalProperties.tickRate)
                .slopeFindDistance(additionalProperties.slopeFindDistance)
                .explosionResistance(additionalProperties.explosionResistance);
        Supplier<ParticleOptions> dripParticle = additionalProperties.dripParticle;

        this.source = ModFluids.FLUIDS.register(name, () -> new BaseFlowingFluid.Source(fluidProperties) {
            @Override
            @Nullable
            public ParticleOptions getDripParticle() {
                return dripParticle == null ? null : dripParticle.get();
            }
        });
        this.flowing = ModFluids.FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(fluidProperties) {
            @Override
            @Nullable
            public ParticleOptions getDripParticle() {
                return dripParticle == null ? null : dripParticle.get();
            }
        });
        this.fluidblock = ModFluids.FLUID_BLOCKS.registerBlock(name, props -> new LiquidBlock(this.source.get(), props), blockProperties);
        this.bucket = ModItems.ITEMS.registerItem(name + "_bucket", props -> new BucketItem(this.source.get(), props), itemProperties);
    }

    public DeferredHolder<FluidType, FluidType> getFluidType() {
        return this.fluidType;
    }

    /**
     * Building the extension only when this supplier is called keeps client classes out of a
     * server that never asks for it.
     */
    public Supplier<IClientFluidTypeExtensions> getClientExtensions() {
        return this.clientExtensions;
    }

    public static IClientFluidTypeExtensions createExtension(ClientExtensions extensions) {
        return new IClientFluidTypeExtensions() {
            @Override
            public int getTintColor() {
                return extensions.tint;
            }

            @Override
            public ResourceLocation getStillTexture() {
                return extensions.still;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return extensions.flowing;
            }

            @Override
            @Nullable
            public ResourceLocation getOverlayTexture() {
                return extensions.overlay;
            }

            @Override
            @Nullable
            public ResourceLocation getRenderOverlayTexture(Minecraft minecraft) {
                return extensions.renderOverlay;
            }

            @Override
            public Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
                return extensions.fogColor == null ? fluidFogColor : new Vector3f(extensions.fogColor);
            }
        };
    }

    /**
     * The fluid's look. Textures default to "<modId>:block/<name>_still" and
     * "<modId>:block/<name>_flow"; without a fog colour the game's own is kept.
     */
    public static class ClientExtensions {
        private int tint = 0xFFFFFFFF;
        private ResourceLocation still;
        private ResourceLocation flowing;
        @Nullable
        private ResourceLocation overlay;
        @Nullable
        private ResourceLocation renderOverlay;
        @Nullable
        private Vector3f fogColor;

        public ClientExtensions(String modId, String name) {
            this.still = ResourceLocation.fromNamespaceAndPath(modId, "block/" + name + "_still");
            this.flowing = ResourceLocation.fromNamespaceAndPath(modId, "block/" + name + "_flow");
        }

        /**
         * A colour given without alpha (a MapColor's col, for instance) is made opaque; an alpha
         * of 0 would hide the fluid.
         */
        public ClientExtensions tint(int tint) {
            this.tint = (tint & 0xFF000000) == 0 ? tint | 0xFF000000 : tint;
            return this;
        }

        public ClientExtensions fogColor(float red, float green, float blue) {
            this.fogColor = new Vector3f(red, green, blue);
            return this;
        }

        public ClientExtensions still(ResourceLocation still) {
            this.still = still;
            return this;
        }

        public ClientExtensions flowing(ResourceLocation flowing) {
            this.flowing = flowing;
            return this;
        }

        /**
         * The first texture is drawn on fluid faces seen through glass and the like; the second is
         * drawn over the screen while the camera is inside the fluid.
         */
        public ClientExtensions overlay(ResourceLocation overlay, ResourceLocation renderOverlay) {
            this.overlay = overlay;
            this.renderOverlay = renderOverlay;
            return this;
        }
    }

    /**
     * Flow rules of the still and flowing fluids. Slope distance 1 and explosion resistance 100 are
     * the old mud's and have no setter.
     */
    public static class AdditionalProperties {
        private int levelDecreasePerBlock = 1;
        private int tickRate = 5;
        private final int slopeFindDistance = 1;
        private final float explosionResistance = 100.0F;
        @Nullable
        private Supplier<ParticleOptions> dripParticle;

        public AdditionalProperties levelDecreasePerBlock(int levelDecreasePerBlock) {
            this.levelDecreasePerBlock = levelDecreasePerBlock;
            return this;
        }

        public AdditionalProperties tickRate(int tickRate) {
            this.tickRate = tickRate;
            return this;
        }

        public AdditionalProperties dripParticle(Supplier<ParticleOptions> dripParticle) {
            this.dripParticle = dripParticle;
            return this;
        }
    }
}
