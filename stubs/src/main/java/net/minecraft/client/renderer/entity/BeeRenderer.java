// Stand-in for Minecraft 1.20.1's BeeRenderer (not served by any registry): a plain stand-in renderer
// for the bee (its render is the base one, which records the entity drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Bee;

public class BeeRenderer extends EntityRenderer<Bee> {

    public BeeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Bee entity) {
        return new ResourceLocation("textures/entity/bee/bee.png");
    }
}
