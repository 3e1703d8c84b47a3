package net.minecraft.resources;

/**
 * Stand-in for Minecraft's Identifier: a namespace and a path.
 */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // No character check here, unlike Minecraft, which throws.
        return new Identifier(namespace, path);
    }
}
