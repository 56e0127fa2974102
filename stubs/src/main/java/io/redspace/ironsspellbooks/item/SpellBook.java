// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.item.SpellBook: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A spell book with a number of spell slots and the attribute bonuses it gives, shown in its tooltip. */
public class SpellBook extends Item {
    private final int spellSlots;
    private final List<AttributeContainer> attributes = new ArrayList<>();

    public SpellBook(int spellSlots, Item.Properties properties) {
        super(properties);
        this.spellSlots = spellSlots;
    }

    /** Keeps these bonuses (replacing any earlier ones). */
    public SpellBook withSpellbookAttributes(AttributeContainer... attributes) {
        this.attributes.clear();
        Collections.addAll(this.attributes, attributes);
        return this;
    }

    public List<AttributeContainer> getSpellbookAttributes() {
        return Collections.unmodifiableList(attributes);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("Spell Slots: " + spellSlots));
        if (!attributes.isEmpty()) {
            tooltip.add(Component.m_237113_("When in Spellbook Slot:"));
            for (AttributeContainer attribute : attributes) {
                tooltip.add(Component.m_237113_(" " + attribute.describe()));
            }
        }
    }
}
