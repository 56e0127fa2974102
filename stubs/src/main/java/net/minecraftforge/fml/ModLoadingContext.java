// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One shared instance; Forge keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** The id of the mod being constructed; the loader sets it before constructing the @Mod class. */
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void setActiveNamespace(String modId) {
        this.activeNamespace = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, activeNamespace));
    }
}
