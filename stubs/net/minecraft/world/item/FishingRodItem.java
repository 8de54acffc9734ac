// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingRodItem {
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player.fishing != null) {
            player.fishing.discard();
        } else {
            // Spawns on any level; Minecraft spawns hooks on the server only.
            level.addFreshEntity(new FishingHook(player));
        }
        return InteractionResult.SUCCESS;
    }
}
