// Stand-in for Minecraft 1.20.1's MutableComponent (not served by any registry): a literal text.
package net.minecraft.network.chat;

public class MutableComponent implements Component {

    private final String text;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String text() {
        return text;
    }
}
