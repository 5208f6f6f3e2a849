// Stand-in for Minecraft 1.20.1's Attributes (not served by any registry).
package net.minecraft.world.entity.ai.attributes;

public class Attributes {

    public static final Attribute f_22276_ = new Attribute(20.0);
    public static final Attribute f_22277_ = new Attribute(32.0);
    public static final Attribute f_22279_ = new Attribute(0.7);
    public static final Attribute f_22281_ = new Attribute(2.0);
}
