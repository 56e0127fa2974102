// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private ItemStack iconItemStack;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
    }

    public static CreativeModeTab.Builder builder() {
        return new CreativeModeTab.Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** The icon stack, made once on first use (after the items exist). */
    public ItemStack getIconItem() {
        if (iconItemStack == null) {
            iconItemStack = iconGenerator.get();
        }
        return iconItemStack;
    }

    public List<ItemStack> getDisplayItems() {
        return Collections.unmodifiableList(displayItems);
    }

    /** Rebuilds the contents: posts BuildCreativeModeTabContentsEvent for this tab on the mod bus and keeps what was added. */
    public void buildContents(IEventBus modBus, ResourceKey<CreativeModeTab> key) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(this, key);
        modBus.post(event);
        displayItems.clear();
        displayItems.addAll(event.getEntries());
    }

    public static class Builder {
        private Component displayName;
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;

        /** title */
        public CreativeModeTab.Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        /** icon */
        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(displayName, iconGenerator);
        }
    }
}
