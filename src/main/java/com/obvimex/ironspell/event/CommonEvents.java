/*
 * Holds the server-side Forge event handlers that tie the sorceress bosses together. Attribute
 * registration pairs each sorceress entity type with its own builder. onLivingHurt runs its checks
 * in sequence on every hurt event: it cancels damage between two sorceresses, spreads aggro within
 * 48 blocks, then applies each boss's reactions and on-hit effects. Two handlers let any living
 * holy sorceress within 32 blocks block healing and beneficial effects for monsters and for
 * players she is hostile to. The last two handlers pass pedestal right-clicks to
 * SorceressSummoning and advance summoning and the ender sorceress's pending drops once per server
 * tick.
 */
package com.obvimex.ironspell.event;

import com.obvimex.ironspell.entity.ModEntities;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.entity.boss.blood_sorceress.BloodSorceressEntity;
import com.obvimex.ironspell.entity.boss.ender_sorceress.EnderSorceressEntity;
import com.obvimex.ironspell.entity.boss.evocation_sorceress.EvocationSorceressEntity;
import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressEntity;
import com.obvimex.ironspell.entity.boss.frost_void_sorceress.FrostVoidSorceressEntity;
import com.obvimex.ironspell.entity.boss.holy_sorceress.HolySorceressEntity;
import com.obvimex.ironspell.entity.boss.lightning_sorceress.LightningSorceressEntity;
import com.obvimex.ironspell.entity.boss.nature_sorceress.NatureSorceressEntity;
import com.obvimex.ironspell.summoning.SorceressSummoning;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.block.pedestal.PedestalTile;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 通用事件处理（实体属性注册等）
 */
public class CommonEvents {

    /**
     * 注册所有女巫实体的属性。
     * @param event 实体属性创建事件
     */
    public static void onRegisterAttributes(EntityAttributeCreationEvent event) {
        // 试炼 BOSS
        event.put(ModEntities.FIRE_SORCERESS.get(), FireSorceressEntity.createAttributes().m_22265_());
        // Unlike the handlers below, onRegisterAttributes carries no @SubscribeEvent, so
        // registering this class by annotation does not reach it. Each type gets the result of its
        // own class's createAttributes, finished with m_22265_, and a sorceress type left out of
        // this list gets no attributes from here.
        event.put(ModEntities.NATURE_SORCERESS.get(), NatureSorceressEntity.createAttributes().m_22265_());
        event.put(ModEntities.LIGHTNING_SORCERESS.get(), LightningSorceressEntity.createAttributes().m_22265_());
        event.put(ModEntities.ENDER_SORCERESS.get(), EnderSorceressEntity.createAttributes().m_22265_());
        event.put(ModEntities.BLOOD_SORCERESS.get(), BloodSorceressEntity.createAttributes().m_22265_());
        event.put(ModEntities.HOLY_SORCERESS.get(), HolySorceressEntity.createAttributes().m_22265_());
        event.put(ModEntities.EVOCATION_SORCERESS.get(), EvocationSorceressEntity.createAttributes().m_22265_());
        event.put(ModEntities.FROST_VOID_SORCERESS.get(), FrostVoidSorceressEntity.createAttributes().m_22265_());
    }

