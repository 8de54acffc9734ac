package dev.torvitia.unique_fishing_rods.client.mixin;

import com.mojang.serialization.MapCodec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10463;
import net.minecraft.class_1309;
import net.minecraft.class_1536;
import net.minecraft.class_1799;
import net.minecraft.class_638;
import net.minecraft.class_811;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Environment(EnvType.CLIENT)
@Mixin(class_10463.class)
public class FishingRodCastPropertyMixin {

	@Overwrite
	public boolean method_65638(class_1799 stack, @Nullable class_638 world, @Nullable class_1309 entity, int seed, class_811 displayContext) {
		if (world == null) {
			return false;
		}

		class_9279 data = stack.method_58694(class_9334.field_49628);
		if (data == null) {
			return false;
		}

		int bobberId = data.method_57461().method_10550("LinkedBobberId").orElse(0);
		if (bobberId == 0) {
			return false;
		}

		// The rod counts as cast while its linked bobber still exists in the world
		return world.method_8469(bobberId) instanceof class_1536 bobber && !bobber.method_31481();
	}

	@Overwrite
	public MapCodec<class_10463> method_65637() {
		return class_10463.field_55375;
	}
}
