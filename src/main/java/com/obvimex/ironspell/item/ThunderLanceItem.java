/*
 * Defines a lance-style staff that casts Volt Strike at level 5 on use and then puts the item on a
 * 40-tick cooldown. The player must have enough mana unless m_7500_ is true. Its melee and
 * attribute stats come from IronSpellStaffTier.THUNDER_LANCE. It also appends two translated
 * tooltip lines and registers ThunderLanceClientExtensions as its client extension.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * 雷电长枪。
 * 右键时在服务端以 VOLT_SPELL_LEVEL 级施放 Volt Strike（需足够法力，创造模式除外），
 * 之后进入 VOLT_COOLDOWN_TICKS 的冷却。
 */
public class ThunderLanceItem extends StaffItem {

    /**
     * Both getManaCost and castSpell take this level, so the mana check and the actual cast always
     * agree on it.
     */
    private static final int VOLT_SPELL_LEVEL = 5;
    /**
     * Cooldown length in ticks; at Minecraft's 20 ticks per second this is two seconds.
     */
    private static final int VOLT_COOLDOWN_TICKS = 40;

    public ThunderLanceItem(Item.Properties properties) {
        // The tier fixes base damage 6, attack speed -2.5 and the lightning power, cast time
        // reduction and spell power bonuses.
        super(properties, IronSpellStaffTier.THUNDER_LANCE);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Further down, the player is cast to ServerPlayer, so this early return must keep every
        // f_46443_ call away from that cast. It hands back m_19096_ with the untouched stack.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19096_(stack);
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;
        // While the item is still cooling down from a previous cast, the use ends with m_19100_,
        // so spamming the button cannot queue extra casts.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        AbstractSpell voltStrike = SpellRegistry.VOLT_STRIKE_SPELL.get();
        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
        // The cost is only compared here; this method subtracts nothing itself. Example: a cost of
        // 50 with 49 mana left ends with m_19100_, while a player passing m_7500_ skips the
        // comparison entirely.
        int manaCost = voltStrike.getManaCost(VOLT_SPELL_LEVEL);
        if (!serverPlayer.m_7500_() && magicData.getMana() < manaCost) {
            return InteractionResultHolder.m_19100_(stack);
        }

        voltStrike.castSpell(level, VOLT_SPELL_LEVEL, serverPlayer, CastSource.SWORD, false);
        // The cooldown starts only on this path, so uses refused for cooldown or low mana never
        // restart the timer.
        player.m_36335_().m_41524_(this, VOLT_COOLDOWN_TICKS);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The parent's tooltip lines are added first, so the two lance lines always appear after
        // them.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);

        // These are translation keys, so the shown text comes from the language files, not from
        // this code.
        MutableComponent text1 = Component.m_237115_("item.icy_iron_spell.thunder_lance.tooltip.1");
        MutableComponent text2 = Component.m_237115_("item.icy_iron_spell.thunder_lance.tooltip.2");
        pTooltipComponents.add(text1);
        pTooltipComponents.add(text2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new ThunderLanceClientExtensions());
    }
}
