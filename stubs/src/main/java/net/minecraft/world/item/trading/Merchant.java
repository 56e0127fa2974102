// Stand-in for Minecraft's net.minecraft.world.item.trading.Merchant: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item.trading;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
    /** setTradingPlayer */
    void m_7189_(@Nullable Player player);

    /** getTradingPlayer */
    @Nullable
    Player m_7962_();

    /** getOffers */
    MerchantOffers m_6616_();

    /** overrideOffers */
    void m_6255_(MerchantOffers offers);

    /** notifyTrade: called when a trade is completed. */
    void m_6996_(MerchantOffer offer);

    /** notifyTradeUpdated */
    void m_7713_(ItemStack stack);

    /** getVillagerXp */
    int m_7809_();

    /** overrideXp */
    void m_6621_(int xp);

    /** showProgressBar */
    boolean m_7826_();

    /** getNotifyTradeSound */
    SoundEvent m_7596_();

    /** isClientSide */
    boolean m_183595_();

    /** openTradingScreen: the player now trades with this merchant (its offers are what the screen shows). */
    default void m_45301_(Player player, Component displayName, int level) {
        // Name and level go unused; Minecraft opens a merchant menu and sends the offers.
        player.setOpenMerchant(this);
    }
}
