/*
 * Defines a boss spellcaster with a fixed list of spells and health, spell power and magic
 * resistance taken from config. Its per-tick override m_8024_ calls the superclass first and then
 * advances five counters that periodically trigger invisibility, vex and horse summons, a shield
 * and a sheep check. All of these casts go through castInstantSpell, which turns toward any live
 * target and then runs the spell's pre-cast check and onCast in the same call. performRandomMove
 * starts a randomly picked move from EvocationSorceressMoveManager.
 */
package com.obvimex.ironspell.entity.boss.evocation_sorceress;

import com.obvimex.ironspell.ai.EvocationSorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;
import com.obvimex.ironspell.skill.EvocationSorceressMoveManager;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EvocationSorceressEntity extends AbstractSorceressEntity {

    /**
     * Each registry entry is resolved once, when the class is initialised, and getAvailableSpells
     * returns this same immutable list every time.
     */
    private static final List<AbstractSpell> AVAILABLE_SPELLS = List.of(
            SpellRegistry.CHAIN_CREEPER_SPELL.get(),
            SpellRegistry.FANG_STRIKE_SPELL.get(),
            SpellRegistry.FANG_WARD_SPELL.get(),
            SpellRegistry.FIRECRACKER_SPELL.get(),
            SpellRegistry.GUST_SPELL.get(),
            SpellRegistry.INVISIBILITY_SPELL.get(),
            SpellRegistry.LOB_CREEPER_SPELL.get(),
            SpellRegistry.SHIELD_SPELL.get(),
            SpellRegistry.SPECTRAL_HAMMER_SPELL.get(),
            SpellRegistry.SUMMON_HORSE_SPELL.get(),
            SpellRegistry.SUMMON_VEX_SPELL.get(),
            SpellRegistry.SLOW_SPELL.get(),
            SpellRegistry.ARROW_VOLLEY_SPELL.get(),
            SpellRegistry.WOLOLO_SPELL.get(),
            SpellRegistry.THROW_SPELL.get(),
            SpellRegistry.FANG_SWIRL_SPELL.get(),
            SpellRegistry.SCAPEGOAT_SPELL.get()
    );

    /**
     * These counters go up once per m_8024_ pass and reset to 0 when they reach their own limit:
     * 300, 400, 600, 200 and 40 passes respectively.
     */
    private int invisibilityTimer = 0;
    private int vexTimer = 0;
    private int horseTimer = 0;
    private int shieldTimer = 0;
    private int wololoCheckTimer = 0;
    /**
     * This flag lets the opening horse summon happen exactly once, on the first pass that clears
     * the early return.
     */
    private boolean firstTickDone = false;

    public EvocationSorceressEntity(EntityType<? extends EvocationSorceressEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The config values are read when this builder is created, and they overwrite whatever
     * createSorceressAttributes set for the same attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createSorceressAttributes()
                .m_22268_(Attributes.f_22276_,
                        SorceressConfig.EVOCATION_HEALTH.get())
                .m_22268_(AttributeRegistry.EVOCATION_SPELL_POWER.get(),
                        SorceressConfig.EVOCATION_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.EVOCATION_MAGIC_RESIST.get(),
                        SorceressConfig.EVOCATION_MAGIC_RESIST.get());
    }

    @Override
    protected BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.BLUE;
    }

    @Override
    protected Component getDeathMessage() {
        return Component.m_237113_("\u00a77\u00a7o\u98ce\u2026\u2026\u4ecd\u4f1a\u4f34\u4f60\u5de6\u53f3");
    }

    @Override
    public List<AbstractSpell> getAvailableSpells() {
        return AVAILABLE_SPELLS;
    }

    /**
     * The checks run in a fixed order: any AbstractSorceressEntity gives true, any Player gives
     * false, and everything else is decided by the superclass.
     */
    @Override
    public boolean m_7307_(Entity entity) {
        if (entity instanceof AbstractSorceressEntity) return true;
        if (entity instanceof Player) return false;
        return super.m_7307_(entity);
    }

    /**
     * Each goal is added with a priority, and lower numbers take precedence. Here the attack goal
     * at 1 outranks strolling and looking around, and in the second selector HurtByTargetGoal at 1
     * comes before the nearest-player search at 2.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new EvocationSorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * The damage source is ignored, so every call passes one new grimoire stack to m_19983_.
     */
    @Override
    protected void m_6668_(DamageSource source) {
        ItemStack grimoire = new ItemStack(ModItems.EVOCATION_GRIMOIRE.get());
        this.m_19983_(grimoire);
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        // Everything below runs only when the level's f_46443_ flag is false.
        if (this.m_9236_().f_46443_) return;

        if (!firstTickDone) {
            firstTickDone = true;
            // This summons a horse right away instead of waiting 600 passes for horseTimer.
            castSummonHorse();
        }

        invisibilityTimer++;
        // For example, on the 300th pass the counter resets and a 100-tick effect is granted. The
        // effect then covers 100 of every 300 passes.
        if (invisibilityTimer >= 300) {
            invisibilityTimer = 0;
            grantTrueInvisibility();
        }

        vexTimer++;
        if (vexTimer >= 400) {
            vexTimer = 0;
            if (firstTickDone) {
                castSummonVex();
            }
        }

        horseTimer++;
        if (horseTimer >= 600) {
            horseTimer = 0;
            castSummonHorse();
        }

        shieldTimer++;
        if (shieldTimer >= 200) {
            shieldTimer = 0;
            castMidShield();
        }

        wololoCheckTimer++;
        if (wololoCheckTimer >= 40) {
            wololoCheckTimer = 0;
            checkAndCastWololo();
        }
    }

    /**
     * The arguments are duration 100, amplifier 0, and three false flags that turn off the
     * ambient, particle and icon display.
     */
    private void grantTrueInvisibility() {
        this.m_7292_(new MobEffectInstance(MobEffectRegistry.TRUE_INVISIBILITY.get(), 100, 0, false, false, false));
    }

    private void castSummonVex() {
        castInstantSpell(SpellRegistry.SUMMON_VEX_SPELL.get());
    }

    private void castSummonHorse() {
        castInstantSpell(SpellRegistry.SUMMON_HORSE_SPELL.get());
    }

    // Briefly moves to the midpoint so the shield is cast between this entity and its target
    private void castMidShield() {
        // The method does nothing without a live target. For example, with this entity at (0, 64,
        // 0) and the target at (10, 64, 4), the shield is cast from (5, 64, 2). The saved
        // coordinates then put the entity back at (0, 64, 0) in the same call.
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        double midX = (this.m_20185_() + target.m_20185_()) / 2.0;
        double midY = (this.m_20186_() + target.m_20186_()) / 2.0;
        double midZ = (this.m_20189_() + target.m_20189_()) / 2.0;
        double origX = this.m_20185_(), origY = this.m_20186_(), origZ = this.m_20189_();
        this.m_6034_(midX, midY, midZ);
        castInstantSpell(SpellRegistry.SHIELD_SPELL.get());
        this.m_6034_(origX, origY, origZ);
    }

    // When idle, temporarily targets the nearest visible sheep to cast the wololo spell on it
    private void checkAndCastWololo() {
        // The check goes ahead only when there is no live target and no cast is in progress.
        if (this.m_5448_() != null && this.m_5448_().m_6084_()) return;
        if (isCasting()) return;
        // The box is grown by 16 on every side. Only live sheep that pass m_142582_ count, and a
        // strictly smaller distance is needed to replace the current pick, so on a tie the first
        // sheep found is kept.
        AABB area = this.m_20191_().m_82400_(16.0);
        Sheep nearestSheep = null;
        double nearestDist = Double.MAX_VALUE;
        for (Sheep sheep : this.m_9236_().m_6443_(
                Sheep.class, area,
                s -> s.m_6084_() && this.m_142582_(s))) {
            double dist = this.m_20270_(sheep);
            if (dist < nearestDist) { nearestDist = dist; nearestSheep = sheep; }
        }
        if (nearestSheep != null) {
            // castInstantSpell aims at whatever target is set at the moment of the cast, so the
            // sheep is set just for this call. The earlier target, which may be null, is restored
            // right after.
            LivingEntity oldTarget = this.m_5448_();
            this.m_6710_(nearestSheep);
            castInstantSpell(SpellRegistry.WOLOLO_SPELL.get());
            this.m_6710_(oldTarget);
        }
    }

    /**
     * This overload always casts at the spell's maximum level.
     */
    public void castInstantSpell(AbstractSpell spell) {
        castInstantSpell(spell, spell.getMaxLevel());
    }

    public void castInstantSpell(AbstractSpell spell, int level) {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            // atan2(dz, dx) measures the angle from +X, and the 90 is subtracted from it. For
            // example, a target straight along +Z (dx 0, dz 5) gives 90 - 90 = 0.
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            this.m_146922_(yaw);
            this.f_20885_ = yaw;
            // dy is taken from the target's m_20188_ minus this entity's m_20186_ plus m_20192_,
            // and the sign is then flipped. For example, dy 3 over a horizontal distance of 3
            // gives a pitch of -45.
            double dy = target.m_20188_() - (this.m_20186_() + this.m_20192_());
            double dist = Math.sqrt(dx * dx + dz * dz);
            float pitch = (float) (-Math.atan2(dy, dist) * 180.0 / Math.PI);
            this.m_146926_(pitch);
        }
        MagicData magicData = getMagicData();
        spell.checkPreCastConditions(this.m_9236_(), level, this, magicData);
        spell.onCast(this.m_9236_(), level, this, CastSource.MOB, magicData);
    }

    /**
     * The method returns without acting while casting, while currentMove is set, or when there is
     * no live target. Otherwise it sets only the yaw, leaving pitch unchanged, before starting the
     * picked move.
     */
    public void performRandomMove() {
        if (isCasting() || currentMove != null) return;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        this.m_146922_(yaw); this.f_20885_ = yaw;
        EvocationSorceressMoveManager.EvocationSorceressMove move = EvocationSorceressMoveManager.pickRandomMove();
        initiateMove(move, target);
    }

    @Override
    protected void spawnDeathParticles() {
        // Each particle is offset by (r - 0.5) * 3 on X and Z and by r * 3 on Y, where r is a
        // fresh m_188500_ draw. The last three arguments are 0, 0.2 and 0.
        for (int i = 0; i < 80; i++) {
            double dx = (f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = f_19796_.m_188500_() * 3.0;
            double dz = (f_19796_.m_188500_() - 0.5) * 3.0;
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123796_,
                    this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz,
                    0, 0.2, 0
            );
        }
    }
}
