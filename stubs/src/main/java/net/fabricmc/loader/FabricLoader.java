package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.world.item.alchemy.PotionBrewing;

/**
 * Stand-in for the part of Fabric Loader and the game that starts mods: it calls the main, then
 * the client entrypoints of each fabric.mod.json on the class path, then builds brewing.
 */
public final class FabricLoader {
    public static PotionBrewing load() throws Exception {
        ClassLoader loader = FabricLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("entrypoints");
                for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                    ((ModInitializer) create(loader, main)).onInitialize();
                }
                // Client entrypoints run right after this file's main ones, on every run; Fabric
                // Loader runs every mod's main entrypoints first and client ones only on a client.
                for (JsonElement client : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) create(loader, client)).onInitializeClient();
                }
            }
        }
        PotionBrewing.Builder builder = new PotionBrewing.Builder();
        FabricPotionBrewingBuilder.BUILD.listeners().forEach(listener -> listener.accept(builder));
        return builder.build();
    }

    private static Object create(ClassLoader loader, JsonElement className) throws Exception {
        return loader.loadClass(className.getAsString()).getConstructor().newInstance();
    }
}
