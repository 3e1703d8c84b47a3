/*
 * Checks the Fabric part of a mod whose harmful fall effect makes falls hurt more, speeds up
 * downward motion, weakens jumps and replaces levitation's lift, along with the potions and
 * brewing mixes that give it. The one-time setup runs the mod's entrypoints and keeps three shared
 * values: what was printed to standard error, the brewing table that results, and a holder for the
 * registered effect. Entity tests build an airborne LivingEntity with chosen effects through
 * falling. They then act on it once, by a tick, a fall or a jump, and compare the health lost or
 * the vertical speed with the numbers the effect should give.
 */
package com.selvirel.fall.potion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvirel.fall.potion.registry.ModEffects;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.loader.FabricLoader;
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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Fabric part's jobs, with the mod started by the stand-in Fabric loader and the mixin agent on.
 */
class FallPotionTest {
    /**
     * Amplifier 0; tests only add it to entities and never change it, so one instance serves them
     * all.
     */
    private static final MobEffectInstance LEVITATION = new MobEffectInstance(MobEffects.LEVITATION, 600, 0);
    /**
     * Everything written to System.err while load ran; the startup test looks for the mod's loaded
     * message in it.
     */
    private static String log;
    /**
     * Built once, after every entrypoint has had its chance to add mixes; every brewing lookup in
     * the tests goes through it.
     */
    private static PotionBrewing brewing;
    /**
     * LivingEntity keys effects by the holder's value, so effects added through this fresh wrapper
     * are found by any holder of the same effect.
     */
    private static Holder<MobEffect> fall;

