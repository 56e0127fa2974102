// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    /**
     * Shared by all mods, unlike Forge's per-mod buses.
     */
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** The mod bus: registry, attribute, renderer and creative-tab events are fired on it by the loader. */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
