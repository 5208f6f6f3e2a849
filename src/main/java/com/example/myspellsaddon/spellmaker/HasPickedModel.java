package com.example.myspellsaddon.spellmaker;

/** An entity that renders the model picked for it: a ModelCatalog id, an entity-model ref or "". */
public interface HasPickedModel {

    String getModelId();
}
