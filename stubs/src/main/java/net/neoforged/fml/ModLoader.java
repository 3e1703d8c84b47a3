package net.neoforged.fml;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in for the part of FML and NeoForge that starts a mod: it constructs the @Mod class with
 * a mod bus, tells that bus to register mob effects, then potions, then builds brewing on
 * NeoForge's bus.
 */
public final class ModLoader {
    public static PotionBrewing load(Class<?> modClass) throws ReflectiveOperationException {
        Objects.requireNonNull(modClass.getAnnotation(Mod.class), "not a @Mod class");
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterEvent(BuiltInRegistries.MOB_EFFECT));
        modBus.post(new RegisterEvent(BuiltInRegistries.POTION));
        PotionBrewing.Builder builder = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder));
        return builder.build();
    }
}
