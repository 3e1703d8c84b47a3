/*
 * Builds the first tier of the fall-potion effect: it passes a category constant and an integer to
 * class_1291, then adds two method_5566 entries, each with a "fall-potion" identifier, an amount
 * and an operation.
 */
package com.selvirel.fall.potion.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;

public class FallEffectI extends class_1291 {
    public FallEffectI() {
        super(class_4081.field_18272, 0x8B5A2B);
        this.method_5566(
            class_5134.field_49077,
            class_2960.method_60655("fall-potion", "fall_multiplier_i"),
            1,
            class_1322.class_1323.field_6330
        );
        // Amount 0.02 on field_49078; the second tier doubles it to 0.04.
        this.method_5566(
                class_5134.field_49078,
                class_2960.method_60655("fall-potion", "gravity_i"),
                0.02,
                class_1322.class_1323.field_6328
        );
    }
}
