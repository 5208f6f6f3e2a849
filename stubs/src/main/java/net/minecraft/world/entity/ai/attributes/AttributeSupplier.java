// Stand-in for Minecraft 1.20.1's AttributeSupplier (not served by any registry): the base attribute
// values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {

    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** Stand-in helper: the base value of an attribute. */
    public double value(Attribute attribute) {
        return values.getOrDefault(attribute, attribute.defaultValue());
    }

    public static class Builder {

        private final Map<Attribute, Double> values = new HashMap<>();

        /** Stand-in helper for the stand-in's own suppliers. */
        public Builder with(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(values);
        }
    }
}
