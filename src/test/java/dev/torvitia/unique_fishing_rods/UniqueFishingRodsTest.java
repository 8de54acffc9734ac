/*
 * Tests the mod on the stubbed game for five behaviours: mixins are merged into FishingHook and
 * FishingRodCast, a cast stores the hook id on the used rod only, a hook dies after a short grace
 * once its rod leaves every hand or its owner dies, the line starts at the hand holding the linked
 * rod, and the cast flag tracks the rod's own hook.
 */
package dev.torvitia.unique_fishing_rods;

import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.client.renderer.entity.state.FishingHookRenderState;
import net.minecraft.client.renderer.item.properties.conditional.FishingRodCast;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class UniqueFishingRodsTest {
    private final ClientLevel level = new ClientLevel();
    private final Player player = new Player();

    /**
     * Each call toggles: it casts when no hook is out and reels in otherwise, returning null after
     * a reel-in.
     */
    private FishingHook use(InteractionHand hand) {
        new FishingRodItem().use(level, player, hand);
        return player.fishing;
    }

    private static void assertTicks(FishingHook hook, int ticks, boolean removed) {
        // Removal is checked only once, after the last tick.
        for (int i = 0; i < ticks; i++) hook.tick();
        assertEquals(removed, hook.isRemoved());
    }

    private static void assertOffset(FishingHook hook, double x, double y, double z) {
        var state = new FishingHookRenderState();
        new FishingHookRenderer().extractRenderState(hook, state, 1.0f);
        var offset = state.lineOriginOffset;
        assertArrayEquals(new double[] {x, y, z}, new double[] {offset.x(), offset.y(), offset.z()}, 1.0E-6);
    }

    @Test
    void modLoadsWithItsMixinsApplied() {
        // Mixin marks the methods it merges with MixinMerged, so one such method in each class
        // shows Knot applied the configs.
        for (var target : List.of(FishingHook.class, FishingRodCast.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(MixinMerged.class)));
        }
    }

    @Test
    void castLinksTheUsedRodOnly() {
        var rod = player.getMainHandItem();
        // Other=7 is set first to show the link is added beside existing keys; the unused off hand
        // gets no custom data at all.
        CustomData.update(DataComponents.CUSTOM_DATA, rod, tag -> tag.putInt("Other", 7));
        int hookId = use(MAIN_HAND).getId();
        var tag = rod.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals(hookId, tag.getInt("LinkedBobberId").get());
        assertEquals(7, tag.getInt("Other").get());
        assertNull(player.getOffhandItem().get(DataComponents.CUSTOM_DATA));
    }

    @Test
    void hookLivesWhileItsRodIsHeldAfterTwoGraceTicks() {
        // The off-hand rod is replaced right after the cast, so the hook lasts two ticks and is
        // gone on the third.
        var unheld = use(OFF_HAND);
        player.setItemInHand(OFF_HAND, new ItemStack());
        assertTicks(unheld, 2, false);
        assertTicks(unheld, 1, true);
        assertTicks(use(OFF_HAND), 3, false);
        // Reels in the held off-hand hook so that the main-hand use below casts a new one.
        use(OFF_HAND);
        var held = use(MAIN_HAND);
        assertTicks(held, 3, false);
        player.health = 0.0f;
        assertTicks(held, 1, true);
    }

    @Test
    void lineStartsAtTheLinkedHand() {
        Minecraft.getInstance().player = player;
        var hook = use(MAIN_HAND);
        hook.setPos(new Vec3(0.0, 0.0, 5.0));
        var options = Minecraft.getInstance().options;
        options.setCameraType(CameraType.FIRST_PERSON);
        assertOffset(hook, -0.35, 1.25, -4.75);
        options.setCameraType(CameraType.THIRD_PERSON_BACK);
        assertOffset(hook, -0.35, 0.92, -4.2);
        // The off hand takes the linked stack before the main hand is cleared, so the rod is not
        // lost; only x flips, to the other side.
        player.setItemInHand(OFF_HAND, player.getMainHandItem());
        player.setItemInHand(MAIN_HAND, new ItemStack());
        assertOffset(hook, 0.35, 0.92, -4.2);
        // No hand holds the linked rod now, so the offset is zero.
        player.setItemInHand(OFF_HAND, new ItemStack());
        assertOffset(hook, 0.0, 0.0, 0.0);
    }

    @Test
    void rodShowsCastOnlyWhileItsOwnHookIsOut() {
        var cast = new FishingRodCast();
        var rod = player.getMainHandItem();
        use(MAIN_HAND);
        assertTrue(cast.get(rod, level, player, 0, ItemDisplayContext.NONE));
        assertFalse(cast.get(player.getOffhandItem(), level, player, 0, ItemDisplayContext.NONE));
        assertFalse(cast.get(rod, null, player, 0, ItemDisplayContext.NONE));
        use(MAIN_HAND);
        assertFalse(cast.get(rod, level, player, 0, ItemDisplayContext.NONE));
    }
}
