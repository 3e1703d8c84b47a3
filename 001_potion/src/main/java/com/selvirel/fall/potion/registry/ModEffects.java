/*
 * Holds the one fall effect instance and registers it under the mod's namespace as fall_effect;
 * the mixin and the potions refer to this same instance.
 */
package com.selvirel.fall.potion.registry;

import com.selvirel.fall.potion.FallPotion;
import com.selvirel.fall.potion.effect.FallEffect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class ModEffects {
    // 下坠药水效果
    public static final MobEffect FALL_EFFECT = new FallEffect();
    
    /**
     * 注册所有特效
     * 需要在主类 onInitialize 中调用
     */
    public static void initialize() {
        // 注册下坠效果
        Registry.register(
                BuiltInRegistries.MOB_EFFECT,
                Identifier.fromNamespaceAndPath(FallPotion.MOD_ID, "fall_effect"),
                FALL_EFFECT
        );
    }
}