    /**
     * 监听实体受伤事件，处理女巫间的仇恨机制
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 只在服务端处理
        if (event.getEntity().m_9236_().f_46443_) return;

        // 女巫之间不互相伤害
        if (AbstractSorceressEntity.isSorceress(event.getSource().m_7639_()) && 
            AbstractSorceressEntity.isSorceress(event.getEntity())) {
            // Cancelling and returning here makes sorceress-on-sorceress hits skip every block
            // below. No on-hit effect, aggro spread or retaliation ever happens between two
            // sorceresses.
            event.setCanceled(true);
            return;
        }

        // Aggro spreads to sorceresses in a 48-block box around the victim, which can include the
        // victim itself. The ((Mob) e) casts below require every entity that isSorceress accepts
        // to be a Mob.
        if (AbstractSorceressEntity.isSorceress(event.getEntity())) {
            Entity attacker = event.getSource().m_7639_();
            Entity attacked = event.getEntity();
            if (attacker instanceof Player player) {
                // When a player hits a non-holy sorceress, every living non-holy sorceress nearby
                // targets that player and each living holy one nearby gets triggerSadLeave.
                // Hitting a holy sorceress skips all of this and is handled by onPlayerAttacked
                // further down.
                if (!(attacked instanceof HolySorceressEntity)) {
                    List<LivingEntity> nearby =
                        attacked.m_9236_().m_6443_(LivingEntity.class,
                            attacked.m_20191_().m_82400_(48.0),
                            e -> e.m_6084_() && AbstractSorceressEntity.isSorceress(e) && !(e instanceof HolySorceressEntity));
                    for (LivingEntity e : nearby) {
                        ((Mob) e).m_6710_(player);
                    }
                    // 圣洁女巫立即进入悲伤离场
                    List<HolySorceressEntity> holyNearby = attacked.m_9236_().m_6443_(HolySorceressEntity.class,
                        attacked.m_20191_().m_82400_(48.0),
                        h -> h.m_6084_());
                    for (HolySorceressEntity holy : holyNearby) {
                        holy.triggerSadLeave(player);
                    }
                }
            } else if (attacker != null && attacker.m_6084_() && !AbstractSorceressEntity.isSorceress(attacker)) {
                // 非玩家攻击者转为 LivingEntity，驱使周围女巫共敌
                LivingEntity livingAttacker = attacker instanceof LivingEntity la ? la : null;
                // A source entity that is not a LivingEntity leaves livingAttacker null and
                // changes no targets.
                if (livingAttacker != null) {
                    List<LivingEntity> nearby = attacked.m_9236_().m_6443_(LivingEntity.class,
                        attacked.m_20191_().m_82400_(48.0),
                        e -> e.m_6084_() && AbstractSorceressEntity.isSorceress(e));
                    for (LivingEntity e : nearby) {
                        ((Mob) e).m_6710_(livingAttacker);
                    }
                }
            }
        }

        // 检查攻击者是否为自然女巫（处理施加的Debuff）
        if (event.getSource().m_7639_() instanceof NatureSorceressEntity boss) {
            // 常规命中施加中毒、凋零、枯萎 debuff
            if (event.getEntity().m_6084_()) {
                // Debuffs land on players and mobs alike. For a player, the move 8 food change
                // below also runs in the same event.
                boss.applyHitDebuffs(event.getEntity());
            }

            // 招式8激活时，命中玩家会设置其饥饿值与饱和度
            if (boss.isMove8Active() && event.getEntity() instanceof Player player) {
                // 饥饿值设为20，饱和度设为5
                player.m_36324_().m_38705_(20);
                player.m_36324_().m_38717_(5.0F);
            }

        }
        // 雷电女巫被攻击时，在攻击者位置召唤闪电
        if (event.getEntity() instanceof LightningSorceressEntity lightningBoss &&
            event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // Any living source qualifies, players included, and this runs on every such hurt
            // event.
            lightningBoss.strikeAttackerWithLightning(attacker);
        }

        // 圣洁女巫被攻击时，通知玩家攻击或记录战斗对象
        if (event.getEntity() instanceof HolySorceressEntity holyBoss) {
            if (event.getSource().m_7639_() instanceof Player player) {
                // Player hits go to onPlayerAttacked and other living attackers to markCombat, so
                // a single hit never triggers both.
                holyBoss.onPlayerAttacked(player);
            } else if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
                holyBoss.markCombat(attacker);
            }
        }

        // 圣洁女巫造成的伤害：
        // - 不伤害非敌对玩家
        // - 命中时施加指引光束并记录战斗
        // - 对玩家的伤害不致命
        if (event.getSource().m_7639_() instanceof HolySorceressEntity holyBoss) {
            // Returning here skips the guiding bolt, the combat mark and every later block for
            // this event.
            if (event.getEntity() instanceof Player hurtPlayer && !holyBoss.isHostileTo(hurtPlayer)) {
                event.setCanceled(true);
                return;
            }
            if (event.getEntity().m_6084_()) {
                holyBoss.applyGuidingBoltEffect(event.getEntity());
                holyBoss.markCombat(event.getEntity());
            }

            // 预测性保护：若伤害会导致玩家死亡，将伤害调整为留血1点
            if (event.getEntity() instanceof Player player) {
                float currentHealth = player.m_21223_();
                float damage = event.getAmount();
                // 若伤害会导致死亡，将伤害调整为留下1点血
                if (currentHealth - damage <= 0) {
                    // Example: a player at 6 health taking 10 gives 6 - 10 <= 0, so the amount
                    // becomes 5 and leaves 1. At 0.5 health taking 2, the max clamps the amount to
                    // 0. The test compares the event amount with m_21223_ alone.
                    event.setAmount(Math.max(0.0F, currentHealth - 1.0F));
                }
            }
        }

        // 侵蚀女巫命中目标时施加缓慢效果
        if (event.getSource().m_7639_() instanceof EvocationSorceressEntity && event.getEntity().m_6084_()) {
            // Slowed lasts 60 ticks at amplifier 2, with the ambient and particle flags off and
            // the icon shown.
            MobEffectInstance slow = new MobEffectInstance(
                MobEffectRegistry.SLOWED.get(),
                60,
                2,
                false,
                false,
                true
            );
            event.getEntity().m_7292_(slow);
        }

        // 凝霜虚空女巫被攻击时立即释放霜波法术
        if (event.getEntity() instanceof FrostVoidSorceressEntity frostBoss &&
            event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // The frostwave is cast on every hurt event from a living source, and this handler
            // checks no cooldown. The attacker binding serves only as that test.
            frostBoss.castInstantSpell(SpellRegistry.FROSTWAVE_SPELL.get());
        }
    }

    /**
     * 32格内有存活的圣洁女巫时，阻止敌对玩家与怪物的治疗
     */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        LivingEntity target = event.getEntity();
        if (!target.m_6084_()) return;
        // Each living holy sorceress in the 32-block box is checked in turn. Example: with two
        // holy bosses nearby and a player hostile only to the second, the first pass does nothing
        // and the second cancels the heal.
        for (HolySorceressEntity boss : target.m_9236_().m_6443_(
            HolySorceressEntity.class,
            target.m_20191_().m_82400_(32.0),
            b -> b.m_6084_()
        )) {
            if (target instanceof Player player && boss.isHostileTo(player)) {
                event.setCanceled(true);
                return;
            }
            // Monsters are blocked by the mere presence of a holy boss, with no hostility check.
            // Other non-player mobs are never blocked here.
            if (target instanceof Monster) {
                event.setCanceled(true);
                return;
            }
        }
    }

    /**
     * 32格内有存活的圣洁女巫时，阻止敌对玩家与怪物获得正面效果
     */
    @SubscribeEvent
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        LivingEntity target = event.getEntity();
        if (!target.m_6084_()) return;
        MobEffectInstance eff = event.getEffectInstance();
        // Only effects whose m_19544_ returns true from m_19486_ go on to the holy check. A null
        // instance or any other effect keeps the default result.
        if (eff == null || !eff.m_19544_().m_19486_()) {
            return;
        }
        // Follows the same per-boss rules as onLivingHeal, but denies through setResult instead of
        // cancelling.
        for (HolySorceressEntity boss : target.m_9236_().m_6443_(
            HolySorceressEntity.class,
            target.m_20191_().m_82400_(32.0),
            b -> b.m_6084_()
        )) {
            if (target instanceof Player player && boss.isHostileTo(player)) {
                event.setResult(Event.Result.DENY);
                return;
            }
            if (target instanceof Monster) {
                event.setResult(Event.Result.DENY);
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // After the m_5776_ early return, the ServerLevel pattern both filters and supplies the
        // typed level that recordRightClick needs.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        BlockPos pos = event.getPos();
        BlockEntity be = serverLevel.m_7702_(pos);
        if (!(be instanceof PedestalTile)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The event is never cancelled here, so the pedestal's own interaction still proceeds
        // after the click is recorded.
        SorceressSummoning.recordRightClick(serverLevel, pos, player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Summoning logic and the ender sorceress's delayed drops advance once per server tick, at
        // the end phase, so they see the state after that tick's world updates.
        if (event.phase != TickEvent.Phase.END) return;
        SorceressSummoning.tick();
        EnderSorceressEntity.tickPendingDrops();
    }
}
