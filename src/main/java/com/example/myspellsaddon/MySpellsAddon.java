/*
 * Entry point of the mod: the constructor, which Forge runs once when it loads the mod, wires
 * everything up. It first hands the deferred entity and particle registers to the mod event bus,
 * so their entries are created when the registry events fire. It then subscribes ModEntities'
 * static event handlers to that same bus, and finally puts one instance of each spell template
 * into TemplateRegistry. The registers must be attached here, during construction: once the
 * registry events have fired, attaching them adds nothing.
 */
package com.example.myspellsaddon;

import com.example.myspellsaddon.registry.ModEntities;
import com.example.myspellsaddon.registry.ModParticles;
import com.example.myspellsaddon.spellmaker.TemplateRegistry;
import com.example.myspellsaddon.spellmaker.templates.AvalancheRollSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.BeastRiderSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.BombingGlideSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.BouncingSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.CannonballRideSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.CaravanSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.CarouselSeatsSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.DominoCollapseSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.GunnersSeatSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.JugglersBarrageSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.MalevolentShrineSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.OrbitStrafeSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.PendulumSwingSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.PhantomSledSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.RunawayCartSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.ShadowReplaySpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.SiegeCatapultSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.SupplyDropSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.TotemTriangleSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.WayfarersRiftSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.WreckingFlailSpellTemplate;
import com.example.myspellsaddon.spellmaker.templates.ZiprailSpellTemplate;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the entity and particle types on the mod bus, together with the
 * attributes of the living ones, and fills the template registry.
 */
@Mod(MySpellsAddon.MODID)
public class MySpellsAddon {

    /**
     * The same literal is written out in ModelDiscovery's subscriber annotation instead of
     * referencing this constant, so changing the id means changing both places.
     */
    public static final String MODID = "myspellsaddon";

    public MySpellsAddon() {
        // Registry and lifecycle events fire on the mod bus, not on the game's event bus, so the
        // deferred registers and subscriber below are attached here.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);
        // Registering the class object, not an instance, subscribes only its static
        // @SubscribeEvent methods.
        modBus.register(ModEntities.class);
        // Each template is created once here and shared from the registry. A new template needs
        // its import above and one line in this alphabetical list, or it is never registered.
        TemplateRegistry.register(new AvalancheRollSpellTemplate());
        TemplateRegistry.register(new BeastRiderSpellTemplate());
        TemplateRegistry.register(new BombingGlideSpellTemplate());
        TemplateRegistry.register(new BouncingSpellTemplate());
        TemplateRegistry.register(new CannonballRideSpellTemplate());
        TemplateRegistry.register(new CaravanSpellTemplate());
        TemplateRegistry.register(new CarouselSeatsSpellTemplate());
        TemplateRegistry.register(new DominoCollapseSpellTemplate());
        TemplateRegistry.register(new GunnersSeatSpellTemplate());
        TemplateRegistry.register(new JugglersBarrageSpellTemplate());
        TemplateRegistry.register(new MalevolentShrineSpellTemplate());
        TemplateRegistry.register(new OrbitStrafeSpellTemplate());
        TemplateRegistry.register(new PendulumSwingSpellTemplate());
        TemplateRegistry.register(new PhantomSledSpellTemplate());
        TemplateRegistry.register(new RunawayCartSpellTemplate());
        TemplateRegistry.register(new ShadowReplaySpellTemplate());
        TemplateRegistry.register(new SiegeCatapultSpellTemplate());
        TemplateRegistry.register(new SupplyDropSpellTemplate());
        TemplateRegistry.register(new TotemTriangleSpellTemplate());
        TemplateRegistry.register(new WayfarersRiftSpellTemplate());
        TemplateRegistry.register(new WreckingFlailSpellTemplate());
        TemplateRegistry.register(new ZiprailSpellTemplate());
    }
}
