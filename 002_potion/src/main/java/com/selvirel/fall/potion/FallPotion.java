/*
 * Mod entry point that attaches both deferred registers to the mod event bus, so the effect and
 * the potions get registered, and hooks brewing-recipe setup onto the game event bus.
 */
package com.selvirel.fall.potion;

import com.selvirel.fall.potion.registry.ModEffects;
import com.selvirel.fall.potion.registry.ModPotions;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

@Mod(FallPotion.MOD_ID)
public class FallPotion {

    public static final String MOD_ID = "fall_potion";

    public FallPotion(IEventBus modEventBus) {
        ModEffects.REGISTER.register(modEventBus);
        ModPotions.REGISTER.register(modEventBus);
        // Brewing recipes are collected on the game bus rather than the mod bus.
        NeoForge.EVENT_BUS.addListener(this::registerBrewing);
    }

    private void registerBrewing(RegisterBrewingRecipesEvent event) {
        ModPotions.registerBrewingRecipes(event.getBuilder());
    }
}
