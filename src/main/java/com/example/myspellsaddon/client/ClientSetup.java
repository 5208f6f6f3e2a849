/*
 * Tells the game client how to draw this mod's particles and entities. Forge finds the class
 * through its annotation and calls both static handlers on the mod event bus during client
 * startup; the mod's own code calls neither of them. The particle handler pairs each particle type
 * from ModParticles with a provider factory that receives a sprite set. The renderer handler pairs
 * each entity type from ModEntities with a renderer factory. Both handlers resolve registry
 * entries with get(), so they depend on the particle and entity types being registered before
 * these events fire, which Forge's loading order provides.
 */
package com.example.myspellsaddon.client;

import com.example.myspellsaddon.registry.ModEntities;
import com.example.myspellsaddon.registry.ModParticles;

import net.minecraft.client.renderer.entity.BeeRenderer;
import net.minecraft.client.renderer.entity.CodRenderer;
import net.minecraft.client.renderer.entity.ParrotRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bus MOD routes the handlers to the mod-lifecycle bus, where both registration events are posted.
 * Dist.CLIENT makes Forge skip the class on a dedicated server, so the client-only renderer and
 * particle classes referenced below are never loaded there. The modid string has to equal the
 * mod's declared id, or the subscriber is not attached to this mod.
 */
@Mod.EventBusSubscriber(modid = "myspellsaddon", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Runs once per client start with the particle registration event. Each registerSpriteSet call
     * hands Forge a constructor that takes the sprite set loaded for that particle type. The
     * resulting provider then creates the particle instances whenever that type is spawned on the
     * client.
     */
    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // get() unwraps the deferred registry entry and only succeeds after the particle type
        // registry has been filled, which is why the call sits inside the event handler and not in
        // a static initializer. A particle type left out of this handler has no provider, so the
        // client cannot build particles of that type.
        event.registerSpriteSet(ModParticles.CUSTOM_SMOKE.get(), CustomSmokeParticle.Provider::new);
        // Bind the Shockwave particle to its client provider
        event.registerSpriteSet(ModParticles.SHOCKWAVE.get(), ShockwaveParticle.Provider::new);
        // These lines follow the same pattern as the ones above: the Provider nested in each
        // particle class is passed by constructor reference, so it must have a constructor that
        // takes a single SpriteSet.
        event.registerSpriteSet(ModParticles.FIERY_SMOKE.get(), FierySmokeParticle.Provider::new);
        event.registerSpriteSet(ModParticles.TOXIC_GAS.get(), ToxicGasParticle.Provider::new);
        event.registerSpriteSet(ModParticles.CRYO_EXPLOSION.get(), CryoExplosionParticle.Provider::new);
        event.registerSpriteSet(ModParticles.ABYSSAL_SHROUD.get(), AbyssalShroudParticle.Provider::new);
    }

    /**
     * Runs with the renderer registration event. Each call maps one entity type to a factory that
     * Forge invokes with an EntityRendererProvider.Context when renderers are built, so every
     * renderer constructor used here must accept that context. Registrations are keyed by entity
     * type, so the lines can be in any order, but every entity type that can appear on the client
     * needs its own line.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ThrownItemRenderer draws the stack returned by the entity's item getter as a flat sprite
        // turned toward the camera. Its type bound requires the entity class to implement
        // ItemSupplier, so registering an entity without it would not compile. Most grenades below
        // reuse this renderer, so their look comes from the item they carry, not from a model.
        event.registerEntityRenderer(ModEntities.SMOKE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CONTACT_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.TRIPMINE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BOUNCING_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.STICKY_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.QUASAR_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.MIRV_GRENADE.get(), ThrownItemRenderer::new);
        // Child entities spawned alongside a parent grenade are separate entity types and need
        // their own registration, because the parent's renderer does not cover them. The same
        // holds for the shards, pellets, bolts, bees and the other sub-entity types further down.
        event.registerEntityRenderer(ModEntities.MIRV_SUB_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BOUNCING_BETTY.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SPRINKLER_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_MISSILE_BOLT.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SHOCKWAVE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.FLASHBANG_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.LONGBOW_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HOMING_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CLUSTER_GRENADE.get(), ThrownItemRenderer::new);
        // The spectral smash is bound to its own renderer class instead of the item sprite, so its
        // appearance is defined in that class and not by an item.
        event.registerEntityRenderer(ModEntities.SPECTRAL_SMASH.get(), SpectralSmashRenderer::new);
        event.registerEntityRenderer(ModEntities.HAMMER_TIME_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HAMMER_TIME_SUB_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRYO_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.WEB_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.GAS_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.MOLOTOV_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.INCENDIARY_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BOOMERANG_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BOOMERANG_SHARD.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SQUALL_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CHAIN_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ANCHOR_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.STICKY_CHAIN_GRENADE.get(), ThrownItemRenderer::new);
        // The parrot grenade itself stays an item sprite; only the separate EXPLODING_PARROT
        // entity type registered next gets the parrot model.
        event.registerEntityRenderer(ModEntities.PARROT_GRENADE.get(), ThrownItemRenderer::new);
        // The exploding parrot is shown with the vanilla parrot model instead of a plain item.
        event.registerEntityRenderer(ModEntities.EXPLODING_PARROT.get(), ParrotRenderer::new);
        // Piranhas are shown with the vanilla cod model.
        event.registerEntityRenderer(ModEntities.CRAFTED_PIRANHA.get(), CodRenderer::new);
        event.registerEntityRenderer(ModEntities.SCATTER_ANCHOR_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SCATTER_ANCHOR_SHARD.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CLUSTER_CHAIN_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CLUSTER_CHAIN_SUB_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.MIRROR_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.RUBBER_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.QUICKSAND_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.TETHER_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACKOUT_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.RIPTIDE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ECHO_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SPLITTER_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.OVERCHARGE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.GRAVITY_WELL_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SANDHAWK_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SPIRAL_BARRAGE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SPIRAL_BARRAGE_BOLT.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.TESLA_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SEED_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.PIRANHA_GRENADE.get(), ThrownItemRenderer::new);
        // PIRANHA_SUB is drawn as an item sprite, while CRAFTED_PIRANHA above uses the cod model;
        // they are distinct entity types with distinct renderers.
        event.registerEntityRenderer(ModEntities.PIRANHA_SUB.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SWARM_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SWARM_BEE.get(), BeeRenderer::new); // a swarmlet shows as an actual bee
        event.registerEntityRenderer(ModEntities.POLLINATOR_GRENADE.get(), ThrownItemRenderer::new);
        // BeeRenderer is typed to Bee, so this entity type has to be a Bee or a subclass of it for
        // the call to compile. The same typing rule ties the parrot and cod renderers above to
        // Parrot and Cod subclasses.
        event.registerEntityRenderer(ModEntities.POLLINATOR_BEE.get(), BeeRenderer::new);
        event.registerEntityRenderer(ModEntities.SUNBURST_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.LASER_POD_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.NEEDLE_POD_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.NEEDLE_PELLET.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SEED_BARRAGE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HOMING_SEED.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CORE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SENTRY_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.TWIN_SENTRY_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.GATLING_SENTRY_GRENADE.get(), ThrownItemRenderer::new);
        // The sentry mob is drawn by SentryRenderer, while the sentry grenades above it use the
        // item sprite. These are separate entity types, so each needs its own registration.
        event.registerEntityRenderer(ModEntities.SENTRY_MOB.get(), SentryRenderer::new);
        event.registerEntityRenderer(ModEntities.LIGHTNING_BLOOM_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.STORM_SEED_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.WASTE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BAT_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.DRUNKEN_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ZIGZAG_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SERPENT_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CORKSCREW_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SPIRAL_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.YOYO_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.PENDULUM_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.WHIPLASH_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.WIND_UP_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CLOCKWORK_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.TIME_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.RAILGUN_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ROULETTE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HOPPER_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ORBIT_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SLINGSHOT_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.DICE_ROLL_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.KALEIDOSCOPE_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CONSTELLATION_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACK_HOLE_ORBIT_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACK_HOLE_ORBIT_PELLET.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.THREAD_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.NEEDLE_WEAVER_STRAND.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.DNA_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.DNA_ORBITER.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HELIX_STORM_GRENADE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HELIX_STRAND.get(), ThrownItemRenderer::new);
        // From here the crafted entity types are mostly bound to PickedModelOrItemRenderer. The
        // exceptions are the block bolt, CRAFTED_BOUNCING, the piranha registered earlier, and the
        // two model types at the end. Changing PickedModelOrItemRenderer therefore changes the
        // look of every other crafted type in this group at once, and also of the visual prop near
        // the end.
        event.registerEntityRenderer(ModEntities.CRAFTED_IMPACT.get(), PickedModelOrItemRenderer::new);
        // The Block Bolt has its own dedicated renderer.
        event.registerEntityRenderer(ModEntities.CRAFTED_BLOCK_BOLT.get(), CraftedBlockBoltRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_SPLIT.get(), PickedModelOrItemRenderer::new);
        // The split's child type uses the same renderer class as its parent but still needs its
        // own registration, because renderers are looked up per entity type.
        event.registerEntityRenderer(ModEntities.CRAFTED_SPLIT_SUB.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_HOMING.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_CHAIN_PULSE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_STICKY.get(), PickedModelOrItemRenderer::new);
        // CRAFTED_BOUNCING is bound to ScaledThrownItemRenderer, not to the shared crafted
        // renderer, so changes to PickedModelOrItemRenderer do not reach it.
        // CRAFTED_BOUNCING_MODEL is a separate entity type registered at the end of the method.
        event.registerEntityRenderer(ModEntities.CRAFTED_BOUNCING.get(), ScaledThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_CLOUD.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_BOLT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_BARRAGE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TRAP.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_CHAIN.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_BOOMERANG.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TRAJECTORY.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_VORTEX.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_SHOCKWAVE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TURRET.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ZONE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_LASER_POD.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_SNARE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ROULETTE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ORBIT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_AURA.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_STRIKE_CARRIER.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_SPARK.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_MAGMA_ORB.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_HELIX.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TSUNAMI.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_SLOT_REEL.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_STARFALL.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_STAR_BOLT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_FRACTURE_POINT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_COMPLEX_ROOT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ROOT_EXTRA_BULLET.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TETHER_NODE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ICE_SPEAR.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_WINTER_ORB.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_BRAND.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_WAVE_BOUNCE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TIDAL_WAVE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_GRAVITY_ANCHOR.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_FORKING.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_HIVE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_REVENANT_BOLT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_SINGULARITY_POD.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_SPORE_BOLT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TESLA_ROD.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_MIRE_BOLT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_RING_EMITTER_POD.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_MOLTEN_CORE_BOLT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_WISP_TRAIL_BOLT.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_FAN_BURST.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_PELLET.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ARC_PELLET.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_TIMED_BURST.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ARC_DIVE.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_ENERGY_ORB.get(), PickedModelOrItemRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAFTED_CIRCLE_BOUNCE.get(), PickedModelOrItemRenderer::new);
        // CRAFTED_MODEL goes through PickedModelRenderer, not the model-or-item renderer used by
        // its neighbours, so edits to that shared renderer do not affect it.
        event.registerEntityRenderer(ModEntities.CRAFTED_MODEL.get(), PickedModelRenderer::new);
        // Visual prop entity used by spells.
        event.registerEntityRenderer(ModEntities.SPELL_VISUAL_PROP.get(), PickedModelOrItemRenderer::new);
        // CRAFTED_BOUNCING_MODEL also uses PickedModelRenderer, while CRAFTED_BOUNCING above uses
        // ScaledThrownItemRenderer. The two bouncing types are therefore drawn by different
        // classes even though their names are alike.
        event.registerEntityRenderer(ModEntities.CRAFTED_BOUNCING_MODEL.get(), PickedModelRenderer::new);
    }
}
