// Stand-in for Minecraft.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO, health = 20.0f, scale = 1.0f;

    public float getScale() { return scale; }
    public boolean isAlive() { return !isRemoved() && health > 0.0f; }
}
