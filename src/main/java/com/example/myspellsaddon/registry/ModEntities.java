/*
 * Registers every entity type of the mod with Forge through a single deferred register. Each type
 * field is a RegistryObject whose EntityType is only built from its supplier once the register is
 * attached to the mod event bus and Forge fires registration. Most types are thrown
 * CraftedVisualProjectile types made by the projectile helper with one shared set of builder
 * arguments. The bouncing projectiles and the spell prop get their own builders because their
 * entity classes differ. The five living types (the parrot, the piranha, both bees and the sentry)
 * each need attributes, which registerAttributes supplies once the types exist.
 */
package com.example.myspellsaddon.registry;

import com.example.myspellsaddon.entity.CraftedBouncingModelProjectile;
import com.example.myspellsaddon.entity.CraftedBouncingProjectile;
import com.example.myspellsaddon.entity.CraftedVisualProjectile;
import com.example.myspellsaddon.entity.SentryMob;
import com.example.myspellsaddon.entity.SpellVisualProp;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every entity type of the mod, in the order ClientSetup gives them renderers. Types drawn as a
 * thrown item or a picked model share {@link CraftedVisualProjectile}; the creature types reuse the
 * vanilla Parrot, Cod and Bee classes their renderers require.
 */
public final class ModEntities {

    /**
     * Declared before every field that registers into it. Static fields initialise in source
     * order, so a field placed above this one would call projectile() while ENTITY_TYPES is still
     * null and fail with a NullPointerException. The mod must pass its event bus to
     * ENTITY_TYPES.register for any type here to exist. Each name may be registered only once, and
     * all of them land in the myspellsaddon namespace, e.g. "myspellsaddon:smoke_grenade".
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "myspellsaddon");

    /** Thrown projectiles drawn as their item or their picked model. */
    public static final RegistryObject<EntityType<CraftedVisualProjectile>>
            SMOKE_GRENADE = projectile("smoke_grenade"),
            CONTACT_GRENADE = projectile("contact_grenade"),
            TRIPMINE_GRENADE = projectile("tripmine_grenade"),
            BOUNCING_GRENADE = projectile("bouncing_grenade"),
            STICKY_GRENADE = projectile("sticky_grenade"),
            QUASAR_GRENADE = projectile("quasar_grenade"),
            MIRV_GRENADE = projectile("mirv_grenade"),
            MIRV_SUB_GRENADE = projectile("mirv_sub_grenade"),
            BOUNCING_BETTY = projectile("bouncing_betty"),
            SPRINKLER_GRENADE = projectile("sprinkler_grenade"),
            MAGIC_MISSILE_BOLT = projectile("magic_missile_bolt"),
            SHOCKWAVE_GRENADE = projectile("shockwave_grenade"),
            FLASHBANG_GRENADE = projectile("flashbang_grenade"),
            LONGBOW_GRENADE = projectile("longbow_grenade"),
            HOMING_GRENADE = projectile("homing_grenade"),
            CLUSTER_GRENADE = projectile("cluster_grenade"),
            SPECTRAL_SMASH = projectile("spectral_smash"),
            HAMMER_TIME_GRENADE = projectile("hammer_time_grenade"),
            HAMMER_TIME_SUB_GRENADE = projectile("hammer_time_sub_grenade"),
            CRYO_GRENADE = projectile("cryo_grenade"),
            WEB_GRENADE = projectile("web_grenade"),
            GAS_GRENADE = projectile("gas_grenade"),
            MOLOTOV_GRENADE = projectile("molotov_grenade"),
            INCENDIARY_GRENADE = projectile("incendiary_grenade"),
            BOOMERANG_GRENADE = projectile("boomerang_grenade"),
            BOOMERANG_SHARD = projectile("boomerang_shard"),
            SQUALL_GRENADE = projectile("squall_grenade"),
            CHAIN_GRENADE = projectile("chain_grenade"),
            ANCHOR_GRENADE = projectile("anchor_grenade"),
            STICKY_CHAIN_GRENADE = projectile("sticky_chain_grenade"),
            PARROT_GRENADE = projectile("parrot_grenade"),
            SCATTER_ANCHOR_GRENADE = projectile("scatter_anchor_grenade"),
            SCATTER_ANCHOR_SHARD = projectile("scatter_anchor_shard"),
            CLUSTER_CHAIN_GRENADE = projectile("cluster_chain_grenade"),
            CLUSTER_CHAIN_SUB_GRENADE = projectile("cluster_chain_sub_grenade"),
            MIRROR_GRENADE = projectile("mirror_grenade"),
            RUBBER_GRENADE = projectile("rubber_grenade"),
            QUICKSAND_GRENADE = projectile("quicksand_grenade"),
            TETHER_GRENADE = projectile("tether_grenade"),
            BLACKOUT_GRENADE = projectile("blackout_grenade"),
            RIPTIDE_GRENADE = projectile("riptide_grenade"),
            ECHO_GRENADE = projectile("echo_grenade"),
            SPLITTER_GRENADE = projectile("splitter_grenade"),
            OVERCHARGE_GRENADE = projectile("overcharge_grenade"),
            GRAVITY_WELL_GRENADE = projectile("gravity_well_grenade"),
            SANDHAWK_GRENADE = projectile("sandhawk_grenade"),
            SPIRAL_BARRAGE_GRENADE = projectile("spiral_barrage_grenade"),
            SPIRAL_BARRAGE_BOLT = projectile("spiral_barrage_bolt"),
            TESLA_GRENADE = projectile("tesla_grenade"),
            SEED_GRENADE = projectile("seed_grenade"),
            PIRANHA_GRENADE = projectile("piranha_grenade"),
            PIRANHA_SUB = projectile("piranha_sub"),
            SWARM_GRENADE = projectile("swarm_grenade"),
            POLLINATOR_GRENADE = projectile("pollinator_grenade"),
            SUNBURST_GRENADE = projectile("sunburst_grenade"),
            LASER_POD_GRENADE = projectile("laser_pod_grenade"),
            NEEDLE_POD_GRENADE = projectile("needle_pod_grenade"),
            NEEDLE_PELLET = projectile("needle_pellet"),
            SEED_BARRAGE_GRENADE = projectile("seed_barrage_grenade"),
            HOMING_SEED = projectile("homing_seed"),
            CORE_GRENADE = projectile("core_grenade"),
            SENTRY_GRENADE = projectile("sentry_grenade"),
            TWIN_SENTRY_GRENADE = projectile("twin_sentry_grenade"),
            GATLING_SENTRY_GRENADE = projectile("gatling_sentry_grenade"),
            LIGHTNING_BLOOM_GRENADE = projectile("lightning_bloom_grenade"),
            STORM_SEED_GRENADE = projectile("storm_seed_grenade"),
            WASTE_GRENADE = projectile("waste_grenade"),
            BAT_GRENADE = projectile("bat_grenade"),
            DRUNKEN_GRENADE = projectile("drunken_grenade"),
            ZIGZAG_GRENADE = projectile("zigzag_grenade"),
            SERPENT_GRENADE = projectile("serpent_grenade"),
            CORKSCREW_GRENADE = projectile("corkscrew_grenade"),
            SPIRAL_GRENADE = projectile("spiral_grenade"),
            YOYO_GRENADE = projectile("yoyo_grenade"),
            PENDULUM_GRENADE = projectile("pendulum_grenade"),
            WHIPLASH_GRENADE = projectile("whiplash_grenade"),
            WIND_UP_GRENADE = projectile("wind_up_grenade"),
            CLOCKWORK_GRENADE = projectile("clockwork_grenade"),
            TIME_GRENADE = projectile("time_grenade"),
            RAILGUN_GRENADE = projectile("railgun_grenade"),
            ROULETTE_GRENADE = projectile("roulette_grenade"),
            HOPPER_GRENADE = projectile("hopper_grenade"),
            ORBIT_GRENADE = projectile("orbit_grenade"),
            SLINGSHOT_GRENADE = projectile("slingshot_grenade"),
            DICE_ROLL_GRENADE = projectile("dice_roll_grenade"),
            KALEIDOSCOPE_GRENADE = projectile("kaleidoscope_grenade"),
            CONSTELLATION_GRENADE = projectile("constellation_grenade"),
            BLACK_HOLE_ORBIT_GRENADE = projectile("black_hole_orbit_grenade"),
            BLACK_HOLE_ORBIT_PELLET = projectile("black_hole_orbit_pellet"),
            THREAD_GRENADE = projectile("thread_grenade"),
            NEEDLE_WEAVER_STRAND = projectile("needle_weaver_strand"),
            DNA_GRENADE = projectile("dna_grenade"),
            DNA_ORBITER = projectile("dna_orbiter"),
            HELIX_STORM_GRENADE = projectile("helix_storm_grenade"),
            HELIX_STRAND = projectile("helix_strand"),
            CRAFTED_IMPACT = projectile("crafted_impact"),
            CRAFTED_BLOCK_BOLT = projectile("crafted_block_bolt"),
            CRAFTED_SPLIT = projectile("crafted_split"),
            CRAFTED_SPLIT_SUB = projectile("crafted_split_sub"),
            CRAFTED_HOMING = projectile("crafted_homing"),
            CRAFTED_CHAIN_PULSE = projectile("crafted_chain_pulse"),
            CRAFTED_STICKY = projectile("crafted_sticky"),
            CRAFTED_CLOUD = projectile("crafted_cloud"),
            CRAFTED_BOLT = projectile("crafted_bolt"),
            CRAFTED_BARRAGE = projectile("crafted_barrage"),
            CRAFTED_TRAP = projectile("crafted_trap"),
            CRAFTED_CHAIN = projectile("crafted_chain"),
            CRAFTED_BOOMERANG = projectile("crafted_boomerang"),
            CRAFTED_TRAJECTORY = projectile("crafted_trajectory"),
            CRAFTED_VORTEX = projectile("crafted_vortex"),
            CRAFTED_SHOCKWAVE = projectile("crafted_shockwave"),
            CRAFTED_TURRET = projectile("crafted_turret"),
            CRAFTED_ZONE = projectile("crafted_zone"),
            CRAFTED_LASER_POD = projectile("crafted_laser_pod"),
            CRAFTED_SNARE = projectile("crafted_snare"),
            CRAFTED_ROULETTE = projectile("crafted_roulette"),
            CRAFTED_ORBIT = projectile("crafted_orbit"),
            CRAFTED_AURA = projectile("crafted_aura"),
            CRAFTED_STRIKE_CARRIER = projectile("crafted_strike_carrier"),
            CRAFTED_SPARK = projectile("crafted_spark"),
            CRAFTED_MAGMA_ORB = projectile("crafted_magma_orb"),
            CRAFTED_HELIX = projectile("crafted_helix"),
            CRAFTED_TSUNAMI = projectile("crafted_tsunami"),
            CRAFTED_SLOT_REEL = projectile("crafted_slot_reel"),
            CRAFTED_STARFALL = projectile("crafted_starfall"),
            CRAFTED_STAR_BOLT = projectile("crafted_star_bolt"),
            CRAFTED_FRACTURE_POINT = projectile("crafted_fracture_point"),
            CRAFTED_COMPLEX_ROOT = projectile("crafted_complex_root"),
            CRAFTED_ROOT_EXTRA_BULLET = projectile("crafted_root_extra_bullet"),
            CRAFTED_TETHER_NODE = projectile("crafted_tether_node"),
            CRAFTED_ICE_SPEAR = projectile("crafted_ice_spear"),
            CRAFTED_WINTER_ORB = projectile("crafted_winter_orb"),
            CRAFTED_BRAND = projectile("crafted_brand"),
            CRAFTED_WAVE_BOUNCE = projectile("crafted_wave_bounce"),
            CRAFTED_TIDAL_WAVE = projectile("crafted_tidal_wave"),
            CRAFTED_GRAVITY_ANCHOR = projectile("crafted_gravity_anchor"),
            CRAFTED_FORKING = projectile("crafted_forking"),
            CRAFTED_HIVE = projectile("crafted_hive"),
            CRAFTED_REVENANT_BOLT = projectile("crafted_revenant_bolt"),
            CRAFTED_SINGULARITY_POD = projectile("crafted_singularity_pod"),
            CRAFTED_SPORE_BOLT = projectile("crafted_spore_bolt"),
            CRAFTED_TESLA_ROD = projectile("crafted_tesla_rod"),
            CRAFTED_MIRE_BOLT = projectile("crafted_mire_bolt"),
            CRAFTED_RING_EMITTER_POD = projectile("crafted_ring_emitter_pod"),
            CRAFTED_MOLTEN_CORE_BOLT = projectile("crafted_molten_core_bolt"),
            CRAFTED_WISP_TRAIL_BOLT = projectile("crafted_wisp_trail_bolt"),
            CRAFTED_FAN_BURST = projectile("crafted_fan_burst"),
            CRAFTED_PELLET = projectile("crafted_pellet"),
            CRAFTED_ARC_PELLET = projectile("crafted_arc_pellet"),
            CRAFTED_TIMED_BURST = projectile("crafted_timed_burst"),
            CRAFTED_ARC_DIVE = projectile("crafted_arc_dive"),
            CRAFTED_ENERGY_ORB = projectile("crafted_energy_orb"),
            CRAFTED_CIRCLE_BOUNCE = projectile("crafted_circle_bounce"),
            CRAFTED_MODEL = projectile("crafted_model");

