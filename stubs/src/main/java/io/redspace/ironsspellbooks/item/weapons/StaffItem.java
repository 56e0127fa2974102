// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.item.weapons.StaffItem: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.item.weapons;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A staff: an item with a {@link StaffTier} whose stats it shows in its tooltip. */
public class StaffItem extends Item {
    private final StaffTier tier;

    public StaffItem(Item.Properties properties, StaffTier tier) {
        super(properties);
        this.tier = tier;
    }

    /** The staff lines: its main-hand attack damage, attack speed and attribute bonuses. */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("When in Main Hand:"));
        tooltip.add(Component.m_237113_(" " + AttributeContainer.formatBonus(tier.getAttackDamageBonus(), false) + " Attack Damage"));
        tooltip.add(Component.m_237113_(" " + AttributeContainer.formatBonus(tier.getSpeed(), false) + " Attack Speed"));
        for (AttributeContainer attribute : tier.getAdditionalAttributes()) {
            tooltip.add(Component.m_237113_(" " + attribute.describe()));
        }
    }
}
