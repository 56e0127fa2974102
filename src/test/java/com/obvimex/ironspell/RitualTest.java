/*
 * Drives the pedestal ritual from the console. Clicking an offering onto a pedestal starts a timed
 * ritual that sends chat lines at set ticks. It summons the matching sorceress two blocks above
 * the pedestal and uses up the offering. The tests count ticks from the click: the ritual starts 2
 * ticks later, so a line due at N ticks arrives at N + 2. Other tests check the lightning ritual's
 * need for rain, its cancel when the rain stops, a silent end when the offering is taken back, and
 * that a second click does not start a second ritual.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.block.pedestal.PedestalTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/** The pedestal ritual, started from the console: setblock, give, useon (right-click), tick. */
class RitualTest {
    /** offering, sorceress type, debut line */
    private static final String[][] OFFERINGS = {
        {"irons_spellbooks:fire_ale", "fire_sorceress", "烈火灼面"},
        {"irons_spellbooks:dragonskin", "ender_sorceress", "星海随至"},
        {"irons_spellbooks:blood_vial", "blood_sorceress", "欲望缠身"},
        {"irons_spellbooks:divine_pearl", "holy_sorceress", "纯净灵魂之躯"},
        {"minecraft:white_banner", "evocation_sorceress", "呼啸而来"},
        {"minecraft:lightning_rod", "lightning_sorceress", "风暴盛兴"},
        {"minecraft:light_blue_bed", "frost_void_sorceress", "谁在吵我睡觉？！"},
        {"minecraft:dandelion", "nature_sorceress", "枯朽已至"},
    };
    /**
     * Fire's 4 s line: 80 ticks plus the 2-tick start gives tick 82.
     */
    private static final String FIRE_4S = "似乎有个喜好这个酒的存在瞥视了过来";

    @Test
    void eachOfferingSummonsItsSorceressTwoBlocksAboveAfter200Ticks() {
        Host.fresh();
        // Rain first, because the lightning offering is in the batch and needs rain.
        Host.run("weather rain");
        for (int i = 0; i < OFFERINGS.length; i++) {
            // Pedestals 3 blocks apart along x from -40, so each count sees only its own spot.
            String at = (-40 + 3 * i) + " 1 -35";
            Host.run("setblock " + at + " irons_spellbooks:pedestal", "give " + OFFERINGS[i][0], "useon " + at);
            assertFalse(pedestal(at).getHeldItem().m_41619_(), OFFERINGS[i][0] + " is put on the pedestal");
        }
        // the ritual starts two ticks after the click, so its 4 s line comes at tick 82
        Host.run("tick 81");
        assertFalse(Host.chat().contains(FIRE_4S));
        Host.run("tick 1");
        assertTrue(Host.chat().contains(FIRE_4S));
        // 82 + 60 = 142, the 7 s (140-tick) lines plus the 2-tick start.
        Host.run("tick 60");
        assertTrue(Host.chat().contains("地狱的气息逐渐逼近"));
        assertTrue(Host.MAIN.player.m_21023_(MobEffects.f_19594_), "evocation's 7 s line gives bad omen");
        // 142 + 59 = 201, one tick before the summon.
        Host.run("tick 59");
        assertEquals(0, count("fire_sorceress", "-40 1 -35"));
        // Tick 202 = 200 + 2: every sorceress appears at once.
        Host.run("tick 1");
        for (int i = 0; i < OFFERINGS.length; i++) {
            String at = (-40 + 3 * i) + " 1 -35";
            assertEquals(1, count(OFFERINGS[i][1], at), OFFERINGS[i][1] + " above her pedestal");
            assertTrue(pedestal(at).getHeldItem().m_41619_(), "the offering is used up");
            assertTrue(Host.chat().contains(OFFERINGS[i][2]));
        }
        // Removes the bad omen the ritual gave.
        Host.MAIN.player.m_21195_(MobEffects.f_19594_);
    }

