/*
 * Deferred register for mob effects under the mod id, holding the single fall effect. The supplier
 * only resolves after registration, so get() must not be called before then.
 */
package com.selvirel.fall.potion.registry;

import com.selvirel.fall.potion.FallPotion;
import com.selvirel.fall.potion.effect.FallEffect;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> REGISTER =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, FallPotion.MOD_ID);

    public static final Supplier<MobEffect> FALL_EFFECT =
            REGISTER.register("fall_effect", FallEffect::new);
}
