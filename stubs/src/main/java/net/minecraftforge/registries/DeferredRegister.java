// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every register attached to a bus with register(IEventBus), in attach order. */
    private static final List<DeferredRegister<?>> ATTACHED = new ArrayList<>();

    private final ForgeRegistry<T> registry;
    private final String namespace;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private IEventBus bus;
    private boolean registered;

    private DeferredRegister(ForgeRegistry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistries.registry(key), modid);
    }

    /** Adds an entry; the supplier is called when the registration fires. */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (registered) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after the registration fired");
        }
        ResourceLocation id = new ResourceLocation(namespace, name);
        ResourceKey<T> key = ResourceKey.create(registry.getRegistryKey(), id);
        RegistryObject<T> ro = new RegistryObject<>(id, key);
        for (RegistryObject<T> existing : entries.keySet()) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        entries.put(ro, sup);
        return (RegistryObject<I>) ro;
    }

    /** Attaches this register to a bus; its entries are created when the loader fires registration on that bus. */
    public void register(IEventBus bus) {
        if (this.bus != null) {
            throw new IllegalStateException("DeferredRegister for " + namespace + " is already attached to a bus");
        }
        // Unlike Forge, this adds no listener to the bus; entries appear only when
        // fireRegistration is called for it.
        this.bus = bus;
        ATTACHED.add(this);
    }

    private void createEntries() {
        registered = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().getKey(), value);
            e.getKey().bind(value);
        }
    }

    /**
     * The loader's registry step: creates the entries of every register attached to this bus,
     * blocks first, then items, then the other registries by name (the host's order).
     */
    public static void fireRegistration(IEventBus bus) {
        List<DeferredRegister<?>> due = new ArrayList<>();
        for (DeferredRegister<?> dr : ATTACHED) {
            if (dr.bus == bus && !dr.registered) {
                due.add(dr);
            }
        }
        due.sort(Comparator.comparingInt((DeferredRegister<?> dr) -> order(dr.registry.getRegistryKey().location()))
                .thenComparing(dr -> dr.registry.getRegistryKey().location().toString()));
        for (DeferredRegister<?> dr : due) {
            dr.createEntries();
        }
    }

    private static int order(ResourceLocation registryId) {
        return switch (registryId.toString()) {
            case "minecraft:block" -> 0;
            case "minecraft:item" -> 1;
            default -> 2;
        };
    }
}
