// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.item.weapons.StaffTier: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.item.weapons;

/** A staff's stats: attack damage bonus, attack speed and its attribute bonuses. */
public class StaffTier {
    private final float damage;
    private final float speed;
    private final AttributeContainer[] attributes;

    public StaffTier(float damage, float speed, AttributeContainer... attributes) {
        this.damage = damage;
        this.speed = speed;
        this.attributes = attributes;
    }

    public float getAttackDamageBonus() {
        return damage;
    }

    public float getSpeed() {
        return speed;
    }

    public AttributeContainer[] getAdditionalAttributes() {
        return attributes;
    }
}
