// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private T value;

    RegistryObject(ResourceLocation id, ResourceKey<T> key) {
        this.id = id;
        this.key = key;
    }

    void bind(T value) {
        this.value = value;
    }

    /** The created entry; present once the registry registration has fired. */
    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** The same key instance on every call; the registry stores this instance for the entry. */
    public ResourceKey<T> getKey() {
        return key;
    }
}
