/*
 * Registrations land in an insertion-ordered map plus an identity-keyed reverse map, so getKey and
 * getHolder find only the exact instance registered.
 */
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's ForgeRegistry: ids and values in registration order, one registry per registry key. */
public class ForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_KEY = new HashMap<>();

    private final ResourceKey<? extends Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<? extends Registry<V>> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) BY_KEY.computeIfAbsent(key.m_135782_(), k -> new ForgeRegistry<>(key));
    }

    public void register(ResourceLocation id, V value) {
        values.put(id, value);
        keys.put(value, id);
    }

    @Nullable
    public ResourceLocation getKey(V value) { return keys.get(value); }

    public Collection<V> getValues() { return values.values(); }

    public Optional<Holder<V>> getHolder(V value) {
        return Optional.ofNullable(keys.get(value)).map(id -> new Holder<>(ResourceKey.m_135785_(key, id), value));
    }
}