    @Test
    void lightningNeedsRainAndIsCancelledWhenTheWeatherClears() {
        Host.fresh();
        String at = "-40 1 -30";
        // 202 ticks is long enough that, under a clear sky, a ritual would already have summoned
        // her.
        Host.run("setblock " + at + " irons_spellbooks:pedestal", "give minecraft:lightning_rod 2", "useon " + at, "tick 202");
        assertEquals(0, count("lightning_sorceress", at));
        assertEquals("", Host.chat(), "no ritual under a clear sky");
        // with the rod still on it, a click while it rains starts the ritual
        Host.run("weather rain", "useon " + at, "tick 82");
        assertTrue(Host.chat().contains("风暴继续凝集"));
        Host.run("weather clear", "tick 1");
        // The cancel line is the last chat line, sent on the first tick without rain.
        assertTrue(Host.chat().endsWith("雷云散去，仪式中断\n"));
        // 82 + 1 + 130 = 213 ticks after the second click, past the 202-tick summon.
        Host.run("tick 130");
        assertEquals(0, count("lightning_sorceress", at));
        assertFalse(pedestal(at).getHeldItem().m_41619_(), "a cancelled ritual leaves the offering");
    }

    @Test
    void takingTheOfferingAwayEndsTheRitualSilently() {
        Host.fresh();
        String at = "-40 1 -25";
        Host.run("setblock " + at + " irons_spellbooks:pedestal", "give irons_spellbooks:blood_vial", "useon " + at, "tick 82");
        String before = Host.chat();
        assertTrue(before.contains("我闻到了甘甜的气息"));
        // With an empty hand the click takes the offering back; 82 + 120 = 202 reaches the summon
        // tick.
        Host.run("useon " + at, "tick 120");
        assertEquals("blood_vial", Host.MAIN.player.m_21205_().m_41720_().getId().getPath(), "the empty hand takes it back");
        assertEquals(before, Host.chat(), "no further line, no cancel message");
        assertEquals(0, count("blood_sorceress", at));
    }

    @Test
    void aSecondClickDuringARitualStartsNoSecondOne() {
        Host.fresh();
        String at = "-40 1 -20";
        // First click at 0 and second at 50; 50 + 152 = 202 completes the first ritual.
        Host.run("setblock " + at + " irons_spellbooks:pedestal", "give irons_spellbooks:fire_ale 2", "useon " + at, "tick 50",
                "useon " + at, "tick 152");
        // a second ritual from the later click would send its own 4 s line before the first completes
        assertEquals(1, Host.chat().split(FIRE_4S, -1).length - 1);
        // One ritual, one sorceress: the second click summoned nothing more.
        assertEquals(1, count("fire_sorceress", at));
    }

    private static PedestalTile pedestal(String at) {
        // The block entity at the pedestal position; the cast fails if no pedestal is there.
        return (PedestalTile) Host.MAIN.level.m_7702_(pos(at));
    }

    private static BlockPos pos(String at) {
        // Expects "x y z" as three space-separated integers.
        String[] p = at.split(" ");
        return new BlockPos(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Sorceresses of the type standing two blocks above the pedestal, centred on it. */
    private static long count(String type, String at) {
        BlockPos p = pos(at);
        // Removed entities are filtered out, so a despawned or discarded one is not counted.
        return Host.MAIN.level.getEntities().stream().filter(e -> !e.m_213877_()
                && e.getType().getId().toString().equals("icy_iron_spell:" + type) && isAt(e, p.m_123341_() + 0.5, p.m_123342_() + 2, p.m_123343_() + 0.5)).count();
    }

    private static boolean isAt(Entity e, double x, double y, double z) {
        // A 1e-6 tolerance absorbs floating-point error at block-centre coordinates.
        return Math.abs(e.m_20185_() - x) < 1e-6 && Math.abs(e.m_20186_() - y) < 1e-6 && Math.abs(e.m_20189_() - z) < 1e-6;
    }
}
