// Stand-in for GeckoLib 4's GeoEntityRenderer (not served by any registry): draws an entity with the
// model its GeoModel names, failing like GeckoLib when the resources lack that model file; the
// stand-in records the model, texture and animation drawn and the pose's scale.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {

    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight) {
        ResourceLocation geo = model.getModelResource(entity);
        if (Minecraft.m_91087_().m_91098_().resource(geo).isEmpty()) {
            throw new IllegalStateException("Unable to find model file: " + geo);
        }
        buffers.record("geo " + geo + " texture " + m_5478_(entity) + " animation "
                + model.getAnimationResource(entity) + " scale " + poseStack.scale());
    }
}
