// Stand-in for Minecraft.
package net.minecraft.client.renderer.item.properties.conditional;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FishingRodCast {
    public static final MapCodec<FishingRodCast> MAP_CODEC = new MapCodec<>();

    /**
     * Always false here; Minecraft's version is true while the holder's hook is out.
     */
    public boolean get(ItemStack stack, ClientLevel level, LivingEntity entity, int seed, ItemDisplayContext context) { return false; }

    public MapCodec<FishingRodCast> type() { return MAP_CODEC; }
}
