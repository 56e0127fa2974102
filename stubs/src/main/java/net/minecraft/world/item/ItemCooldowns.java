// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Items a player cannot use for a while, each with the ticks it has left. */
public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public boolean m_41519_(Item item) {
        return remaining.getOrDefault(item, 0) > 0;
    }

    public void m_41524_(Item item, int ticks) {
        if (ticks > 0) {
            remaining.put(item, ticks);
        } else {
            remaining.remove(item);
        }
    }

    /** One tick passes: every cooldown counts down and ends at zero. */
    public void tick() {
        Iterator<Map.Entry<Item, Integer>> it = remaining.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Item, Integer> entry = it.next();
            int left = entry.getValue() - 1;
            if (left <= 0) {
                it.remove();
            } else {
                entry.setValue(left);
            }
        }
    }
}
