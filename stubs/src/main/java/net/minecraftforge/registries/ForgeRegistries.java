// Stand-in for Forge 47's ForgeRegistries (not served by any registry). Each registry starts with
// the vanilla ids the mod names; unknown ids give the real registry's default (pig for entity
// types, air for items and blocks, null elsewhere).
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only the listed vanilla ids exist, so any other vanilla id yields the registry default (or null)
 * instead of the game's entry.
 */
public class ForgeRegistries {

    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(new ResourceLocation("pig"));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("air"));
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("air"));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(null);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(null);

    static {
        for (String block : List.of("air", "stone", "polished_blackstone", "anvil", "barrel", "chain", "dispenser",
                "hay_block", "lodestone", "piston", "snow_block", "tnt", "wither_skeleton_skull")) {
            BLOCKS.register(new ResourceLocation(block), new Block());
            // Each block's item here is a plain Item not linked to its block, whereas in the game
            // the item for each of these blocks except air is a BlockItem.
            ITEMS.register(new ResourceLocation(block), new Item());
        }
        for (String item : List.of("snowball", "ender_eye", "feather", "lead", "magma_cream", "minecart",
                "oak_boat", "saddle")) {
            ITEMS.register(new ResourceLocation(item), new Item());
        }
        for (String particle : List.of("cloud", "crimson_spore", "crit", "damage_indicator", "electric_spark",
                "enchant", "end_rod", "explosion", "explosion_emitter", "flame", "happy_villager", "large_smoke",
                "poof", "portal", "small_flame", "smoke", "snowflake", "squid_ink", "sweep_attack")) {
            PARTICLE_TYPES.register(new ResourceLocation(particle), new SimpleParticleType(false));
        }
        PARTICLE_TYPES.register(new ResourceLocation("block"), new ParticleType<BlockParticleOption>(false));
        for (String sound : List.of("block.anvil.land", "block.barrel.open", "block.beacon.activate",
                "block.chain.place", "block.chain.step", "block.dispenser.launch", "block.end_portal.spawn",
                "block.fire.extinguish", "block.note_block.bell", "block.note_block.chime", "block.piston.contract",
                "block.piston.extend", "block.powder_snow.step", "block.respawn_anchor.charge",
                "block.respawn_anchor.deplete", "block.snow.break", "block.stone.fall", "block.stone.place",
                "block.wood.fall", "entity.boat.paddle_land", "entity.enderman.teleport",
                "entity.firework_rocket.launch", "entity.generic.big_fall", "entity.generic.explode",
                "entity.horse.saddle", "entity.illusioner.mirror_move", "entity.leash_knot.place",
                "entity.minecart.riding", "entity.phantom.swoop", "entity.player.attack.crit",
                "entity.player.attack.knockback", "entity.player.attack.sweep", "entity.snowball.throw",
                "entity.tnt.primed", "entity.warden.emerge", "item.crossbow.loading_middle", "item.elytra.flying",
                "item.trident.throw")) {
            SOUND_EVENTS.register(new ResourceLocation(sound), SoundEvent.m_262824_(new ResourceLocation(sound)));
        }
        for (String effect : List.of("slow_falling", "slowness", "resistance", "weakness", "strength")) {
            MOB_EFFECTS.register(new ResourceLocation(effect), new MobEffect());
        }
        vanillaEntity("zombie", EntityType.Builder.m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f), 20);
        vanillaEntity("pig", EntityType.Builder.m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9f, 0.9f), 10);
        vanillaEntity("parrot", EntityType.Builder.m_20704_(Parrot::new, MobCategory.CREATURE).m_20699_(0.5f, 0.9f), 6);
        vanillaEntity("cod", EntityType.Builder.m_20704_(Cod::new, MobCategory.CREATURE).m_20699_(0.5f, 0.3f), 3);
        vanillaEntity("bee", EntityType.Builder.m_20704_(Bee::new, MobCategory.CREATURE).m_20699_(0.7f, 0.6f), 10);
        vanillaEntity("villager", EntityType.Builder.m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6f, 1.95f), 20);
        // Players are never made from their type: create() gives null, as in the real game.
        vanillaEntity("player", EntityType.Builder.m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6f, 1.8f), 20);
        ENTITY_TYPES.register(new ResourceLocation("falling_block"),
                EntityType.Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC)
                        .m_20699_(0.98f, 0.98f).m_20712_("falling_block"));
    }

    private static void vanillaEntity(String id, EntityType.Builder<?> builder, double maxHealth) {
        EntityType<?> type = builder.m_20712_(id);
        ENTITY_TYPES.register(new ResourceLocation(id), type);
        // Only max health is given, e.g. 20 for zombie and 3 for cod; the game also gives these
        // types further attributes such as movement speed and armor, so looking any of those up
        // here finds nothing.
        DefaultAttributes.putMaxHealth(type, maxHealth);
    }

    /** Stand-in helpers for the vanilla constants classes. */
    public static Item vanillaItem(String id) {
        return ITEMS.getValue(new ResourceLocation(id));
    }

    public static Block vanillaBlock(String id) {
        return BLOCKS.getValue(new ResourceLocation(id));
    }

    public static ParticleType<?> vanillaParticle(String id) {
        return PARTICLE_TYPES.getValue(new ResourceLocation(id));
    }

    public static MobEffect vanillaEffect(String id) {
        return MOB_EFFECTS.getValue(new ResourceLocation(id));
    }

    public static EntityType<?> vanillaEntityType(String id) {
        return ENTITY_TYPES.getValue(new ResourceLocation(id));
    }
}
