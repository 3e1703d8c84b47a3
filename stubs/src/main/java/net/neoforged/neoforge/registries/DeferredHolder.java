package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for NeoForge's DeferredHolder: a value bound when its registry is filled.
 */
public class DeferredHolder<T> implements Holder<T>, Supplier<T> {
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(Identifier id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void register(Registry<T> registry) {
        value = Registry.register(registry, id, factory.get());
    }

    @Override
    public T value() {
        // Throws NullPointerException here; NeoForge throws IllegalStateException.
        return Objects.requireNonNull(value, () -> "Not registered yet: " + id);
    }

    @Override
    public T get() {
        return value();
    }
}
