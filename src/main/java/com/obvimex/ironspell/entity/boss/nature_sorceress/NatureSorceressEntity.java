/*
 * Defines a nature-themed spell-casting boss built on AbstractSorceressEntity, with a fixed spell
 * list, a green boss bar, a grimoire drop and attribute values taken from SorceressConfig. Its
 * m_8024_ override refreshes two self-buffs on every tenth call. Its m_7301_ override turns away
 * three effects before deferring to the superclass. applyHitDebuffs, throwInstantDamagePotion and
 * the move8Active flag are driven from outside: CommonEvents.onLivingHurt calls applyHitDebuffs
 * and reads isMove8Active whenever this boss is the damage source's entity.
 */
package com.obvimex.ironspell.entity.boss.nature_sorceress;

import com.obvimex.ironspell.ai.NatureSorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 自然巫女 BOSS。
 */
public class NatureSorceressEntity extends AbstractSorceressEntity {
    /**
     * 自然巫女使用的法术列表，涵盖毒系、生命、防御与控制等能力。
     */
    private static final List<AbstractSpell> AVAILABLE_SPELLS = List.of(
        SpellRegistry.ACID_ORB_SPELL.get(),
        SpellRegistry.BLIGHT_SPELL.get(),
        SpellRegistry.POISON_ARROW_SPELL.get(),
        SpellRegistry.POISON_BREATH_SPELL.get(),
        SpellRegistry.POISON_SPLASH_SPELL.get(),
        SpellRegistry.ROOT_SPELL.get(),
        SpellRegistry.SPIDER_ASPECT_SPELL.get(),
        SpellRegistry.FIREFLY_SWARM_SPELL.get(),
        SpellRegistry.OAKSKIN_SPELL.get(),
        SpellRegistry.EARTHQUAKE_SPELL.get(),
        SpellRegistry.STOMP_SPELL.get(),
        SpellRegistry.GLUTTONY_SPELL.get(),
        SpellRegistry.TOUCH_DIG.get()
    );

    /**
     * 招式8是否处于激活状态
     */
    private boolean move8Active = false;

    public NatureSorceressEntity(EntityType<? extends NatureSorceressEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Adds one vanilla attribute and two spell-book attributes on top of the shared sorceress
        // builder. The SorceressConfig values are read each time this runs, which
        // CommonEvents.onRegisterAttributes does once per call.
        return createSorceressAttributes()
            .m_22268_(Attributes.f_22276_, SorceressConfig.NATURE_HEALTH.get())
            .m_22268_(AttributeRegistry.NATURE_SPELL_POWER.get(), SorceressConfig.NATURE_SPELL_POWER.get())
            .m_22268_(AttributeRegistry.NATURE_MAGIC_RESIST.get(), SorceressConfig.NATURE_MAGIC_RESIST.get());
    }

