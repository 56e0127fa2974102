/*
 * Defines a boss spellcaster whose repeated server update runs three independent counters: a
 * self-applied effect every 200 calls, a 300-call cycle that blows up her tracked summons and then
 * raises five new ones, and a teleport behind her target every 300 calls after a 100-call warm-up.
 * Summons are tracked by UUID in one list that each update prunes through a box search around her,
 * and getCurrentSummons and hasActiveSummons expose that list. castInstantSpell lets callers turn
 * her toward the current target and fire a spell straight away.
 */
package com.obvimex.ironspell.entity.boss.blood_sorceress;

import com.obvimex.ironspell.ai.BloodSorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.SummonedSkeleton;
import io.redspace.ironsspellbooks.entity.mobs.SummonedZombie;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BloodSorceressEntity extends AbstractSorceressEntity {

    /**
     * Ten spells, resolved from the registry once when the class initialises; List.of makes the
     * list unmodifiable.
     */
    private static final List<AbstractSpell> AVAILABLE_SPELLS = List.of(
            SpellRegistry.ACUPUNCTURE_SPELL.get(),
            SpellRegistry.BLOOD_NEEDLES_SPELL.get(),
            SpellRegistry.BLOOD_SLASH_SPELL.get(),
            SpellRegistry.BLOOD_STEP_SPELL.get(),
            SpellRegistry.DEVOUR_SPELL.get(),
            SpellRegistry.HEARTSTOP_SPELL.get(),
            SpellRegistry.RAISE_DEAD_SPELL.get(),
            SpellRegistry.RAY_OF_SIPHONING_SPELL.get(),
            SpellRegistry.WITHER_SKULL_SPELL.get(),
            SpellRegistry.SACRIFICE_SPELL.get()
    );

    /**
     * Starts one below its 200 threshold, so the first update already applies the effect.
     */
    private int heartstopTimer = 199;
    /**
     * Starts one below 300, so the first update raises the dead; with no summons yet, the
     * sacrifice step returns at once.
     */
    private int raiseDeadTimer = 299;
    /**
     * Counts up on every update without reset; only once it passes 100 does bloodStepTimer start
     * counting.
     */
    private int bloodStepDelayTimer = 0;
    private int bloodStepTimer = 0;
    /**
     * UUIDs rather than entity references, so each lookup goes through findEntityByUuid and an
     * entity out of its range counts as gone.
     */
    private final List<UUID> currentSummons = new ArrayList<>();
    private boolean firstRaiseDeadDone = false;

    public BloodSorceressEntity(EntityType<? extends BloodSorceressEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BloodSorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void m_6668_(DamageSource source) {
        ItemStack grimoire = new ItemStack(ModItems.BLOOD_GRIMOIRE.get());
        this.m_19983_(grimoire);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the shared sorceress attributes and overrides health, blood spell power and
        // blood resistance with config values read at the moment this is called.
        return createSorceressAttributes()
                .m_22268_(Attributes.f_22276_, SorceressConfig.BLOOD_HEALTH.get())
                .m_22268_(AttributeRegistry.BLOOD_SPELL_POWER.get(), SorceressConfig.BLOOD_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.BLOOD_MAGIC_RESIST.get(), SorceressConfig.BLOOD_MAGIC_RESIST.get());
    }

    @Override
    protected BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.RED;
    }

    @Override
    protected Component getDeathMessage() {
        return Component.m_237113_("§7§o驾驭欲望");
    }

    @Override
    public List<AbstractSpell> getAvailableSpells() {
        return AVAILABLE_SPELLS;
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        // Pruning first means the checks below and hasActiveSummons only see summons that are
        // still found and alive.
        this.currentSummons.removeIf(uuid -> {
            Entity e = this.findEntityByUuid(uuid);
            return e == null || !e.m_6084_();
        });
        this.heartstopTimer++;
        if (this.heartstopTimer >= 200) {
            this.heartstopTimer = 0;
            this.giveHeartstopBuff();
        }
        this.raiseDeadTimer++;
        if (this.raiseDeadTimer >= 300) {
            this.raiseDeadTimer = 0;
            this.sacrificeCurrentSummons();
            this.castRaiseDead();
        }
        // Trace: bloodStepTimer first becomes 1 on update 101 and reaches 300 on update 400, so
        // the first step happens then and every 300 updates after.
        this.bloodStepDelayTimer++;
        if (this.bloodStepDelayTimer > 100) {
            this.bloodStepTimer++;
            if (this.bloodStepTimer >= 300) {
                this.bloodStepTimer = 0;
                this.castBloodStep();
            }
        }
    }

    private void giveHeartstopBuff() {
        // Lasts 100 against a 200 period, so the effect is on for half of each cycle; particles
        // hidden, icon shown.
        this.m_7292_(new MobEffectInstance(MobEffectRegistry.HEARTSTOP.get(), 100, 0, false, false, true));
    }

    private void sacrificeCurrentSummons() {
        if (this.currentSummons.isEmpty()) {
            return;
        }
        // Iterates over a copy; summons that cannot be found are skipped but still dropped by the
        // clear below.
        for (UUID uuid : new ArrayList<>(this.currentSummons)) {
            Entity e = this.findEntityByUuid(uuid);
            if (e instanceof LivingEntity living) {
                // Example: with both attributes at 1 and a summon at 20 health, damage is (10 + 1)
                // * 1 + 10 = 21.
                float damage = (float) (10.0 + this.m_21133_(AttributeRegistry.SPELL_POWER.get()))
                        * (float) this.m_21133_(AttributeRegistry.SUMMON_DAMAGE.get());
                damage += living.m_21223_() * 0.5F;
                MagicManager.spawnParticles(this.m_9236_(), ParticleHelper.BLOOD, living.m_20185_(), living.m_20186_(), living.m_20189_(), 100, 0.03, 0.4, 0.03, 0.4, true);
                // Radius grows with the summon's remaining health share: 4.5 at full health, 3.0
                // at zero.
                float explosionRadius = 3.0F * (1.0F + 0.5F * living.m_21223_() / living.m_21233_());
                Vec3 center = living.m_20182_();
                // The box query is only a coarse filter; the distance check below limits hits to a
                // sphere. The boss herself is left out of the query.
                List<Entity> entities = this.m_9236_().m_45933_(this, AABB.m_165882_(center, explosionRadius, explosionRadius, explosionRadius));
                for (Entity victim : entities) {
                    double distanceSqr = victim.m_20238_(center);
                    if (victim.m_271807_() && distanceSqr < explosionRadius * explosionRadius) {
                        float p = (float) (distanceSqr / (explosionRadius * explosionRadius));
                        // Cubic falloff on squared distance: at half the radius, 0.25 cubed is
                        // about 0.016, so p is about 0.98; p reaches 0 only at the edge.
                        p = 1.0F - p * p * p;
                        victim.m_6469_(this.m_269291_().m_269425_(), damage * p);
                    }
                }
                // The summon is removed after damaging others, so it is not hit by its own blast.
                living.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
        this.currentSummons.clear();
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.BLOOD_EXPLOSION.get(), SoundSource.PLAYERS, 3.0F, 1.0F);
    }

    private void castRaiseDead() {
        // Set before the target check, so it is true even when no summons appear.
        this.firstRaiseDeadDone = true;
        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }
        int count = 5;
        // With five summons the ring radius is 1.5 + 0.925 = 2.425 blocks.
        float radius = 1.5F + 0.185F * count;
        for (int i = 0; i < count; i++) {
            // About a 30% chance of a skeleton, otherwise a zombie.
            boolean isSkeleton = this.f_19796_.m_188500_() < 0.3;
            Monster summon = isSkeleton
                    ? new SummonedSkeleton(this.m_9236_(), this, true)
                    : new SummonedZombie(this.m_9236_(), this, true);
            // The cast to ServerLevel means this may only run on the server side.
            summon.m_6518_((ServerLevel) this.m_9236_(), this.m_9236_().m_6436_(summon.m_20097_()), MobSpawnType.MOB_SUMMONED, null, null);
            this.equipSummon(summon);
            // Spaces the summons about 72 degrees apart, with the ring turned by her own yaw
            // converted to radians.
            float yrot = 6.281F / count * i + this.m_146908_() * (float) (Math.PI / 180.0);
            Vec3 spawn = Utils.moveToRelativeGroundLevel(this.m_9236_(), this.m_146892_().m_82549_(new Vec3(radius * Mth.m_14089_(yrot), 0.0, radius * Mth.m_14031_(yrot))), 10);
            // Clips the ray from her eyes to the chosen point against block colliders, so no
            // summon is placed through a wall.
            spawn = this.m_9236_().m_45547_(new ClipContext(this.m_146892_(), spawn, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_82450_();
            // If the summon's box at the clipped point fails this level check, the point is pulled
            // back toward her eyes by 1.1 times her width and grounded again.
            if (!this.m_9236_().m_45772_(summon.m_20191_().m_82383_(spawn))) {
                spawn = Utils.moveToRelativeGroundLevel(this.m_9236_(), spawn.m_82549_(this.m_146892_().m_82546_(spawn).m_82541_().m_82490_(this.m_20205_() * 1.1)), 3);
            }
            summon.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
            summon.m_146922_(this.m_146908_());
            summon.m_146867_();
            this.m_9236_().m_7967_(summon);
            this.currentSummons.add(summon.m_20148_());
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.RAISE_DEAD_FINISH.get(), SoundSource.PLAYERS, 2.0F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
    }

    private void equipSummon(Monster mob) {
        // Order matters: each item goes to the slot at the same index plus two in EquipmentSlot's
        // declaration order, and both the loop bound and the array hold four entries.
        Item[] leather = new Item[]{Items.f_42463_, Items.f_42462_, Items.f_42408_, Items.f_42407_};
        for (int i = 0; i < 4; i++) {
            mob.m_8061_(EquipmentSlot.values()[i + 2], new ItemStack(leather[i]));
            mob.m_21409_(EquipmentSlot.values()[i + 2], 0.0F);
        }
    }

    private void castBloodStep() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        // Rotating (0, 0, 1.5) by minus the target's yaw gives 1.5 times its facing direction;
        // subtracting puts the destination 1.5 blocks behind where it faces.
        Vec3 dest = target.m_20182_().m_82546_(new Vec3(0.0, 0.0, 1.5).m_82524_(-target.m_146908_() * (float) (Math.PI / 180.0)));
        // Lifted one block before grounding so the search starts above the target's feet.
        dest = Utils.moveToRelativeGroundLevel(this.m_9236_(), dest.m_82520_(0.0, 1.0, 0.0), 3);
        this.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        this.m_183634_();
        this.m_6842_(true);
        this.m_7292_(new MobEffectInstance(MobEffectRegistry.TRUE_INVISIBILITY.get(), 100, 0, false, false, true));
        this.m_5496_(SoundRegistry.BLOOD_STEP.get(), 1.0F, 1.0F);
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Three specific effects are refused outright; everything else is decided by the parent
        // class.
        if (effect.m_19544_() == MobEffects.f_19614_) {
            return false;
        }
        if (effect.m_19544_() == MobEffects.f_19615_) {
            return false;
        }
        if (effect.m_19544_() == MobEffects.f_216964_) {
            return false;
        }
        return super.m_7301_(effect);
    }

    @Override
    protected void spawnDeathParticles() {
        // Eighty particles in a 3 by 3 by 3 box centred on her horizontally and rising from her
        // feet, each drifting upward at 0.2.
        for (int i = 0; i < 80; i++) {
            double dx = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = this.f_19796_.m_188500_() * 3.0;
            double dz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            this.m_9236_().m_7106_(ParticleTypes.f_123784_, this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz, 0.0, 0.2, 0.0);
        }
    }

    /**
     * Returns the live list, not a copy, so changes by callers alter what the update loop prunes,
     * detonates and clears.
     */
    public List<UUID> getCurrentSummons() {
        return this.currentSummons;
    }

    private Entity findEntityByUuid(UUID uuid) {
        // Linear scan of every entity within 256 blocks of her bounding box; none is excluded, so
        // it can return herself, and anything farther yields null.
        for (Entity e : this.m_9236_().m_45933_(null, this.m_20191_().m_82400_(256.0))) {
            if (e.m_20148_().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    public void castInstantSpell(AbstractSpell spell) {
        // Casts at the spell's maximum level.
        this.castInstantSpell(spell, spell.getMaxLevel());
    }

    public void castInstantSpell(AbstractSpell spell, int level) {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // Example: a target straight along +Z gives dx 0 and atan2 90 degrees, so yaw 0; the 90
        // subtraction maps atan2's angle onto entity yaw.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        this.m_146922_(yaw);
        this.f_20885_ = yaw;
        // Height gap from her eye level to the target's eye level; a higher target gives a
        // negative pitch, tilting her up.
        double dy = target.m_20188_() - (this.m_20186_() + this.m_20192_());
        double dist = Math.sqrt(dx * dx + dz * dz);
        float pitch = (float) (-Math.atan2(dy, dist) * 180.0 / Math.PI);
        this.m_146926_(pitch);
        MagicData magicData = this.getMagicData();
        // Aiming happens before the cast so the spell uses the new facing.
        spell.checkPreCastConditions(this.m_9236_(), level, this, magicData);
        spell.onCast(this.m_9236_(), level, this, CastSource.MOB, magicData);
    }

    public boolean hasActiveSummons() {
        // Reflects the list after the last update's pruning.
        return !this.currentSummons.isEmpty();
    }
}
