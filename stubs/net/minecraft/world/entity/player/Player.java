// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final ItemStack[] hands = {new ItemStack(), new ItemStack()};
    public FishingHook fishing;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public Vec3 look = new Vec3(0.0, 0.0, 1.0);
    public boolean crouching;

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack getMainHandItem() { return hands[0]; }
    public ItemStack getOffhandItem() { return hands[1]; }
    public HumanoidArm getMainArm() { return mainArm; }
    public boolean isCrouching() { return crouching; }
    /**
     * A set field here; Minecraft computes it from the player's rotation.
     */
    public Vec3 getViewVector(float partialTicks) { return look; }
    /**
     * Eye height stays 1.62 even when crouching.
     */
    public Vec3 getEyePosition(float partialTicks) { return getPosition(partialTicks).add(0.0, 1.62, 0.0); }
}
