package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's Items, with the brewing ingredients the mods use.
 */
public class Items {
    public static final Item FEATHER = new Item();
    public static final Item FERMENTED_SPIDER_EYE = new Item();
    public static final Item REDSTONE = new Item();
    public static final Item GLOWSTONE_DUST = new Item();
}