    /**
     * Runs once before any test: System.err points at an in-memory buffer only while load runs,
     * then the real stream is put back.
     */
    @BeforeAll
    static void start() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        brewing = FabricLoader.load();
        // Restored before the buffer is read, so output from the tests themselves is neither
        // captured nor lost.
        System.setErr(err);
        log = captured.toString();
        fall = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT);
    }

    /** An airborne entity under the given effects. */
    private static LivingEntity falling(double ySpeed, MobEffectInstance... effects) {
        LivingEntity entity = new LivingEntity();
        for (MobEffectInstance effect : effects) {
            entity.addEffect(effect);
        }
        // A new LivingEntity starts on the ground, and tick applies gravity only when it is not,
        // so the entity is lifted off here.
        entity.setOnGround(false);
        entity.setDeltaMovement(0, ySpeed, 0);
        return entity;
    }

    private static MobEffectInstance fall(int amplifier) {
        return new MobEffectInstance(fall, 1200, amplifier);
    }

    /** The damage of a fall at a damage multiplier of 2, so that each half block counts. */
    private static float fallDamage(double distance, MobEffectInstance... effects) {
        LivingEntity entity = falling(0, effects);
        // LivingEntity charges ceil((distance − 3) × 2), so a plain 7.5-block fall costs ceil(9.0)
        // = 9.
        entity.causeFallDamage(distance, 2.0f, new DamageSource());
        // Health starts at 20 and hurt subtracts with no floor, so even a loss past 20, such as
        // 60, reads back in full.
        return 20 - entity.getHealth();
    }

    private static double afterTick(LivingEntity entity) {
        entity.tick();
        return entity.getDeltaMovement().y;
    }

    /**
     * LivingEntity sets y to 0.42 on a jump, so any other value comes from how the effects are
     * handled.
     */
    private static double jump(MobEffectInstance... effects) {
        LivingEntity entity = falling(0, effects);
        entity.jumpFromGround();
        return entity.getDeltaMovement().y;
    }

    /**
     * Returns the mixed potion so that calls can chain from one step of the recipe chain to the
     * next.
     */
    private static Holder<Potion> brew(Holder<Potion> potion, Item ingredient, Holder<MobEffect> effect,
            int duration, int amplifier) {
        // orElseThrow fails the test when no mix matches this ingredient and potion.
        Holder<Potion> result = brewing.mix(ingredient, potion).orElseThrow();
        // Only the first effect is checked; a potion with no effects fails here with an index
        // error.
        MobEffectInstance only = result.value().getEffects().get(0);
        assertSame(effect.value(), only.getEffect().value());
        assertEquals(duration, only.getDuration());
        assertEquals(amplifier, only.getAmplifier());
        return result;
    }

    /**
     * This part's ids use the hyphenated namespace; the NeoForge tests look ids up under
     * fall_potion instead.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("fall-potion", path);
    }

    @Test
    void startRegistersTheEffectAndPotionsAndLogs() {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.getValue(id("fall_effect"));
        assertSame(ModEffects.FALL_EFFECT, effect);
        assertEquals(MobEffectCategory.HARMFUL, effect.getCategory());
        assertEquals(0x8B5A2B, effect.getColor());
        // Each id must resolve; a missing one gives null, and its name becomes the failure
        // message.
        for (String potion : new String[] {"levitation_potion", "fall_potion_i", "fall_long", "fall_potion_ii"}) {
            assertTrue(BuiltInRegistries.POTION.getValue(id(potion)) != null, potion);
        }
        // The whole log is the failure message, so a failure shows what was actually printed.
        assertTrue(log.contains("Fall Potion mod loaded with dynamic scaling!"), log);
    }

    @Test
    void brewsTheChain() {
        Holder<Potion> levitation = brew(Potions.AWKWARD, Items.FEATHER, MobEffects.LEVITATION, 600, 0);
        Holder<Potion> fallI = brew(levitation, Items.FERMENTED_SPIDER_EYE, fall, 1200, 0);
        // Both steps start from fall I: redstone gives 3000 ticks at the same level, while
        // glowstone raises the amplifier to 1 and keeps 1200.
        brew(fallI, Items.REDSTONE, fall, 3000, 0);
        brew(fallI, Items.GLOWSTONE_DUST, fall, 1200, 1);
    }

    @Test
    void pairsWithoutARecipeBrewNothing() {
        // Fermented spider eye turns levitation into fall but has no mix with the awkward potion
        // itself.
        assertTrue(brewing.mix(Items.FERMENTED_SPIDER_EYE, Potions.AWKWARD).isEmpty());
        // Glowstone on levitation, itself made from awkward and feather, gives nothing.
        assertTrue(brewing.mix(Items.GLOWSTONE_DUST, brewing.mix(Items.FEATHER, Potions.AWKWARD).get()).isEmpty());
    }

    @Test
    void fallDamageGrowsWithTheEffect() {
        // 3 blocks plus 5.5 is 5.5 beyond the safe 3, doubled, then times amplifier 1 + 1.
        assertEquals(11 * 2, fallDamage(3, fall(1)));
    }

    @Test
    void fallDistanceAddsNothingAtZeroThenFiveAndAHalfThenSix() {
        // Amplifier 0 adds no distance and multiplies by 1: ceil((7.5 − 3) × 2) = 9, as without
        // the effect.
        assertEquals(9, fallDamage(7.5, fall(0)));
        // Amplifier 3 adds the same 5.5 blocks as amplifier 1: (5.5 × 2) × (3 + 1) = 44.
        assertEquals(11 * 4, fallDamage(3, fall(3)));
        // At amplifier 4 the added distance is 6: (6 × 2) × (4 + 1) = 60.
        assertEquals(12 * 5, fallDamage(3, fall(4)));
    }

    @Test
    void fallsFasterWhileAirborneAndMovingDown() {
        // Plain gravity from −0.5 gives (−0.5 − 0.08) × 0.98 = −0.5684, so at amplifier 1 about
        // −0.6252 is expected.
        double plain = afterTick(falling(-0.5));
        assertEquals(plain * 1.1, afterTick(falling(-0.5, fall(1))), 1e-9);
    }

    @Test
    void speedIsUntouchedOnTheGroundOrRising() {
        LivingEntity grounded = falling(-0.5, fall(1));
        grounded.setOnGround(true);
        // On the ground with no levitation, tick leaves the speed as it was.
        assertEquals(-0.5, afterTick(grounded));
        // Rising from 0.5, both should give (0.5 − 0.08) × 0.98 = 0.4116.
        assertEquals(afterTick(falling(0.5)), afterTick(falling(0.5, fall(1))));
    }

    @Test
    void levitationWithTheEffectIsHeldDownAndTakesNoFallDamage() {
        LivingEntity entity = falling(0, LEVITATION, fall(0));
        // Levitation alone would pull the speed from 0 toward +0.05; with the effect it must be
        // exactly −2.0.
        assertEquals(-2.0, afterTick(entity));
        // Without the effect a 20-block fall would cost ceil(17 × 1) = 17; here it must report no
        // hurt at all.
        assertFalse(entity.causeFallDamage(20, 1.0f, new DamageSource()));
        assertEquals(20, entity.getHealth());
    }

    @Test
    void levitationAloneStillRises() {
        assertTrue(afterTick(falling(0, LEVITATION)) > 0);
    }

    @Test
    void jumpIsWeakened() {
        // Amplifier 2 leaves 0.66 of the 0.42 jump, about 0.277.
        assertEquals(0.42 * 0.66, jump(fall(2)), 1e-9);
    }

    @Test
    void jumpFactorHasAFloorOfOneFifth() {
        // Amplifier 20 is held to the floor factor: 0.42 × 0.2 = 0.084.
        assertEquals(0.42 * 0.2, jump(fall(20)), 1e-9);
    }

    @Test
    void withoutTheEffectNothingChanges() {
        assertEquals(9, fallDamage(7.5));
        assertEquals((-0.5 - 0.08) * 0.98, afterTick(falling(-0.5)), 1e-9);
        // No tolerance is needed: with no effect the speed is exactly the literal 0.42 that
        // LivingEntity sets.
        assertEquals(0.42, jump());
    }
}
