// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private Vec3 position = Vec3.ZERO;
    private boolean removed;

    public int getId() { return id; }
    public void setPos(Vec3 position) { this.position = position; }
    /**
     * Ignores partialTicks; Minecraft interpolates from the previous position.
     */
    public Vec3 getPosition(float partialTicks) { return position; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
}
