package com.example.myspellsaddon.client;

import com.example.myspellsaddon.spellmaker.ModelCatalog;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders real {@link Entity} models for ref strings written by
 * {@link com.example.myspellsaddon.spellmaker.ModelCatalog#entityModelId}: a
 * pooled dummy of the referenced entity type draws through vanilla's
 * {@link net.minecraft.client.renderer.entity.EntityRenderDispatcher}.
 * Dummies are never ticked or added to the level.
 */
public final class EntityModelProxy {

    private EntityModelProxy() {
    }

    /**
     * One pooled dummy per entity type, all belonging to the level held in dummiesLevel; entries
     * are dropped when that level changes or the type breaks.
     */
    private static final Map<ResourceLocation, Entity> DUMMIES = new HashMap<>();
    /**
     * Never cleared here, so a type that failed once stays skipped across level changes for the
     * rest of the session.
     */
    private static final Set<ResourceLocation> BROKEN = new HashSet<>();
    private static ClientLevel dummiesLevel;

    /**
     * Draws the entity model behind {@code modelId} at the host's position.
     * Returns false — callers fall back to flat rendering — when there is no
     * model or anything fails; a type that fails to create or render is
     * skipped for the rest of the session.
     */
    public static boolean render(Entity host, String modelId, float partialTick,
            PoseStack ps, MultiBufferSource buffers, int light, float scale) {
        // Null when modelId is not an entity-model ref.
        ResourceLocation type = ModelCatalog.entityTypeOf(modelId);
        if (type == null || BROKEN.contains(type)) {
            return false;
        }
        // Created lazily on first use; also null while no level is loaded.
        Entity dummy = dummyFor(type);
        if (dummy == null) {
            return false;
        }
        // Living dummies get the negated host rotation; non-living dummies
        // get the raw facing.
        float bodyYaw = dummy instanceof LivingEntity ? -host.m_146908_() : host.m_146908_();
        float bodyPitch = dummy instanceof LivingEntity ? -host.m_146909_() : host.m_146909_();
        // Mirror the host's pose onto the pooled dummy.
        dummy.m_6034_(host.m_20185_(), host.m_20186_(), host.m_20189_());
        dummy.m_146922_(bodyYaw);
        dummy.f_19859_ = bodyYaw;
        dummy.m_146926_(bodyPitch);
        dummy.f_19860_ = bodyPitch;
        dummy.f_19797_ = host.f_19797_; // animation clock
        if (dummy instanceof LivingEntity living) {
            living.f_20883_ = bodyYaw;
            living.f_20884_ = bodyYaw;
            living.f_20885_ = bodyYaw;
            living.f_20886_ = bodyYaw;
        }
        try {
            EntityRenderer<? super Entity> r = Minecraft.m_91087_().m_91290_()
                    .m_114382_(dummy);
            // Scale inside the push so the pop below undoes it; a scale of 1 skips the extra call.
            ps.m_85836_();
            if (scale != 1f) {
                ps.m_85841_(scale, scale, scale);
            }
            r.m_7392_(dummy, bodyYaw, partialTick, ps, buffers, light);
            ps.m_85849_();
            return true;
        } catch (Throwable t) {
            BROKEN.add(type); // don't retry a type that failed to render
            DUMMIES.remove(type);
            try {
                ps.m_85849_(); // balance if the throw landed mid-push
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    private static Entity dummyFor(ResourceLocation type) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return null;
        }
        if (level != dummiesLevel) { // level swapped: old dummies are stale
            DUMMIES.clear();
            dummiesLevel = level;
        }
        Entity dummy = DUMMIES.get(type);
        if (dummy != null) {
            return dummy;
        }
        try {
            // The registry answers an unknown id with its default type (pig), so only a registered
            // id is looked up; an unknown id and a create call returning null both mark it broken.
            EntityType<?> et = ForgeRegistries.ENTITY_TYPES.containsKey(type) ? ForgeRegistries.ENTITY_TYPES.getValue(type) : null;
            dummy = et == null ? null : et.m_20615_(level);
            if (dummy == null) {
                BROKEN.add(type);
                return null;
            }
            dummy.m_20225_(true); // never drawn in-world; render() is manual
            DUMMIES.put(type, dummy);
            return dummy;
        } catch (Throwable t) {
            BROKEN.add(type);
            return null;
        }
    }
}
