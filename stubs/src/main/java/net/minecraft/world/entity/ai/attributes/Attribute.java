// Stand-in for Minecraft 1.20.1's Attribute (not served by any registry).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {

    private final double defaultValue;

    public Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Stand-in helper: the value an entity has when its supplier does not set one. */
    public double defaultValue() {
        return defaultValue;
    }
}
