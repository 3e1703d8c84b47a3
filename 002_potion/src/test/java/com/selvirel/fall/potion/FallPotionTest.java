/*
 * Checks the NeoForge part of the same fall effect mod: registering the effect and its potions,
 * the brewing chain up to level II fall, fall damage that grows with the level, weakened jumps,
 * faster falling and levitation held down. Setup runs once and leaves two shared values, the
 * brewing table and a holder for the registered effect. FALL_EFFECT is read only after load has
 * fired the registry events, so setup has to finish before any test touches the mod's entries.
 */
package com.selvirel.fall.potion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvirel.fall.potion.registry.ModEffects;
import com.selvirel.fall.potion.registry.ModPotions;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The NeoForge part's jobs, with the mod constructed by the stand-in FML and the mixin agent on.
 */
class FallPotionTest {
    private static final MobEffectInstance LEVITATION = new MobEffectInstance(MobEffects.LEVITATION, 600, 0);
    private static PotionBrewing brewing;
    private static Holder<MobEffect> fall;

    @BeforeAll
    static void start() throws Exception {
        // Fails unless FallPotion carries @Mod and has a public constructor taking an IEventBus.
        brewing = ModLoader.load(FallPotion.class);
        // Must follow load, which fires the registry events that bind the mod's entries.
        fall = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT.get());
    }

    /** An airborne entity under the given effects. */
    private static LivingEntity falling(double ySpeed, MobEffectInstance... effects) {
        LivingEntity entity = new LivingEntity();
        for (MobEffectInstance effect : effects) {
            entity.addEffect(effect);
        }
        entity.setOnGround(false);
        entity.setDeltaMovement(0, ySpeed, 0);
        return entity;
    }

    private static MobEffectInstance fall(int amplifier) {
        return new MobEffectInstance(fall, 1200, amplifier);
    }

    /** The damage of a 7-block fall: 4 beyond the safe 3. */
    private static float fallDamage(MobEffectInstance... effects) {
        LivingEntity entity = falling(0, effects);
        // Multiplier 1: with no effect LivingEntity charges ceil(4 × 1) = 4 and passes that whole
        // number to hurt, so fractional losses below must come from the effect's handling.
        entity.causeFallDamage(7, 1.0f, new DamageSource());
        return 20 - entity.getHealth();
    }

    private static double afterTick(LivingEntity entity) {
        entity.tick();
        return entity.getDeltaMovement().y;
    }

    private static double jump(MobEffectInstance effect) {
        LivingEntity entity = falling(0, effect);
        entity.jumpFromGround();
        return entity.getDeltaMovement().y;
    }

    private static Holder<Potion> brew(Holder<Potion> potion, Item ingredient, Holder<MobEffect> effect,
            int duration, int amplifier) {
        // orElseThrow fails the test when no mix matches; only the result's first effect is then
        // checked.
        Holder<Potion> result = brewing.mix(ingredient, potion).orElseThrow();
        MobEffectInstance only = result.value().getEffects().get(0);
        assertSame(effect.value(), only.getEffect().value());
        assertEquals(duration, only.getDuration());
        assertEquals(amplifier, only.getAmplifier());
        return result;
    }

    private static Identifier id(String path) {
        // Ids here use the underscore namespace, unlike the Fabric tests.
        return Identifier.fromNamespaceAndPath("fall_potion", path);
    }

    @Test
    void startRegistersTheEffectThenThePotions() {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.getValue(id("fall_effect"));
        assertSame(ModEffects.FALL_EFFECT.get(), effect);
        assertEquals(MobEffectCategory.HARMFUL, effect.getCategory());
        assertEquals(0x8B5A2B, effect.getColor());
        // assertSame ties each id to the very object the mod's holder gives; the ids are
        // levitation, fall and fall_ii.
        assertSame(ModPotions.LEVITATION_POTION.value(), BuiltInRegistries.POTION.getValue(id("levitation")));
        assertSame(ModPotions.FALL_POTION_I.value(), BuiltInRegistries.POTION.getValue(id("fall")));
        assertSame(ModPotions.FALL_POTION_II.value(), BuiltInRegistries.POTION.getValue(id("fall_ii")));
    }

    @Test
    void brewsTheChain() {
        Holder<Potion> levitation = brew(Potions.AWKWARD, Items.FEATHER, MobEffects.LEVITATION, 600, 0);
        Holder<Potion> fallI = brew(levitation, Items.FERMENTED_SPIDER_EYE, fall, 1200, 0);
        brew(fallI, Items.GLOWSTONE_DUST, fall, 1200, 1);
    }

    @Test
    void pairsWithoutARecipeBrewNothing() {
        assertTrue(brewing.mix(Items.FERMENTED_SPIDER_EYE, Potions.AWKWARD).isEmpty());
        // Mixes match by potion value, so passing the mod's own holder finds fall I; redstone must
        // give nothing from it.
        assertTrue(brewing.mix(Items.REDSTONE, ModPotions.FALL_POTION_I).isEmpty());
    }

    @Test
    void fallDamageGrowsWithTheEffect() {
        // Amplifier 1: 4 blocks plus 2 more, times 2.5, is 15.
        assertEquals((4 + 2) * 2.5f, fallDamage(fall(1)));
    }

    @Test
    void fallDamageExtraIsOneTwoThreeThenFour() {
        // Expected losses follow (4 + amplifier + 1) × (amplifier + 1.5): at amplifier 0, 5 × 1.5
        // = 7.5.
        assertEquals((4 + 1) * 1.5f, fallDamage(fall(0)));
        // 7 × 3.5 = 24.5.
        assertEquals((4 + 3) * 3.5f, fallDamage(fall(2)));
        // 8 × 4.5 = 36.
        assertEquals((4 + 4) * 4.5f, fallDamage(fall(3)));
    }

    @Test
    void withoutTheEffectFallDamagePassesThrough() {
        // ceil((7 − 3) × 1) = 4, unchanged.
        assertEquals(4, fallDamage());
    }

    @Test
    void jumpIsWeakened() {
        // Amplifier 1 keeps 0.75 of the 0.42 jump, 0.315.
        assertEquals(0.42 * 0.75, jump(fall(1)), 1e-9);
    }

    @Test
    void jumpFactorHasAFloorOfThreeTenths() {
        // Amplifier 10 is held at the floor: 0.42 × 0.3 = 0.126.
        assertEquals(0.42 * 0.3, jump(fall(10)), 1e-9);
    }

    @Test
    void fallsFasterWhileAirborneAndMovingDown() {
        double plain = afterTick(falling(-0.5));
        // From −0.5, plain gravity gives −0.5684; times 1.1 is about −0.6252.
        assertEquals(plain * 1.1, afterTick(falling(-0.5, fall(1))), 1e-9);
    }

    @Test
    void speedIsUntouchedOnTheGroundOrRising() {
        LivingEntity grounded = falling(-0.5, fall(1));
        grounded.setOnGround(true);
        // On the ground with no levitation, tick changes nothing.
        assertEquals(-0.5, afterTick(grounded));
        assertEquals(afterTick(falling(0.5)), afterTick(falling(0.5, fall(1))));
    }

    @Test
    void levitationWithTheEffectIsHeldAtMinusOnePointEight() {
        // Levitation alone would give −3 + (0.05 + 3) × 0.2 = −2.39; with the effect the result
        // must be exactly −1.8.
        assertEquals(-1.8, afterTick(falling(-3, LEVITATION, fall(0))));
    }

    @Test
    void levitationAloneStillRises() {
        // From rest, (0.05 − 0) × 0.2 = 0.01 upward.
        assertTrue(afterTick(falling(0, LEVITATION)) > 0);
    }
}
