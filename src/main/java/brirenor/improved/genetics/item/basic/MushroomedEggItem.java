package brirenor.improved.genetics.item.basic;

import brirenor.improved.genetics.item.entity.MushroomedEggEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An egg laid by a cluckshroom. Used like the vanilla egg, it throws a mushroomed egg of its
 * mushroom type.
 */
public class MushroomedEggItem extends Item {
    private final MushroomCow.MushroomType type;

    public MushroomedEggItem(MushroomCow.MushroomType type, Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.EGG_THROW, SoundSource.PLAYERS,
                0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        // The projectile exists only on the server; clients get it from there.
        if (!level.isClientSide) {
            MushroomedEggEntity egg = new MushroomedEggEntity(level, player, this.type);
            egg.setItem(stack);
            egg.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(egg);
        }

        // Creative players keep the egg.
        stack.consume(1, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
