// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Minecraft also counts rain and bubble columns as water for damage, while this stub counts only
 * standing water.
 */
public abstract class LivingEntity extends Entity {
    /** The last damage source is forgotten this many ticks after the hit. */
    private static final int DAMAGE_SOURCE_MEMORY = 40;

    private final AttributeMap attributes;
    private float health;
    private boolean dead;
    /** Ticks since death. */
    public int f_20919_;
    /** Head yaw in degrees. */
    public float f_20885_;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private DamageSource lastDamageSource;
    private int lastDamageStamp;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.hasSupplier(type)
                ? DefaultAttributes.getSupplier(type)
                : m_21183_().m_22265_();
        this.attributes = new AttributeMap(supplier);
        this.health = this.m_21233_();
    }

    /** The attributes every living entity has, with the host's defaults. */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22285_, 0.0D);
    }

    // ── Attributes and health ──

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !m_213877_();
    }

    /** Heals through {@link LivingHealEvent}: a cancelled event heals nothing, else the event's amount is added. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        float healed = event.getAmount();
        if (healed > 0.0F && health > 0.0F) {
            m_21153_(health + healed);
        }
    }

    /**
     * Only a removed entity is invulnerable here. In Minecraft the invulnerable flag, creative
     * players and fire immunity against fire also count.
     */
    public boolean m_6673_(DamageSource source) {
        return m_213877_();
    }

    /**
     * Hurt: refused when removed, dead or invulnerable to the source; otherwise {@link LivingHurtEvent}
     * decides (cancel stops it, its amount is taken), health drops, the source and attacker are
     * remembered, and at zero health the entity dies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || isDeadOrDying() || m_6673_(source)) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        float damage = event.getAmount();
        this.lastDamageSource = source;
        this.lastDamageStamp = this.f_19797_;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && attacker != this) {
            this.m_6703_(living);
        }
        if (damage <= 0.0F) {
            return true;
        }
        m_21153_(health - damage);
        if (isDeadOrDying()) {
            m_6667_(source);
        }
        return true;
    }

    public DamageSource m_21225_() {
        if (lastDamageSource != null && this.f_19797_ - lastDamageStamp > DAMAGE_SOURCE_MEMORY) {
            lastDamageSource = null;
        }
        return lastDamageSource;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /** setLastHurtByPlayer: nothing in the stand-in reads it. */
    public void m_6598_(Player player) {
    }

    /** Dies once: drops the death loot. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) {
            return;
        }
        this.dead = true;
        this.m_6668_(source);
    }

    protected void m_6668_(DamageSource source) {
        this.dropCustomDeathLoot(source);
    }

    protected void dropCustomDeathLoot(DamageSource source) {
    }

    /** Runs each tick while dead; the body is removed after 20 ticks. */
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    // ── Effects ──

    /**
     * Adds or refreshes an effect when {@link #m_7301_} allows it.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        if (!this.m_7301_(instance)) {
            return false;
        }
        MobEffectInstance existing = activeEffects.get(instance.m_19544_());
        if (existing == null) {
            activeEffects.put(instance.m_19544_(), instance);
            return true;
        }
        return existing.update(instance);
    }

    /** Whether the effect may be applied: {@link MobEffectEvent.Applicable} decides unless its result is DEFAULT. */
    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) {
            return event.getResult() == Event.Result.ALLOW;
        }
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    /** Each effect ticks once; expired ones are removed. */
    protected void tickEffects() {
        Iterator<MobEffectInstance> it = new ArrayList<>(activeEffects.values()).iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            if (!instance.tick(this) && activeEffects.get(instance.m_19544_()) == instance) {
                activeEffects.remove(instance.m_19544_());
            }
        }
    }

    // ── Equipment ──

    public ItemStack m_6844_(EquipmentSlot slot) {
        ItemStack stack = equipment.get(slot);
        return stack != null ? stack : ItemStack.f_41583_;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** Whether this entity may take the other as its enemy (not in peaceful for players, not untouchable ones). */
    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player && m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            return false;
        }
        if (target instanceof Player player && player.getAbilities().invulnerable) {
            return false;
        }
        return target.m_6084_() && !target.m_5833_();
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    // ── Sight ──

    /** True when no solid block lies on the straight line from this entity's eyes to the other's eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != this.m_9236_()) {
            return false;
        }
        double sx = m_20185_();
        double sy = m_20188_();
        double sz = m_20189_();
        double dx = other.m_20185_() - sx;
        double dy = other.m_20188_() - sy;
        double dz = other.m_20189_() - sz;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length > 128.0) {
            return false;
        }
        int steps = (int) Math.ceil(length * 4.0);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos((int) Math.floor(sx + dx * t),
                    (int) Math.floor(sy + dy * t), (int) Math.floor(sz + dz * t));
            if (!m_9236_().m_8055_(pos).m_60795_()) {
                return false;
            }
        }
        return true;
    }

    // ── Tick ──

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) {
            return;
        }
        this.tickEffects();
        if (isDeadOrDying()) {
            this.m_6153_();
        } else {
            this.aiStep();
        }
    }

    /** Whether water hurts this entity. */
    public boolean m_6126_() {
        return false;
    }

    /** Server AI, then movement; entities that water hurts take 1 damage a tick in it. */
    public void aiStep() {
        this.serverAiStep();
        this.applyMovement();
        if (this.m_6126_() && this.m_20069_()) {
            this.m_6469_(this.m_269291_().m_269264_(), 1.0F);
        }
    }

    protected void serverAiStep() {
    }
}
