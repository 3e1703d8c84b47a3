package net.fabricmc.fabric.api.registry;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.item.alchemy.PotionBrewing;

/**
 * Stand-in for Fabric API's brewing event, told when brewing recipes are built.
 */
public interface FabricPotionBrewingBuilder {
    Event<Consumer<PotionBrewing.Builder>> BUILD = new Event<>();
}
