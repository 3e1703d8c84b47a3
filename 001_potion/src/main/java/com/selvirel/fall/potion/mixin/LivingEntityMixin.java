/*
 * Patches LivingEntity so the fall effect changes falling and jumping according to its amplifier.
 * Each hook checks for the effect, reads the amplifier, and either passes the value through or
 * replaces it. The causeFallDamage hooks raise the fall distance at entry and scale the first
 * stored int, or cancel the method when levitation is also active. The two tick hooks speed up
 * descent and force a fast drop under levitation. The jumpFromGround hook replaces vanilla jump
 * velocity. No state is shared between hooks.
 */
package com.selvirel.fall.potion.mixin;

import com.selvirel.fall.potion.registry.ModEffects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    // 1. 按等级放大摔落伤害
    @ModifyVariable(method = "causeFallDamage", at = @At(value = "STORE", ordinal = 0), ordinal = 0)
    private int modifyFallDamage(int originalDamage) {
        // The double cast is needed because the mixin class is not a LivingEntity at compile time;
        // at runtime this is the patched entity.
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT))) {
            // getEffect is only read after hasEffect passes, so effect is present here.
            MobEffectInstance effect = self.getEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT));
            int amplifier = effect.getAmplifier();
            
            // 伤害倍率：amp + 1
            float multiplier = amplifier + 1.0f;
            // The multiplier is amplifier + 1, so amp 0 leaves damage unchanged and amp 1 turns 3
            // into 6; the int cast truncates any fraction.
            return (int) (originalDamage * multiplier);
        }
        return originalDamage;
    }

    // 2. 按等级增加摔落距离
    @ModifyVariable(method = "causeFallDamage", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private double modifySafeFallDistance(double fallDistance) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT))) {
            MobEffectInstance effect = self.getEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT));
            int level = effect.getAmplifier();
            
            // amp 1~3 -> 增加 5.5；amp 4 及以上 -> 增加 6.0；amp 0 不变
            double increase = 0.0;
            // Steps by amplifier: amp 0 adds nothing, amp 1 to 3 add 5.5, amp 4 and above add 6.0;
            // a negative amplifier falls through to 0.
            if (level >= 1 && level <= 3) {
                increase = 5.5;
            } else if (level >= 4) {
                increase = 6.0;
            }
            
            // The raised distance is what the rest of causeFallDamage sees, so a 3.0 fall at amp 1
            // is handled as 8.5.
            return fallDistance + increase;
        }
        return fallDistance;
    }

    // 3. 下落时按等级加快下落速度
    @Inject(method = "tick", at = @At("TAIL"))
    private void applyGravityEffect(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT))) {
            MobEffectInstance effect = self.getEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT));
            int amplifier = effect.getAmplifier();

            // Runs only while airborne and already moving down, so jumps and ground movement are
            // left alone.
            if (!self.onGround() && self.getDeltaMovement().y < 0) {
                // 公式：1.0 + 0.05 * (amp + 1)
                double dragFactor = 1.0 + 0.05 * (amplifier + 1);
                
                // Multiplying keeps y negative and compounds every tick: at amp 1 the factor is
                // 1.10, so -0.5 becomes -0.55, then -0.605.
                self.setDeltaMovement(
                    self.getDeltaMovement().x,
                    self.getDeltaMovement().y * dragFactor, 
                    self.getDeltaMovement().z
                );
            }
        }
    }

    // 4. 取消漂浮药水效果
    @Inject(method = "tick", at = @At("TAIL"))
    private void cancelLevitation(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(MobEffects.LEVITATION) && self.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT))) {
            double newY = self.getDeltaMovement().y;
            // Upward motion from levitation is first cut to zero.
            if (newY > 0) newY = 0.0; // 必须向下
            // The min then pins y at -2.0 or lower every tick: 0.3 becomes -2.0, while -3.0 stays
            // -3.0.
            newY = Math.min(newY, -2.0); // 基础最小下落速度 (-2.0)
            self.setDeltaMovement(self.getDeltaMovement().x, newY, self.getDeltaMovement().z);
        }
    }

    // 5. 防止漂浮时摔落伤害
    @Inject(method = "causeFallDamage", at = @At("HEAD"), cancellable = true)
    private void preventFallDamage(double fallDistance, float damageMultiplier, DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(MobEffects.LEVITATION) && self.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT))) {
            // Setting a return value on this cancellable hook ends causeFallDamage with false, so
            // no fall damage applies while both effects are active, matching the forced drop
            // above.
            cir.setReturnValue(false);
        }
    }

    // 6. 动态化精准跳跃弱化
    @Inject(method = "jumpFromGround", at = @At("HEAD"), cancellable = true)
    private void weakenJump(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT))) {
            MobEffectInstance effect = self.getEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(ModEffects.FALL_EFFECT));
            int amplifier = effect.getAmplifier();
            
            // 跳跃力度从 0.76 随等级减弱，但最低 0.2 保证还有个高度
            double factor = Math.max(0.20, 0.76 - 0.05 * amplifier); 
            
            double newY = 0.42 * factor;
            // Only y is replaced; the current x and z motion are kept.
            self.setDeltaMovement(self.getDeltaMovement().x, newY, self.getDeltaMovement().z);
            // Cancelling skips the vanilla jump body, so this y is the only vertical change a jump
            // makes.
            ci.cancel();
        }
    }
}
