package com.example.myspellsaddon;

import com.example.myspellsaddon.registry.ModEntities;
import com.example.myspellsaddon.registry.ModParticles;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the entity and particle types on the mod bus, together with the
 * attributes of the living ones, and fills the template registry.
 */
@Mod(MySpellsAddon.MODID)
public class MySpellsAddon {

    public static final String MODID = "myspellsaddon";

    public MySpellsAddon() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);
        modBus.register(ModEntities.class);
    }
}
