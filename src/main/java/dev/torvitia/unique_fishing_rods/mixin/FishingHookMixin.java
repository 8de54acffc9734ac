/*
 * Replaces the fishing hook's stop check so that a hook lives only while its owner holds a rod
 * whose custom data stores the hook's entity id. The check keeps the hook through its first two
 * calls, then keeps it only if the main-hand or off-hand stack links to it; otherwise it discards
 * the hook.
 */
package dev.torvitia.unique_fishing_rods.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingHook.class)
public class FishingHookMixin {
    @Unique
    private static final String LINK_ID_KEY = "LinkedBobberId";

    @Unique
    private int ufr$spawnGraceTicks = 2;

    /**
     * Every path sets a return value, so the original shouldStopFishing body never runs.
     */
    @Inject(method = "shouldStopFishing", at = @At("HEAD"), cancellable = true)
    private void ufr$shouldStopFishing(Player player, CallbackInfoReturnable<Boolean> cir) {
        FishingHook self = (FishingHook) (Object) this;

        if (player == null || !player.isAlive()) {
            self.discard();
            cir.setReturnValue(true);
            return;
        }

        // The counter starts at 2, so calls one and two keep the hook (2 → 1 → 0) and the third
        // call checks the hands.
        if (ufr$spawnGraceTicks > 0) {
            --ufr$spawnGraceTicks;
            cir.setReturnValue(false);
            return;
        }

        if (ufr$isLinkedRodHeld(player, self.getId())) {
            cir.setReturnValue(false);
            return;
        }

        self.discard();
        cir.setReturnValue(true);
    }

    @Unique
    private boolean ufr$isLinkedRodHeld(Player player, int hookId) {
        return ufr$stackLinksTo(player.getMainHandItem(), hookId)
                || ufr$stackLinksTo(player.getOffhandItem(), hookId);
    }

    @Unique
    private boolean ufr$stackLinksTo(ItemStack stack, int hookId) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return false;
        CompoundTag tag = data.copyTag();
        // Custom data with no link key reads as 0.
        return tag.getInt(LINK_ID_KEY).orElse(0) == hookId;
    }
}
