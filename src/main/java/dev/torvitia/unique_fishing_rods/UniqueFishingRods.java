package dev.torvitia.unique_fishing_rods;

import net.fabricmc.api.ModInitializer;

/**
 * Common entrypoint; hook behaviour comes from the mixins, not from here.
 */
public class UniqueFishingRods implements ModInitializer {
    @Override
    public void onInitialize() {
        // Common initialization (nothing required yet)
    }
}
