package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's MobEffects, with the one effect the mods use.
 */
public class MobEffects {
    public static final Holder<MobEffect> LEVITATION = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            Identifier.fromNamespaceAndPath("minecraft", "levitation"), new MobEffect(MobEffectCategory.HARMFUL, 0xCEFFFF));
}
