/*
 * Builds the second tier of the fall-potion effect with the same super arguments as FallEffectI,
 * but adds three method_5566 entries instead of two.
 */
package com.selvirel.fall.potion.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;

public class FallEffectII extends class_1291 {
    public FallEffectII() {
        super(class_4081.field_18272, 0x8B5A2B);
        // Amount 3 on field_49077 with operation field_6330, where the first tier uses 1.
        this.method_5566(
            class_5134.field_49077,
                class_2960.method_60655("fall-potion", "fall_multiplier_ii"),
                3,
            class_1322.class_1323.field_6330
        );
        // Only this tier has this entry: a negative amount, -2.5, on field_49079 under field_6328.
        this.method_5566(
                class_5134.field_49079,
                class_2960.method_60655("fall-potion", "safe_fall_ii"),
                -2.5 ,
                class_1322.class_1323.field_6328
        );
        this.method_5566(
                class_5134.field_49078,
                class_2960.method_60655("fall-potion", "gravity_ii"),
                0.04,
                class_1322.class_1323.field_6328
        );
    }
}
