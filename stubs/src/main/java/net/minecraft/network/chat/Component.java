// Stand-in for Minecraft's net.minecraft.network.chat.Component: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    /** translatable: the text is looked up in the lang files when read. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    /** The plain text: a literal's text, or a translatable key's English text (the key if none). */
    String getString();

    /** copy */
    MutableComponent m_6881_();
}
