// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the damage sources of one level. */
public class DamageSources {
    private final DamageSource generic = new DamageSource("generic");
    private final DamageSource magic = new DamageSource("magic");
    private final DamageSource wither = new DamageSource("wither");

    /** generic */
    public DamageSource m_269264_() {
        return generic;
    }

    /** magic */
    public DamageSource m_269425_() {
        return magic;
    }

    public DamageSource wither() {
        return wither;
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }
}
