/*
 * A staff weapon whose use action casts the burning dash spell at a fixed level, gated by an item
 * cooldown and the player's mana. It also appends two translated tooltip lines and installs the
 * lance's client extensions. m_7203_ runs its checks in a set order: the client side returns at
 * once, then the cooldown is checked, then mana, and only then comes the cast followed by starting
 * the cooldown.
 */
package com.obvimex.ironspell.item;

import com.obvimex.ironspell.item.weapons.IronSpellStaffTier;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class InfernoFlameLanceItem extends StaffItem {
    /**
     * Used for both getManaCost and castSpell, so the mana that is checked matches the level that
     * is cast.
     */
    private static final int DASH_SPELL_LEVEL = 5;
    private static final int DASH_COOLDOWN_TICKS = 40; // 2 seconds at 20 TPS

    public InfernoFlameLanceItem(Properties properties) {
        super(properties, IronSpellStaffTier.INFERNO_FLAME_LANCE);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // When level.f_46443_ is true this returns m_19096_ without casting, so the spell and the
        // cooldown happen only on the other side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19096_(itemStack);
        }
        // Reached only when f_46443_ is false, and this cast depends on that branch having
        // returned earlier.
        ServerPlayer serverPlayer = (ServerPlayer) player;

        // While this item's cooldown is running, the use returns m_19100_ and casts nothing.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(itemStack);
        }

        AbstractSpell burningDash = SpellRegistry.BURNING_DASH_SPELL.get();
        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
        int manaCost = burningDash.getManaCost(DASH_SPELL_LEVEL);

        // Players for whom m_7500_ is true skip the mana check. Others need at least the level-5
        // cost: for example, 39 mana against a cost of 40 fails, while 40 passes.
        if (!serverPlayer.m_7500_() && magicData.getMana() < manaCost) {
            return InteractionResultHolder.m_19100_(itemStack);
        }

        // This method only compares mana against the cost and takes none itself. The cooldown
        // starts after the cast and is keyed by this item object, the same key the m_41519_ check
        // above uses.
        burningDash.castSpell(level, DASH_SPELL_LEVEL, serverPlayer, CastSource.SWORD, false);
        player.m_36335_().m_41524_(this, DASH_COOLDOWN_TICKS);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    /**
     * The superclass lines come first, and the two translation-key lines are appended after them.
     */
    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);

        MutableComponent tooltip1 = Component.m_237115_("item.icy_iron_spell.inferno_flame_lance.tooltip.1");
        MutableComponent tooltip2 = Component.m_237115_("item.icy_iron_spell.inferno_flame_lance.tooltip.2");

        pTooltipComponents.add(tooltip1);
        pTooltipComponents.add(tooltip2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new InfernoFlameLanceClientExtensions());
    }
}
