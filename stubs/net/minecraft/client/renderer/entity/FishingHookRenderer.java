// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.FishingHookRenderState;
import net.minecraft.world.entity.projectile.FishingHook;

public class FishingHookRenderer {
    /**
     * Empty here, leaving the state unchanged; Minecraft fills it from the hook.
     */
    public void extractRenderState(FishingHook hook, FishingHookRenderState state, float partialTicks) {}
}
