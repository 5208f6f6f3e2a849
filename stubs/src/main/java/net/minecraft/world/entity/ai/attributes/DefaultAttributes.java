// Stand-in for Minecraft 1.20.1's DefaultAttributes (not served by any registry): the attribute
// suppliers of the living entity types, vanilla ones and those EntityAttributeCreationEvent adds.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {

    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** Stand-in helpers: look up, and add, a type's supplier. */
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static void putMaxHealth(EntityType<?> type, double maxHealth) {
        put(type, new AttributeSupplier.Builder().with(Attributes.f_22276_, maxHealth).m_22265_());
    }
}
