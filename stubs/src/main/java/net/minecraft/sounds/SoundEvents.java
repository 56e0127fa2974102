// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** VILLAGER_YES */
    public static final SoundEvent f_12509_ = register("entity.villager.yes");

    private static SoundEvent register(String name) {
        return SoundEvent.createVariableRangeEvent(new ResourceLocation(name));
    }
}
