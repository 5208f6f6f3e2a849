// Stand-in for Minecraft 1.20.1's CodRenderer (not served by any registry): a plain stand-in renderer
// for the cod (its render is the base one, which records the entity drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cod;

public class CodRenderer extends EntityRenderer<Cod> {

    public CodRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Cod entity) {
        return new ResourceLocation("textures/entity/fish/cod.png");
    }
}
