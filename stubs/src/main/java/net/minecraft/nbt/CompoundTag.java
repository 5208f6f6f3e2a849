// Stand-in for Minecraft 1.20.1's CompoundTag (not served by any registry): named values, with the
// real class's zero/empty answers for missing keys.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** Stand-in helper: an independent copy, as ItemStack.copy needs. */
    public static CompoundTag copyOf(CompoundTag tag) {
        CompoundTag copy = new CompoundTag();
        tag.values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag inner ? copyOf(inner) : value));
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
