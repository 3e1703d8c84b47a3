package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * Stand-in for Minecraft's Potion: the effects it gives.
 */
public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this.effects = List.of(effects);
    }

    /**
     * The name is ignored here; Minecraft's Potion keeps it.
     */
    public Potion(String name, MobEffectInstance... effects) {
        this(effects);
    }

    public List<MobEffectInstance> getEffects() {
        return effects;
    }
}
