/*
 * Casts a rod from the main hand, puts the hook five blocks away, then prints three things: the
 * cast flag for each hand, the line origin offset under each camera type, and whether the hook is
 * removed after three ticks and after one more once the main hand holds a fresh stack.
 */
package example;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.client.renderer.entity.state.FishingHookRenderState;
import net.minecraft.client.renderer.item.properties.conditional.FishingRodCast;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;

public class Example {
    public static void main(String[] args) {
        var level = new ClientLevel();
        Player player = Minecraft.getInstance().player = new Player();
        // With no hook out, use casts one, and player.fishing then holds it.
        new FishingRodItem().use(level, player, InteractionHand.MAIN_HAND);
        var hook = player.fishing;
        hook.setPos(new Vec3(0.0, 0.0, 5.0));
        for (var hand : InteractionHand.values()) {
            System.out.println(hand + " rod cast: " + new FishingRodCast().get(player.getItemInHand(hand), level, player, 0, ItemDisplayContext.NONE));
        }
        var state = new FishingHookRenderState();
        for (var camera : CameraType.values()) {
            Minecraft.getInstance().options.setCameraType(camera);
            new FishingHookRenderer().extractRenderState(hook, state, 1.0f);
            System.out.println(camera + " line origin offset: " + state.lineOriginOffset);
        }
        for (int tick = 0; tick < 3; tick++) hook.tick();
        System.out.println("3 ticks with the rod held, hook removed: " + hook.isRemoved());
        // A fresh stack has no custom data, so neither hand now holds the rod the hook was linked
        // to.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack());
        hook.tick();
        System.out.println("switched to another rod, hook removed: " + hook.isRemoved());
    }
}
