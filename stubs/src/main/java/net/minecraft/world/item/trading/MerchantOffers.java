// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item.trading;

public class MerchantOffers extends java.util.ArrayList<MerchantOffer> {
}
