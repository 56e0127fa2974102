/*
 * Checks the frost-void sorceress. She turns hostile only when hurt and answers with a frost wave,
 * and her lift move raises the target and releases it into a ray of frost. She forces rain with
 * snow on the floor, restoring the weather and the target's gravity when removed, and freezes
 * water to ice and lava to obsidian around her. blocks() walks a square of x and z with a band of
 * y and hands each position and block to a callback; tests use it both to build pools and to count
 * results.
 */
package com.obvimex.ironspell;

import static com.obvimex.ironspell.EvocationSorceressTest.casts;
import static org.junit.jupiter.api.Assertions.*;

import com.obvimex.ironspell.entity.boss.frost_void_sorceress.FrostVoidSorceressEntity;
import com.obvimex.ironspell.skill.FrostVoidSorceressMoveManager;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FrostVoidSorceressTest {
    private static final ServerPlayer PLAYER = Host.MAIN.player;

    /** She leaves snow and ice behind. */
    @AfterEach
    void thaw() {
        // Sets every block in x and z from -48 to 48 and y from 1 to 7 to air, which also clears
        // the pools one test builds.
        blocks(-48, 48, 1, 7, (pos, block) -> Host.MAIN.level.m_46597_(pos, Blocks.AIR.m_49966_()));
    }

    private static FrostVoidSorceressEntity summon(double x, double z) {
        return (FrostVoidSorceressEntity) Host.MAIN.summon("icy_iron_spell:frost_void_sorceress", x, 1, z);
    }

    @Test
    void hostileWhenHurtThenStartsAMove() {
        Host.fresh();
        FrostVoidSorceressEntity boss = summon(6, 6);
        Host.run("tick 40");
        // Forty ticks near the player without any hit leave her with no target.
        assertNull(boss.m_5448_(), "not hostile on sight");
        int mark = AbstractSpell.getCastLog().size();
        // Attack, then 3 ticks; the first logged cast must be the frost wave.
        Host.run("attack " + boss.getId(), "tick 3");
        assertSame(PLAYER, boss.m_5448_());
        List<AbstractSpell.Cast> casts = casts(boss, mark);
        assertEquals("irons_spellbooks:frostwave", casts.get(0).spellId(), "the hit is answered with a frost wave");
        // each of her moves casts at once, is casting or lifts the target
        assertTrue(boss.isCasting() || casts.size() > 1 || PLAYER.m_21023_(MobEffectRegistry.AIRBORNE.get()));
    }

    @Test
    void liftSequenceReleasesIntoItsFollowUps() {
        Host.fresh();
        FrostVoidSorceressEntity boss = summon(6, 0.5);
        int mark = AbstractSpell.getCastLog().size();
        // Her target is set by hand before the move starts.
        boss.m_6710_(PLAYER);
        boss.initiateMove(FrostVoidSorceressMoveManager.MOVE_16, PLAYER);
        // 30 ticks into the lift, only frost_step has been cast.
        Host.run("tick 30");
        assertTrue(PLAYER.m_20186_() > 3 && PLAYER.m_21023_(MobEffectRegistry.ANTIGRAVITY.get()), "lifted toward 5 up");
        assertEquals(List.of("irons_spellbooks:frost_step"), casts(boss, mark).stream().map(AbstractSpell.Cast::spellId).toList());
        // 60 ticks in all, the point of release.
        Host.run("tick 30");
        assertFalse(PLAYER.m_21023_(MobEffectRegistry.AIRBORNE.get()) || PLAYER.isNoGravity(), "released at 60 ticks");
        assertEquals("irons_spellbooks:ray_of_frost", casts(boss, mark).get(1).spellId());
        assertSame(PLAYER, casts(boss, mark).get(1).target());

        // removed mid-lift, she gives the target its gravity back
        boss.initiateMove(FrostVoidSorceressMoveManager.MOVE_16, PLAYER);
        Host.run("tick 30");
        assertTrue(PLAYER.isNoGravity());
        // Removal while the player floats must restore gravity at once, with no tick in between.
        boss.m_146870_();
        assertFalse(PLAYER.isNoGravity());
    }

    @Test
    void forcedRainWithSnowOnSturdyTopsRestoredOnRemoval() {
        Host.fresh();
        FrostVoidSorceressEntity early = summon(-20, 20);
        // Rain comes from the command, not from her, and she is removed after 20 ticks.
        Host.run("weather rain", "tick 20");
        early.m_146870_();
        assertTrue(Host.MAIN.level.m_46471_(), "removal before her weather lock leaves the weather alone");
        Host.run("weather clear");
        FrostVoidSorceressEntity boss = summon(-20, 20);
        // 300 ticks for her to force rain and lay snow.
        Host.run("tick 300");
        assertTrue(Host.MAIN.level.m_46471_(), "rain forced");
        int[] snow = new int[2];
        // Counts the checked block at y 1 into snow[0] and at y 2 to 7 into snow[1].
        blocks(-48, 48, 1, 7, (pos, block) -> snow[pos.m_123342_() == 1 ? 0 : 1] += block == Blocks.f_50125_ ? 1 : 0);
        assertTrue(snow[0] > 0 && snow[1] == 0, "snow only on the floor: " + snow[0] + ", " + snow[1]);
        boss.m_146870_();
        assertFalse(Host.MAIN.level.m_46471_(), "weather restored");
    }

    @Test
    void freezesWaterToIceAndLavaToObsidian() {
        Host.fresh();
        // a pool all around her spot: water to the west, lava to the east
        blocks(0, 40, 1, 1, (pos, block) -> {
            if (Math.abs(pos.m_123341_() - 20) > 2 || Math.abs(pos.m_123343_() - 20) > 2) {
                Host.MAIN.level.m_46597_(pos, (pos.m_123341_() < 20 ? Blocks.f_49990_ : Blocks.f_49991_).m_49966_());
            }
        });
        summon(20.5, 20.5);
        Host.run("tick 1000");
        int[] frozen = new int[4];
        blocks(0, 40, 1, 1, (pos, block) -> {
            if (block == Blocks.f_50126_ || block == Blocks.f_50080_) {
                // Index 0 is ice on the west, 1 ice on the east, 2 obsidian on the west and 3
                // obsidian on the east.
                frozen[(block == Blocks.f_50126_ ? 0 : 2) + (pos.m_123341_() < 20 ? 0 : 1)]++;
            }
        });
        assertTrue(frozen[0] > 0 && frozen[3] > 0, "ice from water, obsidian from lava");
        assertTrue(frozen[1] == 0 && frozen[2] == 0, "never the other way round");
    }

    private static void blocks(int from, int to, int minY, int maxY, BiConsumer<BlockPos, Block> visit) {
        // Bounds are inclusive, and z reuses the x range, so the area is always square.
        for (int x = from; x <= to; x++) {
            for (int z = from; z <= to; z++) {
                for (int y = minY; y <= maxY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    visit.accept(pos, Host.MAIN.level.m_8055_(pos).getBlock());
                }
            }
        }
    }
}
