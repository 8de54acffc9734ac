/*
 * Replaces both methods of FishingRodCast so a rod counts as cast only when its custom data holds
 * a nonzero LinkedBobberId naming a FishingHook that the client level still holds and that is not
 * removed. With no level, no custom data or no link id, the property is false, and the entity
 * argument plays no part.
 */
package dev.torvitia.unique_fishing_rods.client.mixin;

import com.mojang.serialization.MapCodec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.conditional.FishingRodCast;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Environment(EnvType.CLIENT)
@Mixin(FishingRodCast.class)
public class FishingRodCastPropertyMixin {

	@Overwrite
	public boolean get(ItemStack stack, @Nullable ClientLevel world, @Nullable LivingEntity entity, int seed, ItemDisplayContext displayContext) {
		if (world == null) {
			return false;
		}

		CustomData data = stack.get(DataComponents.CUSTOM_DATA);
		if (data == null) {
			return false;
		}

		// A missing key defaults to 0, which the next check treats as unlinked.
		int bobberId = data.copyTag().getInt("LinkedBobberId").orElse(0);
		if (bobberId == 0) {
			return false;
		}

		// The rod counts as cast while its linked bobber still exists in the world
		return world.getEntity(bobberId) instanceof FishingHook bobber && !bobber.isRemoved();
	}

	@Overwrite
	public MapCodec<FishingRodCast> type() {
		// Returns FishingRodCast's own MAP_CODEC, so the property keeps its codec.
		return FishingRodCast.MAP_CODEC;
	}
}
