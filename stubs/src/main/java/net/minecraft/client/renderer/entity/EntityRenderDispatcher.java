// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (not served by any registry): gives the
// renderer registered for an entity's type. Vanilla types get a plain stand-in renderer; any other
// type without a registered renderer gets null, as in the game.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityRenderDispatcher {

    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context;

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderer) {
        this.context = new EntityRendererProvider.Context(this, itemRenderer, blockRenderer);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) rendererFor(entity.m_6095_());
    }

    /** Stand-in helper: makes and keeps the renderer of a type from its provider. */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        renderers.put(type, provider.create(context));
    }

    /** Stand-in helper: the renderer of a type, or null. */
    public EntityRenderer<?> rendererFor(EntityType<?> type) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (!renderers.containsKey(type) && id != null && id.m_135827_().equals("minecraft")) {
            renderers.put(type, new EntityRenderer<>(context) {
                @Override
                public ResourceLocation m_5478_(Entity entity) {
                    return new ResourceLocation("textures/entity/" + id.m_135815_() + ".png");
                }
            });
        }
        return renderers.get(type);
    }
}
