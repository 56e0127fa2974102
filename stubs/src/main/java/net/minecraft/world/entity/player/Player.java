// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Component> messages = new ArrayList<>();
    private net.minecraft.world.item.trading.Merchant openMerchant;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public abstract boolean m_7500_();

    /** Creative and spectator players take no damage. */
    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || abilities.invulnerable;
    }

    /** A chat line to this player: printed as "[chat] text" and kept. */
    public void m_213846_(Component message) {
        messages.add(message);
        System.out.println("[chat] " + message.getString());
    }

    public List<Component> getReceivedMessages() {
        return Collections.unmodifiableList(messages);
    }

    /** The merchant whose trading screen this player has open (Merchant's m_45301_ opens it), or null. */
    public net.minecraft.world.item.trading.Merchant getOpenMerchant() {
        return openMerchant;
    }

    public void setOpenMerchant(net.minecraft.world.item.trading.Merchant merchant) {
        this.openMerchant = merchant;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public boolean isPickable() {
        return !m_5833_() && super.isPickable();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) {
            return;
        }
        cooldowns.tick();
        if (m_6084_()) {
            foodData.tick(this);
        }
    }

    @Override
    public String toString() {
        return "Player[" + name + "]";
    }
}
