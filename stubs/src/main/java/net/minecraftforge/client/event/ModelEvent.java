// Stand-in for Forge 47's ModelEvent (not served by any registry): BakingCompleted is posted on the mod
// bus at the end of every resource load, once the models are baked.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event {

    public static class BakingCompleted extends ModelEvent {
    }
}
