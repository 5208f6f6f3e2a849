// Stand-in for Minecraft 1.20.1's ClientLevel (not served by any registry): the stand-in world on the
// client side.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel() {
        super(true);
    }
}
