/*
 * Checks the client renderers the mod registers by rendering entities through the renderer that
 * m_91290_ returns and collecting what they draw as strings. visual builds an entity of a type,
 * applies an item and scale when an item is given, and sets its model id. draw renders it and
 * asserts the pose stack comes back at depth 1 and scale 1. loadClient assigns a ClientLevel to
 * f_91073_ before any entity is made, and one test replaces it to show that skipped dummy types
 * stay skipped.
 */
package com.example.myspellsaddon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myspellsaddon.entity.CraftedVisualProjectile;
import com.example.myspellsaddon.registry.ModEntities;
import com.example.myspellsaddon.registry.ModParticles;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.ModLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderersTest {

    /**
     * The hammer output names its geo, texture and animation locations and a scale; the animation
     * comes from the irons_spellbooks namespace.
     */
    private static final String HAMMER = "geo myspellsaddon:geo/hammer.geo.json texture "
            + "myspellsaddon:textures/entity/hammer.png animation "
            + "irons_spellbooks:animations/spectral_hammer.animation.json scale 1.0";

    private final Minecraft minecraft = Minecraft.m_91087_();

    @BeforeAll
    static void loadClient() {
        ModLoader.boot(true);
        Minecraft.m_91087_().f_91073_ = new ClientLevel();
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    private <T extends CraftedVisualProjectile> T visual(EntityType<T> type, Item item, float scale, String model) {
        T entity = type.m_20615_(minecraft.f_91073_);
        // With a null item applyVisual is skipped, leaving no MsaVisualScale, so the type's
        // default look is drawn, for example a snowball at scale 1.
        if (item != null) SpellMakerUtil.applyVisual(entity, item, scale);
        entity.setModelId(model);
        return entity;
    }

    /** What the registered renderer drew for the entity; the pose stack must come back as it went in. */
    private List<String> draw(Entity entity) {
        List<String> drawn = new ArrayList<>();
        PoseStack poseStack = new PoseStack();
        minecraft.m_91290_().m_114382_(entity).m_7392_(entity, 0f, 0f, poseStack, drawn::add, 15728880);
        // A renderer that pushes the pose stack without popping it, or leaves it scaled, fails
        // here.
        assertEquals(1, poseStack.depth());
        assertEquals(1f, poseStack.scale());
        return drawn;
    }

    @Test
    void everyModEntityTypeHasARendererAndEveryParticleTypeAProvider() {
        List<ResourceLocation> types = ForgeRegistries.ENTITY_TYPES.getKeys().stream()
                .filter(id -> id.m_135827_().equals("myspellsaddon")).toList();
        // Exactly 162 entity types are registered in the myspellsaddon namespace; adding or
        // removing one changes this count.
        assertEquals(162, types.size());
        types.forEach(id -> assertTrue(
                minecraft.m_91290_().rendererFor(ForgeRegistries.ENTITY_TYPES.getValue(id)) != null, id.toString()));
        // The provider lists are compared in order, so the assertion depends on the key set
        // iterating in this registration order.
        assertEquals(List.of(ModParticles.CUSTOM_SMOKE.get(), ModParticles.SHOCKWAVE.get(),
                ModParticles.FIERY_SMOKE.get(), ModParticles.TOXIC_GAS.get(), ModParticles.CRYO_EXPLOSION.get(),
                ModParticles.ABYSSAL_SHROUD.get()), List.copyOf(minecraft.particleEngine.providers.keySet()));
    }

    @Test
    void eachRendererDrawsWhatItsEntityCarries() {
        assertEquals(List.of("item minecraft:tnt scale 3.0"),
                draw(visual(ModEntities.CRAFTED_BOUNCING.get(), item("tnt"), 3f, "")));
        assertEquals(List.of("item minecraft:snowball scale 1.0"),
                draw(visual(ModEntities.CRAFTED_BOUNCING.get(), null, 1f, "")), "no MsaVisualScale draws at 1");
        // The crafted model type draws the picked model whatever its item is, and with an empty
        // model id it draws nothing rather than falling back to the item.
        assertEquals(List.of(HAMMER), draw(visual(ModEntities.CRAFTED_MODEL.get(), item("tnt"), 2f, "hammer")));
        assertEquals(List.of(), draw(visual(ModEntities.CRAFTED_MODEL.get(), item("tnt"), 2f, "")));
        assertEquals(List.of(HAMMER), draw(visual(ModEntities.SPECTRAL_SMASH.get(), null, 1f, "")));
        assertEquals(List.of("block minecraft:anvil scale 1.0"),
                draw(visual(ModEntities.CRAFTED_BLOCK_BOLT.get(), item("anvil"), 1f, "")));
        assertEquals(List.of("block minecraft:stone scale 1.0"),
                draw(visual(ModEntities.CRAFTED_BLOCK_BOLT.get(), item("feather"), 1f, "")), "no block: stone");
        assertEquals(List.of("block minecraft:stone scale 1.0"),
                draw(ModEntities.SENTRY_MOB.get().m_20615_(minecraft.f_91073_)));
    }

    @Test
    void visualPropDrawsItsPickedModelOrElseItsItem() {
        // The prop draws its model when the id resolves, either to a catalog id or to entity: plus
        // a type it can render. An empty id, an unknown catalog id, an unknown namespace and the
        // player type all fall back to the item at the prop's 2.5 scale.
        Map<String, String> drawnFor = Map.of("", "item minecraft:anvil scale 2.5",
                "no_such_model", "item minecraft:anvil scale 2.5",
                "hammer", HAMMER,
                "entity:minecraft:zombie", "entity minecraft:zombie scale 2.5",
                "entity:nosuchmod:thing", "item minecraft:anvil scale 2.5",
                "entity:minecraft:player", "item minecraft:anvil scale 2.5");
        drawnFor.forEach((model, drawn) -> assertEquals(List.of(drawn),
                draw(visual(ModEntities.SPELL_VISUAL_PROP.get(), item("anvil"), 2.5f, model)), model));
    }

    @Test
    void aTypeWhoseDummyFailsIsSkippedFromThenOn() {
        // made[0] counts the runs of the factory for the type without attributes, and made[1]
        // those for the type without a renderer.
        int[] made = new int[2];
        // A living type without attributes fails to be made; a type without a renderer fails to draw.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("msatest", "no_attributes"),
                EntityType.Builder.<Pig>m_20704_((type, level) -> {
                    made[0]++;
                    return new Pig(type, level);
                }, MobCategory.MISC).m_20712_("no_attributes"));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("msatest", "no_renderer"),
                EntityType.Builder.<FallingBlockEntity>m_20704_((type, level) -> {
                    made[1]++;
                    return new FallingBlockEntity(type, level);
                }, MobCategory.MISC).m_20712_("no_renderer"));
        // Both types fall back to the item in both rounds, with a new level in between, yet each
        // factory runs only once in total, so a failed type is not retried.
        for (int round = 0; round < 2; round++) {
            for (String model : List.of("entity:msatest:no_attributes", "entity:msatest:no_renderer")) {
                assertEquals(List.of("item minecraft:anvil scale 2.5"),
                        draw(visual(ModEntities.SPELL_VISUAL_PROP.get(), item("anvil"), 2.5f, model)), model);
            }
            minecraft.f_91073_ = new ClientLevel(); // a new level drops the pooled dummies, not the skips
        }
        assertEquals(1, made[0]);
        assertEquals(1, made[1]);
    }
}
