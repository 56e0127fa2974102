// Stand-in for Minecraft's net.minecraft.ChatFormatting: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only RED here; Minecraft has every color and style.
     */
    RED('c');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
