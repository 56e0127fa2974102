/*
 * Drives a blood sorceress boss through the Host game and checks her timed behaviour. She turns on
 * whoever hurts her and casts only her listed moves at that attacker. Every 300 ticks her current
 * summons explode and five equipped new ones rise around her, and every 200 ticks she gains
 * heartstop, with a blood step behind her target at tick 400. Each test starts from fresh(),
 * spawns her at a chosen spot and advances time with Host.run tick commands, so every assertion
 * depends on exact tick counts since her spawn. Casts are read from AbstractSpell.getCastLog() by
 * recording its size first and slicing from that mark.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.entity.boss.blood_sorceress.BloodSorceressEntity;
import com.obvimex.ironspell.skill.BloodSorceressMoveManager;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.SummonedSkeleton;
import io.redspace.ironsspellbooks.entity.mobs.SummonedZombie;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class BloodSorceressTest {

    /** Host.fresh(), with the player back on his spawn spot facing +z (other tests may move him). */
    private static Player fresh() {
        Host.fresh();
        return Host.MAIN.player;
    }

    /**
     * Casts the spawned entity, so the id must produce a BloodSorceressEntity or the test stops
     * with a ClassCastException.
     */
    private static BloodSorceressEntity summon(double x, double z) {
        return (BloodSorceressEntity) Host.MAIN.summon("icy_iron_spell:blood_sorceress", x, 1, z);
    }

    /**
     * Collects the summoned zombies and skeletons in the level, leaving out any for which
     * m_213877_() holds, so a wave that has exploded no longer counts.
     */
    private static List<LivingEntity> summons() {
        return Host.MAIN.level.getEntities().stream()
                .filter(e -> (e instanceof SummonedZombie || e instanceof SummonedSkeleton) && !e.m_213877_())
                .map(e -> (LivingEntity) e).collect(Collectors.toList());
    }

    @Test
    void hurtMakesHerHostileAndHerMovesAreCastAtTheAttacker() {
        fresh();
        BloodSorceressEntity boss = summon(8.5, 0.5);
        Host.run("tick 2");
        // Her first raise-dead (tick 1) passes with no target, so no summons join this fight.
        assertNull(boss.m_5448_());
        // Marks the cast log length before the attack, so only casts made from here on are checked
        // below.
        int logged = AbstractSpell.getCastLog().size();
        Host.run("attack " + boss.getId() + " 5", "tick 80");
        assertSame(Host.MAIN.player, boss.m_5448_());
        // Her allowed spells are the primary spells of ALL_MOVES; any other spell id fails the
        // loop below with that id as the message.
        List<String> moveSpells = BloodSorceressMoveManager.ALL_MOVES.stream()
                .map(m -> m.getPrimarySpell().getSpellId()).toList();
        List<AbstractSpell.Cast> casts = AbstractSpell.getCastLog().subList(logged, AbstractSpell.getCastLog().size())
                .stream().filter(c -> c.caster() == boss).toList();
        // Required to be non-empty so the loop below cannot pass without checking anything.
        assertFalse(casts.isEmpty());
        for (AbstractSpell.Cast cast : casts) {
            assertTrue(moveSpells.contains(cast.spellId()), cast.spellId());
            assertSame(Host.MAIN.player, cast.target());
        }
    }

    @Test
    void everyThreeHundredTicksTheOldSummonsExplodeAndFiveNewOnesRise() {
        Player player = fresh();
        BloodSorceressEntity boss = summon(12.5, 0.5);
        // Hurt before her first tick: that tick raises the first wave at her new target.
        Host.run("attack " + boss.getId() + " 1", "tick 1");
        List<LivingEntity> wave = summons();
        assertEquals(5, wave.size());
        for (LivingEntity summon : wave) {
            // Each summon lands about 2.425 blocks, within 0.2, from her spawn point (12.5, 0.5),
            // measured only over the two coordinates given to summon.
            assertEquals(2.425, Math.hypot(summon.m_20185_() - 12.5, summon.m_20189_() - 0.5), 0.2);
            assertSame(Items.f_42407_, summon.m_6844_(EquipmentSlot.HEAD).m_41720_());
            assertSame(Items.f_42408_, summon.m_6844_(EquipmentSlot.CHEST).m_41720_());
            assertSame(Items.f_42462_, summon.m_6844_(EquipmentSlot.LEGS).m_41720_());
            assertSame(Items.f_42463_, summon.m_6844_(EquipmentSlot.FEET).m_41720_());
        }
        // getCurrentSummons must list the same ids as the wave found in the level, in the same
        // order.
        assertEquals(wave.stream().map(LivingEntity::m_20148_).toList(), boss.getCurrentSummons());
        // Keep one summon, still and harmless, at half health on the player; a sheep stands 4 blocks off.
        // A second one stands 2 blocks from her: its blast spares her.
        LivingEntity kept = wave.get(0);
        LivingEntity byHer = wave.get(1);
        // Three of the five are removed now, so only kept and byHer remain when the wave comes;
        // the later count of 5 therefore proves a whole new wave.
        wave.subList(2, 5).forEach(LivingEntity::m_146870_);
        for (LivingEntity summon : List.of(kept, byHer)) {
            summon.getAttributes().getInstance(Attributes.f_22279_).setBaseValue(0.0);
            summon.getAttributes().getInstance(Attributes.f_22281_).setBaseValue(0.0);
        }
        // 1 + 299 ticks have passed, so the next tick is 301, her next raise-dead; the positions
        // and health values are set only now so nothing drifts before the blast.
        Host.run("tick 299");
        Sheep sheep = (Sheep) Host.MAIN.summon("minecraft:sheep", 4.5, 1, 0.5);
        kept.m_6034_(0.5, 1, 0.5);
        kept.m_21153_(10.0F);
        byHer.m_6034_(boss.m_20185_() + 2, 1, boss.m_20189_());
        float bossHealth = boss.m_21223_();
        player.m_21153_(20.0F);
        // This single tick explodes the old summons and raises the new wave.
        Host.run("tick 1");
        assertTrue(kept.m_213877_() && byHer.m_213877_());
        // Her health is unchanged, although byHer exploded 2 blocks from her.
        assertEquals(bossHealth, boss.m_21223_());
        // (10 + spell power 1) x summon damage 1 + half of 10 health, at distance 0.
        assertEquals(4.0F, player.m_21223_(), 0.001F);
        // Radius 3 x (1 + 0.5 x 10 / 20) = 3.75 < 4.
        assertEquals(sheep.m_21233_(), sheep.m_21223_());
        List<LivingEntity> next = summons();
        assertEquals(5, next.size());
        assertEquals(next.stream().map(LivingEntity::m_20148_).toList(), boss.getCurrentSummons());
    }

    @Test
    void heartstopEvery200TicksAndBloodStepBehindTheTargetAt400() {
        fresh();
        BloodSorceressEntity boss = summon(-9.5, 6.5);
        Host.run("tick 1");
        // Tick 1 applies heartstop, and its instance reads 100 from m_19557_().
        assertEquals(100, boss.m_21124_(MobEffectRegistry.HEARTSTOP.get()).m_19557_());
        Host.run("tick 199");
        // At tick 200 it has lapsed and has not yet been reapplied.
        assertFalse(boss.m_21023_(MobEffectRegistry.HEARTSTOP.get()));
        // Tick 201 applies it again, 200 ticks after the first.
        Host.run("tick 1");
        assertEquals(100, boss.m_21124_(MobEffectRegistry.HEARTSTOP.get()).m_19557_());
        // Her raise-dead ticks (1 and 301) pass with no target, so no summons come.
        Host.run("tick 101", "attack " + boss.getId() + " 1");
        assertFalse(boss.m_21023_(MobEffectRegistry.HEARTSTOP.get()));
        // 302 + 97 = 399: the blood step has not happened yet.
        Host.run("tick 97");
        assertFalse(boss.isInvisible());
        // Tick 400 brings the blood step, with invisibility and the move behind the player.
        Host.run("tick 1");
        assertTrue(boss.isInvisible());
        assertTrue(boss.m_21023_(MobEffectRegistry.TRUE_INVISIBILITY.get()));
        // The player faces +z (yaw 0), so behind is 1.5 blocks towards -z.
        assertEquals(0.5, boss.m_20185_(), 0.01);
        assertEquals(-1.0, boss.m_20189_(), 0.01);
        // Still no summons, because tick 301 passed before she had a target.
        assertTrue(summons().isEmpty());
    }
}
