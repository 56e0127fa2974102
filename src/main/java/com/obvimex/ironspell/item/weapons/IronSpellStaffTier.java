/*
 * Extends StaffTier with the mod's staff profiles, each bundling base damage, attack speed and
 * spell attribute modifiers that staff items pass to StaffItem. Both tiers share 6 damage, -2.5
 * speed, +10% cast time reduction and +5% spell power. They differ only in whether the +30% goes
 * to fire or lightning spell power.
 */
package com.obvimex.ironspell.item.weapons;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.item.weapons.StaffTier;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * 本模组新增的法杖档案，沿用 IronsSpellbooks 的 StaffTier 框架。
 */
public class IronSpellStaffTier extends StaffTier {
    /**
     * MULTIPLY_BASE scales the attribute's base value. For example, 0.30 on a base of 1.0 adds
     * 0.3, giving 1.3.
     */
    public static final IronSpellStaffTier INFERNO_FLAME_LANCE =
            new IronSpellStaffTier(6f, -2.5f,
                    new AttributeContainer(AttributeRegistry.FIRE_SPELL_POWER, 0.30, AttributeModifier.Operation.MULTIPLY_BASE),
                    new AttributeContainer(AttributeRegistry.CAST_TIME_REDUCTION, 0.10, AttributeModifier.Operation.MULTIPLY_BASE),
                    new AttributeContainer(AttributeRegistry.SPELL_POWER, 0.05, AttributeModifier.Operation.MULTIPLY_BASE)
            );

    public static final IronSpellStaffTier THUNDER_LANCE =
            new IronSpellStaffTier(6f, -2.5f,
                    new AttributeContainer(AttributeRegistry.LIGHTNING_SPELL_POWER, 0.30, AttributeModifier.Operation.MULTIPLY_BASE),
                    new AttributeContainer(AttributeRegistry.CAST_TIME_REDUCTION, 0.10, AttributeModifier.Operation.MULTIPLY_BASE),
                    new AttributeContainer(AttributeRegistry.SPELL_POWER, 0.05, AttributeModifier.Operation.MULTIPLY_BASE)
            );

    /**
     * Passes all arguments straight to StaffTier; the varargs let a tier carry any number of
     * attribute containers, including none.
     */
    public IronSpellStaffTier(float damage, float speed, AttributeContainer... attributes) {
        super(damage, speed, attributes);
    }
}
