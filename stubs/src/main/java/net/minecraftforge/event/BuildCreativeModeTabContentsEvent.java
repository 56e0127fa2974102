// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus once per creative tab; listeners add the tab's items in order. */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    /**
     * The tab is dropped; Forge's event returns it from getTab.
     */
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /** accept(ItemLike): adds one stack of the item to the tab's contents. */
    public void m_246326_(ItemLike item) {
        entries.add(new ItemStack(item));
    }

    public List<ItemStack> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
