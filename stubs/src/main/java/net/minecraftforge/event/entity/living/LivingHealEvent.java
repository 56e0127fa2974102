// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHealEvent: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Posted by LivingEntity's heal; canceling stops the heal, the amount may be changed. */
public class LivingHealEvent extends LivingEvent {
    private float amount;

    public LivingHealEvent(LivingEntity entity, float amount) {
        super(entity);
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
