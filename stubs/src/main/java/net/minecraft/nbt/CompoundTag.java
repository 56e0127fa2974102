// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values, kept in a map. */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
