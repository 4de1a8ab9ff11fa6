package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Holder: a registered value with its key. */
public record Holder<T>(ResourceKey<T> key, T m_203334_) {

    public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
}
