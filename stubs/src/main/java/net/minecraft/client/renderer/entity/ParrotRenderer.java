// Stand-in for Minecraft 1.20.1's ParrotRenderer (not served by any registry): a plain stand-in renderer
// for the parrot (its render is the base one, which records the entity drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Parrot;

public class ParrotRenderer extends EntityRenderer<Parrot> {

    public ParrotRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Parrot entity) {
        return new ResourceLocation("textures/entity/parrot/parrot_red_blue.png");
    }
}
