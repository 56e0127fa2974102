// Stand-in for Minecraft's net.minecraft.sounds.SoundSource: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