    /**
     * Built on the vanilla Parrot class through Parrot::new, so it is a parrot entity but its own
     * type, myspellsaddon:exploding_parrot, separate from minecraft:parrot. Being living, it needs
     * its put in registerAttributes. Its builder passes 0.5f and 0.9f to m_20699_ and, unlike the
     * projectiles, sets no m_20702_ or m_20717_ value.
     */
    public static final RegistryObject<EntityType<Parrot>> EXPLODING_PARROT = ENTITY_TYPES.register(
            "exploding_parrot", () -> EntityType.Builder.<Parrot>m_20704_(Parrot::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.9f).m_20712_("exploding_parrot"));
    /**
     * Same pattern on the vanilla Cod class: a separate type under the mod's namespace, with its
     * own m_20699_ pair of 0.5f and 0.3f, and a living type that registerAttributes covers.
     */
    public static final RegistryObject<EntityType<Cod>> CRAFTED_PIRANHA = ENTITY_TYPES.register(
            "crafted_piranha", () -> EntityType.Builder.<Cod>m_20704_(Cod::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.3f).m_20712_("crafted_piranha"));
    /**
     * SWARM_BEE and POLLINATOR_BEE share the Bee class and identical builder arguments, so nothing
     * but their registry name tells them apart. Code that must distinguish the two has to compare
     * against the EntityType held by SWARM_BEE.get() or POLLINATOR_BEE.get(), not the entity's
     * class.
     */
    public static final RegistryObject<EntityType<Bee>> SWARM_BEE = ENTITY_TYPES.register(
            "swarm_bee", () -> EntityType.Builder.<Bee>m_20704_(Bee::new, MobCategory.MISC)
                    .m_20699_(0.7f, 0.6f).m_20712_("swarm_bee"));
    public static final RegistryObject<EntityType<Bee>> POLLINATOR_BEE = ENTITY_TYPES.register(
            "pollinator_bee", () -> EntityType.Builder.<Bee>m_20704_(Bee::new, MobCategory.MISC)
                    .m_20699_(0.7f, 0.6f).m_20712_("pollinator_bee"));
    /**
     * SentryMob::new matches the (type, level) constructor, the only one SentryMob declares. Since
     * SentryMob extends Mob, it is one of the five living types given attributes below.
     */
    public static final RegistryObject<EntityType<SentryMob>> SENTRY_MOB = ENTITY_TYPES.register(
            "sentry_mob", () -> EntityType.Builder.<SentryMob>m_20704_(SentryMob::new, MobCategory.MISC)
                    .m_20699_(0.8f, 1.2f).m_20712_("sentry_mob"));
    /**
     * Uses CraftedBouncingProjectile::new rather than the projectile helper, because the helper
     * only produces CraftedVisualProjectile types. Its builder arguments (0.25f, 0.25f, 4, 10)
     * match the helper's but are written out separately, so a change to the helper does not reach
     * this type.
     */
    public static final RegistryObject<EntityType<CraftedBouncingProjectile>> CRAFTED_BOUNCING = ENTITY_TYPES.register(
            "crafted_bouncing", () -> EntityType.Builder.<CraftedBouncingProjectile>m_20704_(
                    CraftedBouncingProjectile::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("crafted_bouncing"));
    /**
     * Same builder arguments as CRAFTED_BOUNCING, for the CraftedBouncingModelProjectile class.
     */
    public static final RegistryObject<EntityType<CraftedBouncingModelProjectile>> CRAFTED_BOUNCING_MODEL =
            ENTITY_TYPES.register("crafted_bouncing_model", () -> EntityType.Builder.<CraftedBouncingModelProjectile>
                    m_20704_(CraftedBouncingModelProjectile::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("crafted_bouncing_model"));
    /** Spell props: the half-block size sets where riders sit (three quarters of its height). */
    public static final RegistryObject<EntityType<SpellVisualProp>> SPELL_VISUAL_PROP = ENTITY_TYPES.register(
            "spell_visual_prop", () -> EntityType.Builder.<SpellVisualProp>m_20704_(SpellVisualProp::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f).m_20702_(8).m_20717_(1).m_20712_("spell_visual_prop"));

    /**
     * Never instantiated; the class only holds static registry fields and the attribute handler.
     */
    private ModEntities() {
    }

    /** A small thrown projectile drawn as its item or its picked model. */
    private static RegistryObject<EntityType<CraftedVisualProjectile>> projectile(String name) {
        // The same name string is both the registry path and the m_20712_ argument, so each type's
        // id and that value always agree. The lambda captures name and runs only when Forge builds
        // the type during registration, not when this method is called. Every type made here
        // shares one class, MobCategory.MISC and the same argument values. For example,
        // "crafted_model" becomes myspellsaddon:crafted_model with 0.25f, 0.25f, 4 and 10.
        return ENTITY_TYPES.register(name,
                () -> EntityType.Builder.<CraftedVisualProjectile>m_20704_(CraftedVisualProjectile::new, MobCategory.MISC)
                        .m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_(name));
    }

    /** Living types cannot be created without attributes, so each one gets the plain mob set. */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Forge fires this event on the mod event bus after entity types are registered, so each
        // get() here already has a type. The class carries no EventBusSubscriber annotation, so
        // this handler runs only once the class itself is registered with that bus. Each line
        // builds its supplier from a fresh Mob builder.
        event.put(EXPLODING_PARROT.get(), Mob.m_21552_().m_22265_());
        event.put(CRAFTED_PIRANHA.get(), Mob.m_21552_().m_22265_());
        // Each bee type needs its own entry even though both use Bee, because event.put keys
        // attributes by EntityType, not by class.
        event.put(SWARM_BEE.get(), Mob.m_21552_().m_22265_());
        event.put(POLLINATOR_BEE.get(), Mob.m_21552_().m_22265_());
        // The CraftedVisualProjectile types are throwable projectiles, not living entities, so
        // they take no entry here. A living type added above needs a matching put.
        event.put(SENTRY_MOB.get(), Mob.m_21552_().m_22265_());
    }
}
