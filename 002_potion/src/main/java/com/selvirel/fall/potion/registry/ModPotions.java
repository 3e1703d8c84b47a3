/*
 * Registers three potions and a brewing chain between them. Awkward potion plus feather gives
 * levitation, a fermented spider eye turns that into the fall potion, and glowstone upgrades it to
 * level II. The fall potion suppliers call the effect supplier, so the effect must be registered
 * before they run.
 */
package com.selvirel.fall.potion.registry;

import com.selvirel.fall.potion.FallPotion;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPotions {

    public static final DeferredRegister<Potion> REGISTER =
            DeferredRegister.create(Registries.POTION, FallPotion.MOD_ID);

    public static final Holder<Potion> LEVITATION_POTION = REGISTER.register("levitation",
            () -> new Potion(
                    new MobEffectInstance(MobEffects.LEVITATION, 600, 0)
            ));

    /**
     * 1200 ticks is one minute; amplifier 0 is level I.
     */
    public static final Holder<Potion> FALL_POTION_I = REGISTER.register("fall",
            () -> new Potion(
                    new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT.get()),1200, 0)
            ));

    public static final Holder<Potion> FALL_POTION_II = REGISTER.register("fall_ii",
            () -> new Potion(
                    new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT.get()),1200 , 1)
            ));


    /**
     * The mixes chain, so level II is reachable only from level I, which in turn needs the
     * levitation potion.
     */
    public static void registerBrewingRecipes(PotionBrewing.Builder builder) {
        builder.addMix(Potions.AWKWARD, Items.FEATHER, LEVITATION_POTION);
        builder.addMix(LEVITATION_POTION, Items.FERMENTED_SPIDER_EYE, FALL_POTION_I);
        builder.addMix(FALL_POTION_I, Items.GLOWSTONE_DUST, FALL_POTION_II);
    }
}
