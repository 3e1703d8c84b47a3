package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's Registry: values by id.
 */
public class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        // A repeated id overwrites here; Minecraft's registry throws instead.
        registry.entries.put(id, value);
        return value;
    }

    public static <T> Holder<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.wrapAsHolder(register(registry, id, value));
    }

    public Holder<T> wrapAsHolder(T value) {
        return () -> value;
    }

    public T getValue(Identifier id) {
        return entries.get(id);
    }
}