    @Override
    protected BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.GREEN;
    }

    @Override
    protected Component getDeathMessage() {
        return Component.m_237113_("§7§o生死枯朽，天人合一");
    }

    @Override
    public List<AbstractSpell> getAvailableSpells() {
        // Returns the one shared List.of instance, which is unmodifiable, so callers must copy it
        // before changing it. Its entries are resolved with get() during class initialisation, so
        // this class must not load before those spell registry entries exist.
        return AVAILABLE_SPELLS;
    }

    /**
     * Only this setter and the getter below touch move8Active. It starts false and nothing in this
     * class clears it, so whatever sets it true must also set it back. CommonEvents.onLivingHurt
     * reads it on each hit this boss deals to a player.
     */
    public void setMove8Active(boolean active) {
        this.move8Active = active;
    }

    public boolean isMove8Active() {
        return move8Active;
    }

    @Override
    protected void m_8099_() {
        // When goals compete, the lower number wins. The attack goal at 1 therefore pre-empts
        // strolling and looking around at 5 to 7, and FloatGoal at 0 outranks even the attack
        // goal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new NatureSorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // HurtByTargetGoal goes on f_21346_ rather than f_21345_, so it does not compete with the
        // movement and attack goals above.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void m_6668_(DamageSource source) {
        // The damage source is ignored: every call drops exactly one nature grimoire through
        // m_19983_.
        ItemStack grimoire = new ItemStack(ModItems.NATURE_GRIMOIRE.get());
        this.m_19983_(grimoire);
    }

    /**
     * 被动增益施放计时器
     */
    private int passiveBuffTickTimer = 0;

    @Override
    public void m_8024_() {
        super.m_8024_();
        // 每10 tick检查并补充一次被动增益
        passiveBuffTickTimer++;
        // The timer starts at 0 and is reset at 10, so applyPassiveBuffs runs on the 10th, 20th,
        // 30th call after construction and so on, never on two calls in a row.
        if (passiveBuffTickTimer >= 10) {
            passiveBuffTickTimer = 0;
            applyPassiveBuffs();
        }
    }

    /**
     * 保持自身的蜘蛛形态与橡木皮增益：
     * 等级低于 Amplifier=6 或剩余时间不足100 tick时重新施加
     */
    private void applyPassiveBuffs() {
        // 蜘蛛形态 - 持续600 tick
        var spiderAspect = this.m_21124_(MobEffectRegistry.SPIDER_ASPECT.get());
        // Example: a spider aspect at amplifier 6 with 95 ticks left fails the 100-tick test and
        // is replaced by a fresh 600-tick instance. One at amplifier 8 with 300 ticks left is
        // kept. The flags false, false, true make it non-ambient, with particles hidden and the
        // icon shown.
        if (spiderAspect == null || spiderAspect.m_19564_() < 6 || spiderAspect.m_19557_() < 100) {
            this.m_7292_(new MobEffectInstance(MobEffectRegistry.SPIDER_ASPECT.get(), 600, 6, false, false, true));
        }
        // 橡木皮 - 持续600 tick
        var oakskin = this.m_21124_(MobEffectRegistry.OAKSKIN.get());
        // This is the same test applied to oakskin independently, so one buff can be refreshed
        // while the other is left alone.
        if (oakskin == null || oakskin.m_19564_() < 6 || oakskin.m_19557_() < 100) {
            this.m_7292_(new MobEffectInstance(MobEffectRegistry.OAKSKIN.get(), 600, 6, false, false, true));
        }
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // 免疫中毒
        if (effect.m_19544_() == MobEffects.f_19614_) {
            // Each of the three checks compares the effect's m_19544_ result by identity and
            // returns false without consulting the superclass. Any other effect falls through to
            // super.m_7301_.
            return false;
        }
        // 免疫凋零
        if (effect.m_19544_() == MobEffects.f_19615_) {
            return false;
        }
        // 免疫枯萎（Blight）
        if (effect.m_19544_() == MobEffectRegistry.BLIGHT.get()) {
            return false;
        }
        return super.m_7301_(effect);
    }

    /**
     * 对目标施加中毒、凋零和枯萎Debuff
     */
    public void applyHitDebuffs(LivingEntity target) {
        // 中毒 - 持续时间5秒(100 tick)，等级II
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 1));
        // 凋零 - 持续时间5秒(100 tick)，等级II
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
        // 枯萎（Blight）- 持续时间5秒(100 tick)，等级VII（Amplifier=6）
        target.m_7292_(new MobEffectInstance(MobEffectRegistry.BLIGHT.get(), 100, 6));
    }

    /**
     * 在目标处生成药水爆开粒子，并对目标施加瞬间伤害效果
     */
    public void throwInstantDamagePotion(LivingEntity target) {
        // Returns with no particles and no damage for a null target or one whose m_6084_ is false,
        // so callers need not check first.
        if (target == null || !target.m_6084_()) {
            return;
        }
        // 生成粒子效果（模拟药水爆开）
        for (int i = 0; i < 20; i++) {
            // X and Z offsets fall in [-1, 1) around the target, Y in [0, 2) above its feet, so
            // the 20 particles fill a 2×2×2 box. They are sent from the server to the clients.
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2;
            double offsetY = this.f_19796_.m_188500_() * 2;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2;
            // Each particle is sent singly with zero spread and zero speed, so its position comes
            // only from the random offsets above.
            MagicManager.spawnParticles(this.m_9236_(),
                ParticleTypes.f_123769_,
                target.m_20185_() + offsetX,
                target.m_20186_() + offsetY,
                target.m_20189_() + offsetZ,
                1, 0.0, 0.0, 0.0, 0.0, false
            );
        }
        // 对目标施加瞬间伤害II效果
        target.m_7292_(new MobEffectInstance(
            MobEffects.f_19602_,
            1, 1
        ));
    }

    @Override
    protected void spawnDeathParticles() {
        // Spawns 80 particles: dx and dz fall in [-1.5, 1.5) and dy in [0, 3) above this entity's
        // position. Each gets the same upward 0.2 motion, so the cloud rises.
        for (int i = 0; i < 80; i++) {
            double dx = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = this.f_19796_.m_188500_() * 3.0;
            double dz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            // 死亡爆炸粒子
            this.m_9236_().m_7106_(
                ParticleTypes.f_123748_,
                this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz,
                0.0, 0.2, 0.0
            );
        }
    }

}
