// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new HashMap<>();

    /**
     * Only these three fields exist here; Forge's ForgeRegistries declares many more.
     */
    public static final IForgeRegistry<Block> BLOCKS = registry(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "block")));
    public static final IForgeRegistry<Item> ITEMS = registry(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "item")));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = registry(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "entity_type")));

    static {
        // The host's own blocks and items (vanilla and Iron's Spells) are registered by loading their classes, done before the first lookup.
        ((ForgeRegistry<Block>) BLOCKS).setBootstrap(() -> {
            load("net.minecraft.world.level.block.Blocks");
            load("io.redspace.ironsspellbooks.registries.BlockRegistry");
        });
        ((ForgeRegistry<Item>) ITEMS).setBootstrap(() -> {
            load("net.minecraft.world.item.Items");
            load("io.redspace.ironsspellbooks.registries.ItemRegistry");
        });
        ((ForgeRegistry<EntityType<?>>) ENTITY_TYPES).setBootstrap(() -> load("net.minecraft.world.entity.EntityType"));
    }

    private static void load(String className) {
        try {
            Class.forName(className, true, ForgeRegistries.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The registry for a registry key (e.g. Registries.f_279569_ for creative tabs), made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ForgeRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) REGISTRIES.computeIfAbsent(key.location(), id -> new ForgeRegistry<>((ResourceKey<Registry<T>>) key));
    }
}
