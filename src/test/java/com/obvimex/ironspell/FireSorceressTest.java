/*
 * Checks the fire sorceress. Once hit, she targets the player, casts only fire spells at him and
 * stays more than 3.5 blocks away. Killed by a player holding an iron sword, she sends her chat
 * line and drops her grimoire and the lance she spawns with. Two moves started directly with
 * initiateMove must place a wall of fire 8 blocks past her, away from the player, and fire a
 * fireball about 20 ticks after a 60-tick storm.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressEntity;
import com.obvimex.ironspell.item.ModItems;
import com.obvimex.ironspell.skill.FireSorceressMoveManager;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.spells.wall_of_fire.WallOfFireEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FireSorceressTest {
    private static final Set<String> FIRE_SPELLS = Set.of("heat_surge", "scorch", "flaming_strike", "flaming_barrage",
            "raise_hell", "blaze_storm", "firebolt", "fire_breath", "magma_bomb", "fire_arrow", "burning_dash", "fireball");

    /**
     * Places her dx and dz from the player's current position, at height 1.
     */
    static FireSorceressEntity summon(double dx, double dz) {
        Vec3 p = Host.MAIN.player.m_20182_();
        return (FireSorceressEntity) Host.MAIN.summon("icy_iron_spell:fire_sorceress", p.f_82479_ + dx, 1, p.f_82481_ + dz);
    }

    static List<AbstractSpell.Cast> castsBy(LivingEntity caster, int from) {
        List<AbstractSpell.Cast> log = AbstractSpell.getCastLog();
        return log.subList(from, log.size()).stream().filter(c -> c.caster() == caster).toList();
    }

    @Test
    void attackedSheFightsThePlayerWithHerMovesAndBacksOff() {
        Host.fresh();
        FireSorceressEntity boss = summon(2, 0);
        int mark = AbstractSpell.getCastLog().size();
        Host.run("attack " + boss.getId() + " 5", "tick 1");
        assertSame(Host.MAIN.player, boss.m_5448_());
        // Any of the three shows that a move started within that one tick.
        assertTrue(boss.getCurrentMove() != null || boss.hasPendingMove() || !castsBy(boss, mark).isEmpty(), "a move ran");
        Host.run("tick 200");
        List<AbstractSpell.Cast> casts = castsBy(boss, mark);
        assertFalse(casts.isEmpty());
        for (AbstractSpell.Cast cast : casts) {
            // Strips the irons_spellbooks: prefix and looks up the rest, so the namespace must
            // match for the lookup to succeed.
            assertTrue(FIRE_SPELLS.contains(cast.spellId().substring("irons_spellbooks:".length())), cast.spellId());
            assertSame(Host.MAIN.player, cast.target());
        }
        assertTrue(boss.m_20270_(Host.MAIN.player) > 3.5, "she kept her distance");
    }

    @Test
    void deathSendsHerMessageAndDropsGrimoireAndLanceToASwordKiller() {
        Host.fresh();
        FireSorceressEntity boss = summon(3, 3);
        assertSame(ModItems.INFERNO_FLAME_LANCE.get(), boss.m_21205_().m_41720_(), "summoned armed with her lance");
        // The sword is given first, so the killing hit comes from a player holding it.
        Host.run("give minecraft:iron_sword", "attack " + boss.getId() + " 100000", "tick 1");
        assertTrue(boss.m_213877_());
        assertTrue(Host.chat().contains("你已经过烈火的淬炼"), Host.chat());
        List<Object> drops = Host.MAIN.level.getEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> (Object) ((ItemEntity) e).getItem().m_41720_()).toList();
        // Exactly two item entities may exist in the whole level.
        assertEquals(2, drops.size(), drops.toString());
        assertTrue(drops.containsAll(List.of(ModItems.FIRE_GRIMOIRE.get(), ModItems.INFERNO_FLAME_LANCE.get())));
    }

    @Test
    void awayDashLeavesAWallOfFireAheadAndMove4FiresAFireballLater() {
        Host.fresh();
        FireSorceressEntity boss = summon(0, 20);
        int mark = AbstractSpell.getCastLog().size();
        // MOVE_10 acts at once: the wall and the casts are checked without any tick.
        boss.initiateMove(FireSorceressMoveManager.MOVE_10, Host.MAIN.player);
        WallOfFireEntity wall = (WallOfFireEntity) Host.MAIN.level.getEntities().stream()
                .filter(e -> e instanceof WallOfFireEntity).findFirst().orElseThrow();
        // Unit vector from the player to her; with her 20 blocks along +z, the wall centre lies 28
        // blocks from the player.
        Vec3 away = boss.m_20182_().m_82546_(Host.MAIN.player.m_20182_()).m_82541_();
        Vec3 expected = boss.m_20182_().m_82549_(away.m_82490_(8));
        assertEquals(expected.f_82479_, wall.m_20185_(), 0.01, "centre 8 blocks on, away from the player");
        assertEquals(expected.f_82481_, wall.m_20189_(), 0.01);
        assertEquals(6, wall.getAnchors().size());
        // Six casts: the dash plus five firebolts.
        assertEquals(6, castsBy(boss, mark).size(), "dash and 5 firebolts");

        boss.initiateMove(FireSorceressMoveManager.MOVE_4, Host.MAIN.player);
        // 60 ticks let the storm end.
        Host.run("tick 60");
        assertFalse(boss.isCasting());
        int afterStorm = AbstractSpell.getCastLog().size();
        // No cast for 18 ticks, then the fireball comes within the next 2, about 20 ticks after
        // the storm.
        Host.run("tick 18");
        assertTrue(castsBy(boss, afterStorm).isEmpty());
        Host.run("tick 2");
        assertEquals("irons_spellbooks:fireball", castsBy(boss, afterStorm).get(0).spellId());
    }
}
