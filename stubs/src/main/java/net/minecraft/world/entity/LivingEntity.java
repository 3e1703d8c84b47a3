package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's LivingEntity: effects, health, movement, falling and jumping in their
 * plainest form, with the methods that the mods' mixins target.
 */
public class LivingEntity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround = true;
    private float health = 20;

    public void addEffect(MobEffectInstance instance) {
        // Replaces any instance of the same effect; Minecraft keeps the stronger or longer one.
        effects.put(instance.getEffect().value(), instance);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect.value());
    }

    /** One point of damage a block beyond a safe 3; answers whether the entity was hurt. */
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        return damage > 0 && hurt(source, damage);
    }

    public boolean hurt(DamageSource source, float amount) {
        // Health may go below zero here; Minecraft clamps it at zero.
        health -= amount;
        return true;
    }

    public float getHealth() {
        return health;
    }

    /** Plain gravity while airborne, or a push upward under levitation. */
    public void tick() {
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        double y = deltaMovement.y;
        if (levitation != null) {
            y += (0.05 * (levitation.getAmplifier() + 1) - y) * 0.2;
        } else if (!onGround) {
            y = (y - 0.08) * 0.98;
        }
        setDeltaMovement(deltaMovement.x, y, deltaMovement.z);
    }

    public void jumpFromGround() {
        setDeltaMovement(deltaMovement.x, 0.42, deltaMovement.z);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }
}
