/*
 * Defines the lightning sorceress boss, a spell-casting mob that uses a fixed list of lightning
 * spells, spawns holding a thunder lance and spawns a lightning grimoire when it dies. Its m_8024_
 * tick keeps two effects topped up every 10 calls. The same method also plays back a queue of
 * Runnables installed by schedulePostCastActions, one action at a time with a gap between each.
 * The volt strike counter and the teleport and strike helpers are public, and the class itself
 * only stores the counter and max, leaving any sequencing to callers.
 */
package com.obvimex.ironspell.entity.boss.lightning_sorceress;

import com.obvimex.ironspell.ai.LightningSorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.spells.LightningStrike;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class LightningSorceressEntity extends AbstractSorceressEntity {
    
    /**
     * Built once when the class initialises by resolving each registry entry with get(); List.of
     * makes it unmodifiable, and getAvailableSpells returns this same instance.
     */
    private static final List<AbstractSpell> AVAILABLE_SPELLS = List.of(
        SpellRegistry.ASCENSION_SPELL.get(),       // 登天
        SpellRegistry.CHAIN_LIGHTNING_SPELL.get(),
        SpellRegistry.CHARGE_SPELL.get(),
        SpellRegistry.ELECTROCUTE_SPELL.get(),
        SpellRegistry.LIGHTNING_BOLT_SPELL.get(),
        SpellRegistry.LIGHTNING_LANCE_SPELL.get(),
        SpellRegistry.SHOCKWAVE_SPELL.get(),
        SpellRegistry.THUNDERSTORM_SPELL.get(),
        SpellRegistry.BALL_LIGHTNING_SPELL.get(),     // 球状闪电
        SpellRegistry.VOLT_STRIKE_SPELL.get()         // 伏特袭
    );
    
    // ========== 状态追踪 ==========
    // 伏特袭连发计数器
    private int voltStrikeCounter = 0;
    /**
     * Set by startVoltStrikeSequence and cleared by resetVoltStrikeCounter; this class never
     * compares it with the counter, so any limit is up to callers.
     */
    private int voltStrikeMax = 0;
    
    // 释放后延迟倒计时系统
    private int postCastTickTimer = 0;
    private int postCastActionIndex = 0;
    /**
     * Null when no queue is active; m_8024_ sets it back to null once the last action has run.
     */
    private List<Runnable> postCastActions = null;
    
    // 被动buff刷新计时器
    private int passiveBuffTickTimer = 0;
    
    public LightningSorceressEntity(EntityType<? extends LightningSorceressEntity> type, Level level) {
        super(type, level);
    }
    
    /**
     * Builds on the shared sorceress attributes and overrides Attributes.f_22276_ and two
     * lightning attributes with SorceressConfig values read at the moment this is called.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createSorceressAttributes()
            .m_22268_(Attributes.f_22276_, SorceressConfig.LIGHTNING_HEALTH.get())
            .m_22268_(AttributeRegistry.LIGHTNING_SPELL_POWER.get(), SorceressConfig.LIGHTNING_SPELL_POWER.get())
            .m_22268_(AttributeRegistry.LIGHTNING_MAGIC_RESIST.get(), SorceressConfig.LIGHTNING_MAGIC_RESIST.get());
    }
    
    @Override protected BossEvent.BossBarColor getBossBarColor() { return BossEvent.BossBarColor.YELLOW; }
    @Override protected Component getDeathMessage() { return Component.m_237113_("§7§o劫难已散"); }
    @Override public List<AbstractSpell> getAvailableSpells() { return AVAILABLE_SPELLS; }
    
    @Override
    protected void m_8099_() {
        // Goals are added at priorities 0 (FloatGoal), 1 (attack goal) and 5 to 7 (stroll and look
        // goals), while f_21346_ gets only HurtByTargetGoal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LightningSorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8f));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }
    
    /**
     * Equips a new THUNDER_LANCE stack and passes 0.0F to m_21409_ for the main hand before
     * delegating, so the lance is already in place when the parent spawn logic runs.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        ItemStack lance = new ItemStack(ModItems.THUNDER_LANCE.get());
        this.m_8061_(EquipmentSlot.MAINHAND, lance);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }
    
    @Override
    protected void m_6668_(DamageSource source) {
        ItemStack grimoire = new ItemStack(ModItems.LIGHTNING_GRIMOIRE.get());
        this.m_19983_(grimoire);
        // The grimoire above is spawned on every death, but the main-hand item is spawned only
        // when m_7639_ is a ServerPlayer holding an item tagged ItemTags.f_271388_; what is
        // spawned is m_41777_ of the stack.
        if (source.m_7639_() instanceof ServerPlayer player) {
            if (player.m_21205_().m_204117_(ItemTags.f_271388_)) {
                this.m_19983_(this.m_6844_(EquipmentSlot.MAINHAND).m_41777_());
            }
        }
    }
    
    @Override
    public void m_8024_() {
        super.m_8024_();
        
        // ===== 被动buff维持 =====
        // 每10tick检查一次，刷新即将消失的buff
        passiveBuffTickTimer++;
        // Reaching 10 on every tenth call, this runs applyPassiveBuffs every 10 calls; with its
        // 100-tick threshold, an effect left untouched at a check still has at least 90 ticks at
        // the next one.
        if (passiveBuffTickTimer >= 10) {
            passiveBuffTickTimer = 0;
            applyPassiveBuffs();
        }
        
        // ===== 释放后延迟倒计时系统 =====
        // 效果：每10tick执行一个后续动作（模拟释放后延迟）
        if (postCastActions != null && !postCastActions.isEmpty()) {
            // The action runs on the call after the timer reaches 0, so with the 10 set by
            // schedulePostCastActions the first action runs on the 11th call and each later one 11
            // calls after the one before.
            if (postCastTickTimer > 0) {
                postCastTickTimer--;
            } else {
                if (postCastActionIndex < postCastActions.size()) {
                    postCastActions.get(postCastActionIndex).run();
                    postCastActionIndex++;
                    postCastTickTimer = 10; // 延迟10tick再执行下一个动作
                }
                // Checked in the same call as the last action so the queue clears at once: a
                // three-action list runs on calls 11, 22 and 33 and resets on call 33.
                if (postCastActionIndex >= postCastActions.size()) {
                    postCastActions = null;
                    postCastActionIndex = 0;
                    postCastTickTimer = 0;
                }
            }
        }
    }
    
    /**
     * 安排释放后动作，由独立计时器依次执行。
     */
    public void schedulePostCastActions(List<Runnable> actions) {
        // Replaces any queue still in progress, dropping its unrun actions, and keeps the caller's
        // list by reference.
        this.postCastActions = actions;
        this.postCastActionIndex = 0;
        this.postCastTickTimer = 10; // 第一个动作延迟10tick执行（模拟释放后短暂停顿）
    }
    
    /** 检查是否有正在进行的释放后动作 */
    public boolean hasScheduledActions() {
        // An empty list also reports false, and m_8024_ skips such a list without clearing it.
        return this.postCastActions != null && !this.postCastActions.isEmpty();
    }
    
    /** 启动伏特袭连发序列 */
    public void startVoltStrikeSequence(int maxCount) {
        this.voltStrikeCounter = 0;
        this.voltStrikeMax = maxCount;
    }
    
    /** 获取伏特袭计数 */
    public int getVoltStrikeCounter() { return voltStrikeCounter; }
    public int getVoltStrikeMax() { return voltStrikeMax; }
    
    /** 增加伏特袭计数 */
    public void incrementVoltStrikeCounter() { voltStrikeCounter++; }
    
    /** 重置伏特袭计数 */
    public void resetVoltStrikeCounter() { voltStrikeCounter = 0; voltStrikeMax = 0; }
    
    /**
     * Each effect is re-added as a 600-tick instance at a fixed amplifier (1 for CHARGED, 7 for
     * THUNDERSTORM) when it is missing, when m_19564_ is below that amplifier or when m_19557_ is
     * under 100; the flags make it non-ambient with hidden particles and a shown icon.
     */
    private void applyPassiveBuffs() {
        // 蓄电术：等级不足或即将消失时补上
        MobEffectInstance charged = this.m_21124_(MobEffectRegistry.CHARGED.get());
        if (charged == null || charged.m_19564_() < 1 || charged.m_19557_() < 100) {
            this.m_7292_(new MobEffectInstance(
                MobEffectRegistry.CHARGED.get(), 600, 1, false, false, true));
        }
        // 雷雨：同上
        MobEffectInstance thunderstorm = this.m_21124_(MobEffectRegistry.THUNDERSTORM.get());
        if (thunderstorm == null || thunderstorm.m_19564_() < 7 || thunderstorm.m_19557_() < 100) {
            this.m_7292_(new MobEffectInstance(
                MobEffectRegistry.THUNDERSTORM.get(), 600, 7, false, false, true));
        }
    }
    
    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // 免疫中毒、凋零、黑暗
        if (effect.m_19544_() == MobEffects.f_19614_) return false;
        if (effect.m_19544_() == MobEffects.f_19615_) return false;
        if (effect.m_19544_() == MobEffects.f_216964_) return false;
        return super.m_7301_(effect);
    }
    
    /** 凌越：对攻击者降下雷击 */
    public void strikeAttackerWithLightning(LivingEntity attacker) {
        // Skips a null attacker or one whose m_6084_ is false; otherwise a new LightningStrike,
        // given this boss through m_5602_, is placed at the attacker's position and added to the
        // level.
        if (attacker == null || !attacker.m_6084_()) return;
        // 直接生成闪电打击实体
        var strike = new LightningStrike(this.m_9236_());
        strike.m_5602_(this);
        strike.m_146884_(attacker.m_20182_());
        this.m_9236_().m_7967_(strike);
    }
    
    /** 身影：瞬移到目标背后 */
    public void teleportBehind(LivingEntity target) {
        if (target == null) return;
        // Behind is opposite the target's facing, and in Minecraft yaw 0 faces +Z, so yRot 0 gives
        // offset (0, -2.5) and yRot 90 gives about (2.5, 0); the target's Y is kept.
        Vec3 targetPos = target.m_20182_();
        float yRot = target.m_146908_();
        // 目标背后 2.5 方块
        double offsetX = Math.sin(Math.toRadians(yRot)) * 2.5;
        double offsetZ = -Math.cos(Math.toRadians(yRot)) * 2.5;
        this.m_6034_(targetPos.f_82479_ + offsetX, targetPos.f_82480_, targetPos.f_82481_ + offsetZ);
        // 瞬移粒子效果
        this.m_9236_().m_7106_(ParticleTypes.f_175830_,
            m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
    }
    
    /** 身影：瞬移远离目标 */
    public void teleportAwayFrom(LivingEntity target, double distance) {
        if (target == null) return;
        // The direction is normalised in three dimensions but only X and Z are applied, so a
        // height gap shortens the move: standing 10 above and 3 across, a distance of 5 moves
        // about 1.44 blocks.
        Vec3 dir = this.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        double newX = this.m_20185_() + dir.f_82479_ * distance;
        double newZ = this.m_20189_() + dir.f_82481_ * distance;
        this.m_6034_(newX, this.m_20186_(), newZ);
        this.m_9236_().m_7106_(ParticleTypes.f_175830_,
            m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
    }
    
    /** 瞬移靠近目标 */
    public void teleportToward(LivingEntity target, double distance) {
        if (target == null) return;
        // Scales the same way as teleportAwayFrom but toward the target, so a distance larger than
        // the horizontal gap carries the boss past the target.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double newX = this.m_20185_() + dir.f_82479_ * distance;
        double newZ = this.m_20189_() + dir.f_82481_ * distance;
        this.m_6034_(newX, this.m_20186_(), newZ);
        this.m_9236_().m_7106_(ParticleTypes.f_175830_,
            m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
    }
    
    @Override
    protected void spawnDeathParticles() {
        // Scatters 80 particles over a 3-block square centred on the boss and up to 3 blocks above
        // its Y, each with an upward speed of 0.2.
        for (int i = 0; i < 80; i++) {
            double dx = (this.f_19796_.m_188500_() - 0.5) * 3;
            double dy = this.f_19796_.m_188500_() * 3;
            double dz = (this.f_19796_.m_188500_() - 0.5) * 3;
            this.m_9236_().m_7106_(ParticleTypes.f_175830_,
                m_20185_() + dx, m_20186_() + dy, m_20189_() + dz, 0, 0.2, 0);
        }
    }
}
