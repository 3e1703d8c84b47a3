/*
 * Harmful status effect with a brown tint; its gameplay effects live in the mixin.
 */
package com.selvirel.fall.potion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FallEffect extends MobEffect {
    public FallEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B5A2B);
    }
}
