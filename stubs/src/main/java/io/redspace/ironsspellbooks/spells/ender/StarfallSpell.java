// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.spells.ender.StarfallSpell: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The starfall spell. Its comets are not flown here: each shot is recorded in {@link #getComets()}. */
public class StarfallSpell extends AbstractSpell {
    /** One comet shot: who shot it, at which spell level, from where and along which direction. */
    public record Comet(LivingEntity caster, int level, Vec3 spawn, Vec3 trajectory) {
    }

    private final List<Comet> comets = new ArrayList<>();

    public StarfallSpell() {
        super("starfall", 10, 60, 10, 80);
    }

    public void shootComet(Level world, int spellLevel, LivingEntity entity, Vec3 spawn, Vec3 trajectory) {
        comets.add(new Comet(entity, spellLevel, spawn, trajectory));
    }

    public List<Comet> getComets() {
        return Collections.unmodifiableList(comets);
    }
}
