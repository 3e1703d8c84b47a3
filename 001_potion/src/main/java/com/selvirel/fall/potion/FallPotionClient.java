/*
 * Client-side Fabric entry point whose initialization does nothing.
 */
package com.selvirel.fall.potion;

import net.fabricmc.api.ClientModInitializer;

public class FallPotionClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
