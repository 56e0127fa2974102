// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade: up to two costs for a result, usable maxUses times. */
public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, costB, result, 0, maxUses, xp, priceMultiplier);
    }

    /**
     * xp and priceMultiplier are dropped; Minecraft keeps them for villager xp and price changes.
     */
    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
    }

    public ItemStack getResult() {
        return result;
    }

    public void increaseUses() {
        uses++;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    /** True when the two offered stacks cover the costs (same items, enough of each). */
    public boolean satisfiedBy(ItemStack playerOfferA, ItemStack playerOfferB) {
        return covers(playerOfferA, baseCostA) && covers(playerOfferB, costB);
    }

    private static boolean covers(ItemStack offered, ItemStack cost) {
        if (cost.m_41619_()) {
            return true;
        }
        return offered.m_150930_(cost.m_41720_()) && offered.getCount() >= cost.getCount();
    }

    /** Takes the costs from the offered stacks; false (and nothing taken) if they do not cover them or the offer is used up. */
    public boolean take(ItemStack playerOfferA, ItemStack playerOfferB) {
        if (isOutOfStock() || !satisfiedBy(playerOfferA, playerOfferB)) {
            return false;
        }
        playerOfferA.m_41774_(baseCostA.getCount());
        if (!costB.m_41619_()) {
            playerOfferB.m_41774_(costB.getCount());
        }
        return true;
    }
}
