/*
 * Injects at the tail of the target's method_62443* so the render state's field_53370 holds a
 * vector from the bobber, raised 0.25, to the hand whose stack's custom data names this bobber's
 * entity id as LinkedBobberId. The main-hand stack is checked before the off-hand stack. With no
 * player or no matching stack, the vector is class_243.field_1353. The hand point is
 * camera-relative in local first person and derived from body yaw otherwise.
 */
package dev.torvitia.unique_fishing_rods.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10026;
import net.minecraft.class_1306;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_906;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_906.class)
public class FishingBobberEntityRendererMixin {

	@Inject(
			method = "method_62443*",
			at = @At("TAIL")
	)
	private void ufr$updateRenderState(class_1536 bobber, class_10026 state, float tickDelta, CallbackInfo ci) {
		class_1657 player = bobber.method_6947();
		if (player == null) {
			state.field_53370 = class_243.field_1353;
			return;
		}

		class_1306 arm = this.ufr$getLinkedArm(player, bobber.method_5628());
		if (arm == null) {
			state.field_53370 = class_243.field_1353;
			return;
		}

		class_243 handPos = this.ufr$getHandPos(player, tickDelta, arm);
		// Both ends use tickDelta so the vector matches the interpolated frame.
		class_243 bobberPos = bobber.method_30950(tickDelta).method_1031(0.0, 0.25, 0.0);
		state.field_53370 = handPos.method_1020(bobberPos);
	}

	@Unique
	private @Nullable class_1306 ufr$getLinkedArm(class_1657 player, int bobberId) {
		// If both stacks carry the same id, the main hand wins; the off hand maps to the opposite
		// arm through method_5928.
		if (ufr$stackLinksTo(player.method_6047(), bobberId)) {
			return player.method_6068();
		}
		if (ufr$stackLinksTo(player.method_6079(), bobberId)) {
			return player.method_6068().method_5928();
		}
		return null;
	}

	@Unique
	private boolean ufr$stackLinksTo(class_1799 stack, int bobberId) {
		class_9279 data = stack.method_58694(class_9334.field_49628);
		if (data == null) {
			return false;
		}
		// A missing LinkedBobberId reads as 0, so it matches only a bobber id of 0.
		return data.method_57461().method_10550("LinkedBobberId").orElse(0) == bobberId;
	}

	@Unique
	private class_243 ufr$getHandPos(class_1657 player, float tickDelta, class_1306 arm) {
		// side is +1 for class_1306.field_6183 and -1 otherwise, mirroring the lateral offset in
		// both branches.
		int side = arm == class_1306.field_6183 ? 1 : -1;

		// First-person view of the local player: anchor the line relative to the camera
		if (class_310.method_1551().field_1724 == player && class_310.method_1551().field_1690.method_31044().method_31034()) {
			class_243 eye = player.method_5836(tickDelta);
			class_243 look = player.method_5828(tickDelta);
			class_243 right = look.method_1036(new class_243(0, 1, 0)).method_1029().method_1021(side * 0.35);
			return eye.method_1019(right).method_1019(look.method_1021(0.25)).method_1031(0.0, -0.12, 0.0);
		}

		// Otherwise derive the hand position from the interpolated body yaw
		float bodyYaw = class_3532.method_16439(tickDelta, player.field_6220, player.field_6283) * (float) (Math.PI / 180.0);
		double sin = class_3532.method_15374(bodyYaw);
		double cos = class_3532.method_15362(bodyYaw);
		float scale = player.method_55693();
		double sideOffset = side * 0.35 * scale;
		double forwardOffset = 0.8 * scale;
		float heightOffset = player.method_18276() ? -0.1875f : 0.0f;

		// Example: yaw 0 (sin 0, cos 1), scale 1, side +1, method_18276 false gives an offset of
		// (-0.35, -0.45, 0.8) from the eye point; when method_18276 is true, y drops a further
		// 0.1875.
		return player.method_5836(tickDelta).method_1031(
				-cos * sideOffset - sin * forwardOffset,
				heightOffset - 0.45 * scale,
				-sin * sideOffset + cos * forwardOffset
		);
	}
}
