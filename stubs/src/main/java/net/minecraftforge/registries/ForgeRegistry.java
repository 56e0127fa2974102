// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/** A registry: entries by id in registration order. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> registryKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();
    /** Loads the class holding the host's own entries, once, before the first lookup. */
    private Runnable bootstrap;

    public ForgeRegistry(ResourceKey<Registry<V>> registryKey) {
        this.registryKey = registryKey;
    }

    void setBootstrap(Runnable bootstrap) {
        this.bootstrap = bootstrap;
    }

    private void bootstrap() {
        Runnable r = bootstrap;
        if (r != null) {
            bootstrap = null;
            r.run();
        }
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return registryKey;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        register(ResourceKey.create(registryKey, key), value);
    }

    /** Registers under the given key's id. */
    public void register(ResourceKey<V> key, V value) {
        ResourceLocation id = key.location();
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registryKey.location());
        }
        if (ids.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + registryKey.location() + ": " + id);
        }
        byId.put(id, value);
        ids.put(value, id);
        if (value instanceof EntityType<?> type) {
            // An entity type knows the id it is registered under.
            type.setId(id);
        }
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        bootstrap();
        return byId.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        bootstrap();
        // An unknown id gives null here; Forge gives the registry's default, such as air for
        // blocks and items, when it has one.
        return byId.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        bootstrap();
        return ids.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Collection<V> getValues() {
        bootstrap();
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
