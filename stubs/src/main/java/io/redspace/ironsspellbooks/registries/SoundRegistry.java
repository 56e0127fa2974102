// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.registries.SoundRegistry: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The Iron's Spells sounds the mod names, with ids {@code irons_spellbooks:<name>}. */
public class SoundRegistry {
    public static final Supplier<SoundEvent> BLOOD_EXPLOSION = sound("blood_explosion");
    public static final Supplier<SoundEvent> BLOOD_STEP = sound("blood_step");
    public static final Supplier<SoundEvent> ENDER_CAST = sound("ender_cast");
    public static final Supplier<SoundEvent> RAISE_DEAD_FINISH = sound("raise_dead_finish");

    private static Supplier<SoundEvent> sound(String name) {
        // Unregistered here; Iron's Spells registers each sound with Forge.
        SoundEvent sound = SoundEvent.createVariableRangeEvent(new ResourceLocation("irons_spellbooks", name));
        return () -> sound;
    }
}
