package dev.torvitia.unique_fishing_rods.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.client.renderer.entity.state.FishingHookRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(FishingHookRenderer.class)
public class FishingHookRendererMixin {
    /**
     * Must match the key in FishingHookMixin, since both read the same stack data.
     */
    @Unique
    private static final String LINK_ID_KEY = "LinkedBobberId";

    /**
     * Runs at TAIL, so it overwrites any lineOriginOffset set earlier; every path assigns it.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void ufr$extractRenderState(FishingHook entity, FishingHookRenderState state, float partialTicks, CallbackInfo ci) {
        // Default to zero offset (vanilla behaviour)
        Player player = entity.getPlayerOwner();
        if (player == null) {
            state.lineOriginOffset = Vec3.ZERO;
            return;
        }

        HumanoidArm arm = ufr$getLinkedArm(player, entity.getId());
        if (arm == null) {
            // Not linked - leave vanilla behaviour
            state.lineOriginOffset = Vec3.ZERO;
            return;
        }

        Vec3 handPos = ufr$getHandPos(player, partialTicks, arm);
        Vec3 hookPos = entity.getPosition(partialTicks).add(0.0, 0.25, 0.0);

        // Set offset so that the final line origin equals our calculated hand position:
        // final = hookPos + offset => offset = handPos - hookPos
        state.lineOriginOffset = handPos.subtract(hookPos);
    }

    @Unique
    private @Nullable HumanoidArm ufr$getLinkedArm(Player player, int hookId) {
        // Main hand is checked first, so if both stacks carry this hook's id, the main arm wins.
        if (ufr$stackLinksTo(player.getMainHandItem(), hookId)) return player.getMainArm();
        // The offhand arm is the opposite of the main arm: a left-handed player's offhand is
        // RIGHT.
        if (ufr$stackLinksTo(player.getOffhandItem(), hookId)) return player.getMainArm().getOpposite();
        return null;
    }

    @Unique
    private boolean ufr$stackLinksTo(ItemStack stack, int hookId) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return false;
        CompoundTag tag = data.copyTag();
        return tag.getInt(LINK_ID_KEY).orElse(0) == hookId;
    }

    @Unique
    private Vec3 ufr$getHandPos(Player player, float partialTicks, HumanoidArm arm) {
        // +1 for the right arm and -1 for the left, flipping the sideways offsets below.
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;

        // If the local player is holding the viewpoint in first person and the
        // player being rendered is the local player, place the line origin at
        // the visible (view) rod location instead of the camera eye.
        if (Minecraft.getInstance().player == player && Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
            Vec3 eyePos = player.getEyePosition(partialTicks);
            Vec3 look = player.getViewVector(partialTicks);
            // Compute right vector from look and world-up, then scale to choose hand
            Vec3 up = new Vec3(0.0, 1.0, 0.0);
            // Facing +Z, look (0,0,1) crossed with up gives (-1,0,0), which is the player's right.
            // When looking straight up or down the cross product is zero, so the hand stays
            // centred.
            Vec3 right = look.cross(up).normalize().scale(side * 0.35);
            Vec3 forward = look.scale(0.25);
            return eyePos.add(right).add(forward).add(0.0, -0.12, 0.0);
        }

        // Fallback to the third-person approach that mirrors player model
        float bodyRot = Mth.lerp(partialTicks, player.yBodyRotO, player.yBodyRot) * (float) (Math.PI / 180.0);
        double sin = Mth.sin(bodyRot);
        double cos = Mth.cos(bodyRot);
        float scale = player.getScale();
        double armXOffset = side * 0.35 * scale;
        double armZOffset = 0.8 * scale;
        // Crouching lowers the origin by 0.1875; unlike the other offsets, this is not multiplied
        // by scale.
        float crouchOffset = player.isCrouching() ? -0.1875f : 0.0f;
        Vec3 eyePos = player.getEyePosition(partialTicks);
        // With yaw 0, scale 1 and the right arm, this is (-0.35, -0.45, 0.8) from the eye: 0.35 to
        // the right, 0.8 forward and 0.45 down.
        return eyePos.add(-cos * armXOffset - sin * armZOffset,
                crouchOffset - 0.45 * scale,
                -sin * armXOffset + cos * armZOffset);
    }
}
