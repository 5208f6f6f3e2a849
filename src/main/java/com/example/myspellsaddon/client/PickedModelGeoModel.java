package com.example.myspellsaddon.client;

import com.example.myspellsaddon.spellmaker.HasPickedModel;
import com.example.myspellsaddon.spellmaker.ModelCatalog;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * One GeoModel for every picked-model entity: the model, texture and animation files come from the
 * {@link ModelCatalog} entry of the entity's model id, so each entity draws what was picked for it.
 * Renderers only reach it for ids the catalog holds.
 */
public class PickedModelGeoModel<T extends GeoAnimatable & HasPickedModel> extends GeoModel<T> {

    /** The catalog id whose entry is drawn: the entity's picked model. */
    protected String modelIdOf(T animatable) {
        return animatable.getModelId();
    }

    private ModelCatalog.ModelEntry entryOf(T animatable) {
        String id = modelIdOf(animatable);
        return ModelCatalog.get(id).orElseThrow(() -> new IllegalStateException("No catalog model '" + id + "'"));
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return entryOf(animatable).model();
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return entryOf(animatable).texture();
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return entryOf(animatable).animation();
    }
}
