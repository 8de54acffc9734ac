/*
 * Runs at the head of the bobber class's method_6959 and sets a return value on every path, which
 * cancels the original body: true after calling method_31472 on the bobber, false to keep it. The
 * bobber is kept only when the player is non-null, method_5805 is true, and either hand's stack
 * has custom data whose LinkedBobberId equals this bobber's entity id.
 */
package dev.torvitia.unique_fishing_rods.mixin;

import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1536.class)
public class FishingBobberEntityMixin {

	@Inject(
			method = "method_6959",
			at = @At("HEAD"),
			cancellable = true
	)
	private void ufr$removeIfInvalid(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
		// The cast through Object lets the mixin call the target's methods on itself.
		class_1536 self = (class_1536) (Object) this;

		if (player == null || !player.method_5805()) {
			self.method_31472();
			cir.setReturnValue(true);
			return;
		}

		// Keep the bobber only while a rod linked to it is held in either hand
		if (ufr$isLinkedRodHeld(player, self.method_5628())) {
			cir.setReturnValue(false);
		} else {
			self.method_31472();
			cir.setReturnValue(true);
		}
	}

	@Unique
	private boolean ufr$isLinkedRodHeld(class_1657 player, int bobberId) {
		return ufr$stackLinksTo(player.method_6047(), bobberId) || ufr$stackLinksTo(player.method_6079(), bobberId);
	}

	@Unique
	private boolean ufr$stackLinksTo(class_1799 stack, int bobberId) {
		class_9279 data = stack.method_58694(class_9334.field_49628);
		if (data == null) {
			return false;
		}
		return data.method_57461().method_10550("LinkedBobberId").orElse(0) == bobberId;
	}
}
