/*
 * Runs when an item is set on a throwable projectile. It copies an egg's int "variant" custom data
 * onto the entity as a "Variant:<n>" tag. ThrownEggMixin reads that tag on impact to give hatched
 * chickens their variant.
 */
package brirenor.improved.genetics.mixins;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrowableItemProjectile.class)
public class ThrowableItemProjectileMixin {
    @Inject(method = "setItem(Lnet/minecraft/world/item/ItemStack;)V", at = @At(value = "RETURN"))
    public void setItem(ItemStack itemStack, CallbackInfo ci) {
        // Only plain eggs whose custom data has an int "variant" get tagged.
        if (itemStack.is(Items.EGG) && itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).getUnsafe().contains("variant", Tag.TAG_INT)) {
            // For example, custom data with variant 2 gives the tag "Variant:2". Eggs without the
            // int, or any other item, get no tag.
            int variant = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).getUnsafe().getInt("variant");
            ((ThrowableItemProjectile) (Object) this).addTag("Variant:" + variant);
        }
    }
}
