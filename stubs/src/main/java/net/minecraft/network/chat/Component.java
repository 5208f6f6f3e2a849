// Stand-in for Minecraft 1.20.1's Component (not served by any registry): a text.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** Stand-in helper: the plain text. */
    String text();
}
