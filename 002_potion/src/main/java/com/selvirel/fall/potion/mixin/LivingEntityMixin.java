/*
 * Patches living entities so the fall effect makes falling worse: fall damage grows, jumps shrink,
 * downward speed builds up each tick, and levitation is overridden by a fixed downward pull. Each
 * hook wraps the registered effect as a holder and only acts when the entity has that effect,
 * reading its amplifier to scale the change. Both tick hooks run at the end of tick, so they
 * adjust the velocity the entity will carry into the next tick.
 */
package com.selvirel.fall.potion.mixin;

import com.selvirel.fall.potion.registry.ModEffects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    /**
     * Replaces only the hurt call inside causeFallDamage, so the amount can be changed before it
     * is applied. Without the effect, the original amount passes through unchanged.
     */
    @Redirect(
            method = "causeFallDamage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z")
    )
    private boolean redirectFallDamage(LivingEntity entity, DamageSource source, float amount) {
        Holder<MobEffect> fallEffectHolder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT.get());

        if (entity.hasEffect(fallEffectHolder)) {
            MobEffectInstance effect = entity.getEffect(fallEffectHolder);
            int amplifier = effect.getAmplifier();
            float extra = 0;
            // The flat bonus is amplifier + 1, capped at 4 for amplifier 3 and above.
            if(amplifier == 0) {
                extra = 1.0f;
            }else if(amplifier == 1) {
                extra = 2.0f;
            }else if(amplifier == 2) {
                extra = 3.0f;
            } else {
                extra = 4.0f;
            }
            float multiplier = 1.5f + amplifier;
            // Example: level II (amplifier 1) with 5 base damage gives (5 + 2) * 2.5 = 17.5.
            float finalDamage = (amount + extra) * multiplier;
            return entity.hurt(source, finalDamage);
        }
        return entity.hurt(source, amount);
    }

    @Inject(method = "jumpFromGround", at = @At("HEAD"), cancellable = true)
    private void weakenJump(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        Holder<MobEffect> fallEffectHolder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT.get());

        if (self.hasEffect(fallEffectHolder)) {
            MobEffectInstance effect = self.getEffect(fallEffectHolder);
            int amplifier = effect.getAmplifier();
            double jumpFactor = Math.max(0.3, 0.85 - amplifier * 0.1);
            self.setDeltaMovement(self.getDeltaMovement().x, 0.42 * jumpFactor, self.getDeltaMovement().z);
            // Cancelling skips the rest of the original jump method, so only the velocity set here
            // applies.
            ci.cancel();
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void increaseFallSpeed(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        Holder<MobEffect> fallEffectHolder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT.get());

        // This only applies while airborne and moving down, so upward motion and standing still
        // are left alone.
        if (self.hasEffect(fallEffectHolder) && !self.onGround() && self.getDeltaMovement().y < 0) {
            MobEffectInstance effect = self.getEffect(fallEffectHolder);
            int amplifier = effect.getAmplifier();
            // Downward speed grows 5% per level every tick, e.g. 10% at level II, so it compounds
            // over a long fall.
            double mul = 1.0 + 0.05 * (amplifier + 1);
            self.setDeltaMovement(
                    self.getDeltaMovement().x,
                    self.getDeltaMovement().y * mul,
                    self.getDeltaMovement().z
            );
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void cancelLevitation(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        Holder<MobEffect> fallEffectHolder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT.get());
        // Levitation alone is untouched. Only with both effects is the vertical speed forced to a
        // constant downward value each tick.
        if(self.hasEffect(MobEffects.LEVITATION) && self.hasEffect(fallEffectHolder)) {
            self.setDeltaMovement(
                    self.getDeltaMovement().x,
                    -1.8,
                    self.getDeltaMovement().z
            );
        }
    }
}
