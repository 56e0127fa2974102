/*
 * Checks the evocation sorceress's timers and idle behaviour. Hostile to the player on sight, she
 * casts one of her nine moves at him and fires her horse, vex, shield and invisibility spells at
 * fixed tick counts. With no target, she casts wololo on the nearest sheep within 16 blocks.
 * casts() slices the cast log from a recorded size and keeps one caster's entries, and
 * FrostVoidSorceressTest imports it too.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class EvocationSorceressTest {
    /** The casts {@code caster} has made since the cast log held {@code from}. */
    static List<AbstractSpell.Cast> casts(Entity caster, int from) {
        List<AbstractSpell.Cast> log = AbstractSpell.getCastLog();
        // Each call filters the log as it stands, so casts made later need a fresh call.
        return log.subList(from, log.size()).stream().filter(c -> c.caster() == caster).toList();
    }

    private static long count(List<AbstractSpell.Cast> casts, String spell) {
        // Matches the full id, so the bare spell name is given and the irons_spellbooks namespace
        // is added here.
        return casts.stream().filter(c -> c.spellId().equals("irons_spellbooks:" + spell)).count();
    }

    @Test
    void fightsPlayerOnSightWithHerTimers() {
        Host.fresh();
        int mark = AbstractSpell.getCastLog().size();
        Mob boss = (Mob) Host.MAIN.summon("icy_iron_spell:evocation_sorceress", 6, 1, 6);
        // 200 ticks reach her first timer after the summon.
        Host.run("tick 200");
        assertSame(Host.MAIN.player, boss.m_5448_(), "hostile to the player on sight");
        // a sheep beside her once she has her target (she picks it up at random in those ticks)
        Host.MAIN.summon("minecraft:sheep", boss.m_20185_() + 2, 1, boss.m_20189_());
        // 400 more make 600 in all, covering the timers at 400 and 600 named in the messages
        // below.
        Host.run("tick 400");
        List<AbstractSpell.Cast> casts = casts(boss, mark);
        assertTrue(casts.stream().anyMatch(c -> c.spellId().matches(
                ".*:(firecracker|fang_strike|fang_ward|lob_creeper|chain_creeper|gust|arrow_volley|throw|fang_swirl)")
                && c.target() == Host.MAIN.player), "one of her 9 moves");
        assertEquals(2, count(casts, "summon_horse"), "horse at once and at 600");
        assertEquals(1, count(casts, "summon_vex"), "vex at 400");
        assertEquals(3, count(casts, "shield"), "shield at 200, 400, 600 while she has a target");
        assertEquals(0, count(casts, "wololo"), "no wololo while she has a target");
        assertNotNull(boss.m_21124_(MobEffectRegistry.TRUE_INVISIBILITY.get()), "invisibility again at 600");
    }

    @Test
    void wololoOnNearestSheepWithin16WhenIdle() {
        Host.fresh();
        int mark = AbstractSpell.getCastLog().size();
        // beyond her 48-block follow range from the player, and kept there: her strolls are random
        Mob boss = (Mob) Host.MAIN.summon("icy_iron_spell:evocation_sorceress", -40, 1, -40);
        boss.getAttributes().getInstance(Attributes.f_22279_).setBaseValue(0.0);
        // 20 blocks from her along z, beyond the 16-block reach.
        Host.MAIN.summon("minecraft:sheep", -40, 1, -20);
        Host.run("tick 45");
        assertEquals(0, count(casts(boss, mark), "wololo"), "a sheep 20 blocks away is out of reach");
        // 3 blocks away, nearer than the sheep summoned next, which stands 9 blocks away.
        Entity near = Host.MAIN.summon("minecraft:sheep", -37, 1, -40);
        Host.MAIN.summon("minecraft:sheep", -40, 1, -31);
        // 85 ticks in all, and exactly one wololo is expected.
        Host.run("tick 40");
        List<AbstractSpell.Cast> wololo = casts(boss, mark).stream().filter(c -> c.spellId().endsWith(":wololo")).toList();
        assertEquals(1, wololo.size());
        assertSame(near, wololo.get(0).target(), "the nearest sheep");
        assertNull(boss.m_5448_(), "her own (empty) target is restored");
    }
}
