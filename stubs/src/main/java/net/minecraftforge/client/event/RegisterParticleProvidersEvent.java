// Stand-in for Forge 47's RegisterParticleProvidersEvent (not served by any registry): registers a
// particle provider made from the sprite set that assets/<namespace>/particles/<name>.json lists, and
// fails like the game when that file is missing.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public class RegisterParticleProvidersEvent extends Event {

    private static final Pattern TEXTURES = Pattern.compile("\"textures\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    private final ParticleEngine engine;
    private final ResourceManager resources;

    public RegisterParticleProvidersEvent(ParticleEngine engine, ResourceManager resources) {
        this.engine = engine;
        this.resources = resources;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
            ParticleEngine.SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        // Read at once, so a missing file throws here; the game reads it at the later resource
        // reload.
        String json = resources.resource(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json"))
                .orElseThrow(() -> new IllegalStateException("Missing texture list for particle " + id)).text();
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        Matcher list = TEXTURES.matcher(json);
        if (list.find()) {
            for (Matcher texture = QUOTED.matcher(list.group(1)); texture.find(); ) {
                sprites.add(new TextureAtlasSprite(new ResourceLocation(texture.group(1))));
            }
        }
        // A lifetime below one is replaced by one here, while the real sprite set divides by the
        // lifetime as given.
        SpriteSet set = (age, lifetime) -> sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
        engine.providers.put(type, registration.create(set));
    }
}
