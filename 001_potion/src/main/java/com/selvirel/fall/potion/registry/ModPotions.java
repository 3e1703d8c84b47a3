/*
 * Builds the mod's potions as static fields, registered when the class first loads; the initialize
 * method is empty and only forces that load. registerBrewingRecipes hooks Fabric's brewing builder
 * with a chain: awkward potion to levitation, levitation to the normal fall potion, and that
 * potion to either its longer or its stronger form.
 */
package com.selvirel.fall.potion.registry;

import com.selvirel.fall.potion.FallPotion;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;

public class ModPotions {

    // 漂浮药水
    public static final Holder<Potion> LEVITATION_POTION = Registry.registerForHolder(
            BuiltInRegistries.POTION,
            Identifier.fromNamespaceAndPath(FallPotion.MOD_ID, "levitation_potion"),
            new Potion(
                    "levitation",
                    new MobEffectInstance(MobEffects.LEVITATION, 20 * 30, 0)
            )
    );

    // 下坠药水（普通）
    public static final Holder<Potion> FALL_POTION_I = Registry.registerForHolder(
            BuiltInRegistries.POTION,
            Identifier.fromNamespaceAndPath(FallPotion.MOD_ID, "fall_potion_i"),
            new Potion(
                    "fall",
                    new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT), 20 * 60, 0) // Level 1 (amp 0)
            )
    );

    // 下坠药水（延长）
    public static final Holder<Potion> FALL_POTION_LONG = Registry.registerForHolder(
            BuiltInRegistries.POTION,
            Identifier.fromNamespaceAndPath(FallPotion.MOD_ID, "fall_long"),
            new Potion(
                    "fall_long",
                    new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT), 20 * 150, 0) // Level 1 (amp 0)
            )
    );

    // 下坠药水（强效）
    public static final Holder<Potion> FALL_POTION_II = Registry.registerForHolder(
            BuiltInRegistries.POTION,
            Identifier.fromNamespaceAndPath(FallPotion.MOD_ID, "fall_potion_ii"),
            new Potion(
                    "fall_ii",
                    new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT), 20 * 60, 1) // Level 2 (amp 1)
            )
    );
    
    /**
     * 注册所有药水
     * 需要在主类 onInitialize 中调用
     */
    public static void initialize() {
    }
    
    /**
     * 注册药水酿造配方
     * 需要在主类 onInitialize 中调用
     */
    public static void registerBrewingRecipes() {
        // The lambda is handed to the BUILD event, so the mixes are added when Fabric builds
        // brewing recipes, not during this call.
        FabricPotionBrewingBuilder.BUILD.register((builder) -> {
            // Starts the chain; the result is this mod's own levitation holder, which the next
            // step requires as input.
            builder.addMix(
                Potions.AWKWARD,
                Items.FEATHER,
                LEVITATION_POTION
            );
            // Each step takes the holder produced by the step before, so fall potions can only be
            // brewed through this chain.
            builder.addMix(
                LEVITATION_POTION,
                Items.FERMENTED_SPIDER_EYE,
                FALL_POTION_I
            );
            // Redstone and glowstone both take FALL_POTION_I as input, so fall_long stays at amp
            // 0.
            builder.addMix(
                FALL_POTION_I,
                Items.REDSTONE,
                FALL_POTION_LONG
            );
            // For the same reason, FALL_POTION_II keeps the 60-second duration and cannot be
            // lengthened further.
            builder.addMix(
                FALL_POTION_I,
                Items.GLOWSTONE_DUST,
                FALL_POTION_II
            );
        });
    }
}
