/*
 * Checks the event rules shared across sorceress types. Sorceresses cannot damage each other, and
 * a hit on one draws nearby sisters onto the attacker. Several types add effects or lightning to
 * their hits, and the holy sorceress spares friends, never kills, blocks food healing for her
 * hostile player and refuses beneficial effects to nearby monsters. Direct damage goes through
 * hit(), which builds a mob-attack damage source from the attacker, while player actions go
 * through Host.run commands.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.*;

import com.obvimex.ironspell.entity.boss.holy_sorceress.HolySorceressEntity;

import io.redspace.ironsspellbooks.entity.mobs.SummonedZombie;
import io.redspace.ironsspellbooks.entity.spells.LightningStrike;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;


import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class CommonEventsTest {
    /**
     * Captured once when the class loads; every test keeps using this object after Host.fresh().
     */
    static final ServerPlayer PLAYER = Host.MAIN.player;

    private static Mob summon(String type, double x, double z) {
        return (Mob) Host.MAIN.summon("icy_iron_spell:" + type, x, 1, z);
    }

    private static boolean hit(LivingEntity victim, LivingEntity attacker, float amount) {
        // Returns the result of m_6469_, which the tests read as whether the hit did damage.
        return victim.m_6469_(victim.m_269291_().mobAttack(attacker), amount);
    }

    static HolySorceressEntity holy(double x, double z) {
        return (HolySorceressEntity) summon("holy_sorceress", x, z);
    }

    private static void makeHostile(HolySorceressEntity holy) {
        // Three player attacks, followed by a check that she is hostile before the caller goes on.
        Host.run("attack " + holy.getId(), "attack " + holy.getId(), "attack " + holy.getId());
        assertTrue(holy.isHostileTo(PLAYER));
    }

    @Test
    void sistersTakeNoHarmAndAPlayerHitTurnsThem() {
        Host.fresh();
        Mob blood = summon("blood_sorceress", 10, 10);
        Mob frost = summon("frost_void_sorceress", 20, 10);
        // Placed about 70.7 blocks from blood at (10, 10), past the 48 range, while the first
        // frost sister is 10 blocks away.
        Mob farFrost = summon("frost_void_sorceress", -40, -40);
        assertFalse(hit(frost, blood, 5), "no damage between sorceresses");
        // One tick lets the hit on blood spread to her sisters.
        Host.run("attack " + blood.getId(), "tick");
        assertSame(PLAYER, frost.m_5448_(), "a sister within 48 turns on the player");
        assertNull(farFrost.m_5448_(), "one beyond 48 does not");
    }

    @Test
    void aNonPlayerAttackerDrawsEverySister() {
        Host.fresh();
        Mob frost = summon("frost_void_sorceress", 10, 10);
        HolySorceressEntity holy = holy(10, 20);
        // The sheep stands 4 blocks from frost, and holy is 10 blocks from frost.
        Mob sheep = (Mob) Host.MAIN.summon("minecraft:sheep", 14, 1, 10);
        assertTrue(hit(frost, sheep, 1));
        assertSame(sheep, frost.m_5448_());
        assertSame(sheep, holy.m_5448_(), "holy sisters too");
    }

    @Test
    void hitsOfNatureEvocationAndLightning() {
        Host.fresh();
        hit(PLAYER, summon("nature_sorceress", 10, 10), 1);
        assertTrue(PLAYER.m_21023_(MobEffects.f_19614_) && PLAYER.m_21023_(MobEffects.f_19615_) && PLAYER.m_21023_(MobEffectRegistry.BLIGHT.get()));
        hit(PLAYER, summon("evocation_sorceress", 10, -10), 1);
        // The expected value is 2, shown as III because effect levels count from 0.
        assertEquals(2, PLAYER.m_21124_(MobEffectRegistry.SLOWED.get()).m_19564_(), "slowed III");
        Mob lightning = summon("lightning_sorceress", -10, 10);
        Host.run("attack " + lightning.getId());
        // The first lightning strike found in the player's bounding box must have the lightning
        // sorceress as its owner.
        assertSame(lightning, Host.MAIN.level.m_6443_(LightningStrike.class, PLAYER.m_20191_(), e -> true).get(0).m_19749_());
    }

    @Test
    void holyHitsSpareFriendsMarkFoesAndNeverKill() {
        Host.fresh();
        HolySorceressEntity holy = holy(5, 5);
        // Before any hostility, her hit neither lands nor marks the player with guiding bolt.
        assertFalse(hit(PLAYER, holy, 5) || PLAYER.m_21023_(MobEffectRegistry.GUIDING_BOLT.get()), "a friend is spared");
        makeHostile(holy);
        hit(PLAYER, holy, 50);
        // A 50-point hit leaves him on 1 health instead of killing him.
        assertEquals(1, PLAYER.m_21223_(), "left on 1 health");
        assertTrue(PLAYER.m_21023_(MobEffectRegistry.GUIDING_BOLT.get()) && PLAYER.m_21023_(MobEffects.f_19619_));
        hit(PLAYER, holy, 50);
        // A second 50-point hit at 1 health still leaves him alive.
        assertTrue(PLAYER.m_6084_());
    }

    @Test
    void holyRefusesHealingToHerHostilePlayer() {
        Host.fresh();
        HolySorceressEntity holy = holy(5, 5);
        PLAYER.m_21153_(10);
        // With health set to 10, 80 ticks of food regeneration give one point, to 11.
        Host.run("tick 80");
        assertEquals(11, PLAYER.m_21223_(), "a friend regains health from food");
        makeHostile(holy);
        // Twice as many ticks, yet health stays at 11 once she is hostile.
        Host.run("tick 160");
        assertEquals(11, PLAYER.m_21223_(), "her hostile player does not");
    }

    @Test
    void holyDeniesBeneficialEffectsToMonsters() {
        Host.fresh();
        holy(5, 5);
        // zombie(8) stands 3 blocks from her at (5, 5); zombie(-40) stands 45 blocks away, past
        // her 32-block reach.
        assertEquals("refused", effect(zombie(8), "regeneration"));
        assertEquals("given", effect(zombie(8), "poison"), "harmful ones pass");
        assertEquals("given", effect(zombie(-40), "regeneration"), "beyond 32");
        assertEquals("given", effect(PLAYER, "regeneration"), "to a friend");
    }

    private static Entity zombie(double x) {
        // A summoned zombie with a null owner, placed by hand and added to the level directly.
        SummonedZombie zombie = new SummonedZombie(Host.MAIN.level, null, false);
        zombie.m_6034_(x, 1, 5);
        Host.MAIN.level.m_7967_(zombie);
        return zombie;
    }

    private static String effect(Entity target, String effect) {
        // Returns the command output with its "effect:" prefix removed, leaving words such as
        // "refused" or "given".
        return Host.run("effect " + target.getId() + " minecraft:" + effect + " 10").replace("effect:", "").trim();
    }
}
