// Stand-in for Minecraft 1.20.1's EntityDataAccessor (not served by any registry): a synced field's key.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {

    private final int id;

    EntityDataAccessor(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "data#" + id;
    }
}
