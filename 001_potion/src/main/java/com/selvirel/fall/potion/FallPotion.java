/*
 * Fabric entry point run once at mod load: it registers the fall effect, then the potions, then
 * their brewing recipes, and logs one line.
 */
package com.selvirel.fall.potion;

import com.selvirel.fall.potion.registry.ModEffects;
import com.selvirel.fall.potion.registry.ModPotions;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FallPotion implements ModInitializer {
    public static final String MOD_ID = "fall-potion";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final ThreadLocal<Boolean> IS_HANDLING = ThreadLocal.withInitial(() -> false);

    @Override
    public void onInitialize() {
        // 注册特效和药水
        ModEffects.initialize();
        // This first call loads ModPotions, whose static fields register the potions and wrap
        // FALL_EFFECT, so it must follow the effect's registration.
        ModPotions.initialize();
        ModPotions.registerBrewingRecipes();

        LOGGER.info("Fall Potion mod loaded with dynamic scaling!");
    }
}
