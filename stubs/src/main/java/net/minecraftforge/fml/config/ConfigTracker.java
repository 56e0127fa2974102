// Stand-in for Forge's net.minecraftforge.fml.config.ConfigTracker: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    public List<ModConfig> configs(ModConfig.Type type) {
        return configs.stream().filter(c -> c.getType() == type).toList();
    }

    /** Loads every tracked config of this type from configDir/<modid>-<type>.toml (written with defaults when missing). */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs(type)) {
            config.getSpec().load(configDir.resolve(config.getFileName()));
        }
    }
}
