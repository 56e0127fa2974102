// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

public interface TooltipFlag {
    /**
     * No ADVANCED flag here, unlike Minecraft.
     */
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
