// Stand-in for Forge 47's RegisterEvent (not served by any registry): fired on the mod bus once per
// registry while the game loads.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {

    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    /** Stand-in helper: the registry being filled. */
    public IForgeRegistry<?> registry() {
        return registry;
    }
}
