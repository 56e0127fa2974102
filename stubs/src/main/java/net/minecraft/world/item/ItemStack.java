// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    /** getItem: AIR for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    /** shrink */
    public void m_41774_(int amount) {
        grow(-amount);
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** is(TagKey) */
    public boolean m_204117_(TagKey<Item> tag) {
        return m_41720_().tags.contains(tag);
    }

    public Component getHoverName() {
        return m_41720_().m_7626_(this);
    }

    /** The tooltip: the item's name, then the lines its item appends. */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        // Only the name and the item's own lines; Minecraft also adds enchantments, attribute
        // modifiers and, for advanced tooltips, the item id.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
