package dev.torvitia.unique_fishing_rods.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client-only entrypoint, kept apart from the common initializer above.
 */
public class UniqueFishingRodsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Client entrypoint. Rendering hooks are implemented via the
        // FishingHookRendererMixin so we don't need to register anything here.
    }
}
