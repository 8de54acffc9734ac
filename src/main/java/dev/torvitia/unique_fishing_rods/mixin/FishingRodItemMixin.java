/*
 * After each FishingRodItem.use, stores the current hook's entity id under LinkedBobberId in the
 * custom data of the stack in the hand that was used.
 */
package dev.torvitia.unique_fishing_rods.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingRodItem.class)
public class FishingRodItemMixin {
    @Unique
    private static final String LINK_ID_KEY = "LinkedBobberId";

    /**
     * Runs at RETURN, after use has cast or reeled in, so player.fishing already shows the
     * outcome.
     */
    @Inject(method = "use", at = @At("RETURN"))
    private void ufr$linkCastHook(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // After a reel-in, fishing is null and the rod keeps whatever id it had.
        if (player.fishing == null) return;
        int hookId = player.fishing.getId();
        CustomData.update(DataComponents.CUSTOM_DATA, player.getItemInHand(hand), tag -> tag.putInt(LINK_ID_KEY, hookId));
    }
}
