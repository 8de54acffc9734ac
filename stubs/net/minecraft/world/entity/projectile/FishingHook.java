// Stand-in for Minecraft.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class FishingHook extends Entity {
    private final Player owner;

    public FishingHook(Player owner) {
        this.owner = owner;
        owner.fishing = this;
    }

    public Player getPlayerOwner() { return owner; }
    public void tick() { shouldStopFishing(owner); }

    /**
     * Checks only isAlive; Minecraft also needs a held rod and an owner close by.
     */
    private boolean shouldStopFishing(Player player) {
        if (player.isAlive()) return false;
        discard();
        return true;
    }

    public void discard() {
        super.discard();
        if (owner.fishing == this) owner.fishing = null;
    }
}
