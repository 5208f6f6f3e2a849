/*
 * Exercises SpellMakerUtil's helpers in a CastRun world. It covers gathering living entities by
 * radius and along a widened segment, snapping points to the ground, aiming, dealing school damage
 * at once or in pulses, bound-spell overrides and particle resolution. Results are read from the
 * entities themselves and from the trace lines and particle counts the run's level records.
 */
package com.example.myspellsaddon.spellmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import host.CastRun;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SpellMakerUtilTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own CastRun and no
     * mob, block or trace line carries over.
     */
    private final CastRun run = new CastRun();

    @Test
    void radiusGatheringReachesBoxesAndSkipsTheExcludedAndTheDead() {
        LivingEntity near = run.mob("zombie", 2.2, 0, 0);
        LivingEntity far = run.mob("pig", 4, 0, 0);
        LivingEntity dead = run.mob("pig", 1, 0, 0);
        // With zero passed here this pig counts as dead and is left out, though at 1 away it is
        // the closest of the three.
        dead.m_21153_(0);
        Vec3 center = new Vec3(0, 1, 0);
        // Radius 2 around (0, 1, 0): the pig at 4 is out, and the caster is passed as the one to
        // exclude, so only the zombie remains.
        assertEquals(List.of(near), SpellMakerUtil.gatherInRadius(run.level, center, 2, run.caster),
                "2.2 away, but its box reaches within 2");
        // With null nobody is excluded, so the caster standing at the origin is gathered as well,
        // listed before the zombie.
        assertEquals(List.of(run.caster, near), SpellMakerUtil.gatherInRadius(run.level, center, 2, null));
        assertEquals(near, SpellMakerUtil.findNearestLiving(run.level, new Vec3(3, 0, 0), 5, null));
        // Nothing living within 5 of (30, 0, 0) gives null rather than an exception.
        assertNull(SpellMakerUtil.findNearestLiving(run.level, new Vec3(30, 0, 0), 5, null));
    }

    @Test
    void lineGatheringTakesWhatTheWidenedSegmentTouches() {
        LivingEntity onLine = run.mob("zombie", 0, 0, 5);
        LivingEntity beside = run.mob("zombie", 1.2, 0, 8);
        Vec3 from = new Vec3(0, 1, 0);
        Vec3 to = new Vec3(0, 1, 10);
        // The segment runs along z from 0 to 10 at x 0. Width 0.4 touches only the zombie at z 5,
        // and width 2 also reaches the one 1.2 to the side at z 8.
        assertEquals(List.of(onLine), SpellMakerUtil.gatherAlongLine(run.level, from, to, run.caster, 0.4));
        assertEquals(List.of(onLine, beside), SpellMakerUtil.gatherAlongLine(run.level, from, to, run.caster, 2));
        assertEquals(List.of(run.caster, onLine), SpellMakerUtil.gatherAlongLine(run.level, from, to, null, 0.4),
                "a segment starting inside a box touches it");
    }

    @Test
    void groundSnapAndTargetingStopAtBlocks() {
        // A single block at (0, 0, 4). From (3, 5, 3) the point drops to y 0, from 2.5 above the
        // block it lands on its top at y 1, and from 30 up nothing is near enough so it comes back
        // unchanged.
        run.block(0, 0, 4);
        assertEquals(new Vec3(3, 0, 3).toString(),
                SpellMakerUtil.groundSnap(run.level, run.caster, new Vec3(3, 5, 3)).toString());
        assertEquals(new Vec3(0, 1, 4).toString(),
                SpellMakerUtil.groundSnap(run.level, run.caster, new Vec3(0, 2.5, 4)).toString(), "onto the block");
        assertEquals(new Vec3(3, 30, 3).toString(),
                SpellMakerUtil.groundSnap(run.level, run.caster, new Vec3(3, 30, 3)).toString(), "no ground near");

        // Pitched 10 down, the ray meets the block, and the point stops at z 4, the block's near
        // face.
        run.look(0, 10);
        Vec3 aimed = SpellMakerUtil.getTargetedPoint(run.level, run.caster, 20);
        assertEquals(4, aimed.f_82481_, 1.0e-6, "the block's near face");
        run.look(0, 0);
        // Looking level with nothing in the way, the point lies the full range of 20 ahead along
        // z, at y 1.53.
        assertEquals(new Vec3(0, 1.53, 20).toString(), SpellMakerUtil.getTargetedPoint(run.level, run.caster, 20)
                .toString(), "nothing in the way: the end of the range");
    }

    @Test
    void damageGoesThroughTheSchoolAndOverTimeComesInPulses() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 3);
        SpellMakerUtil.applyDamage(run.level, run.caster, run.caster, zombie, 2, "irons_spellbooks:ice",
                new ParamValues(Map.of()));
        SpellMakerUtil.applyDamage(run.level, run.caster, run.caster, zombie, 6, "irons_spellbooks:ice",
                new ParamValues(Map.of("damageOverTime", "true", "dotDurationTicks", "15", "dotTickInterval", "5")));
        // Starting from 20, the plain hit takes 2. Then 6 over 15 ticks at a 5-tick interval
        // splits into three pulses of 2, the first landing at once, which leaves 16.
        assertEquals(16f, zombie.m_21223_(), "over time only the first third lands at once");
        run.run(12);
        // skip(1) drops the plain hit's line. The remaining pulses at t0, t5 and t10 each land,
        // ending at 20 - 2 - 3 × 2 = 12.
        assertEquals(List.of("t0", "t5", "t10"), run.level.trace.stream().filter(l -> l.contains("damage zombie"))
                .skip(1).map(l -> l.split(" ")[0]).toList(), "pulses every 5 ticks, past the hurt immunity");
        assertEquals(12f, zombie.m_21223_());
        assertTrue(run.level.trace.get(run.level.trace.size() - 1).contains("irons_spellbooks:ice_magic"));

        SpellMakerUtil.applyDamage(run.level, run.caster, run.caster, run.mob("pig", 5, 0, 0), 1, "nonsense",
                new ParamValues(Map.of()));
        assertTrue(run.level.trace.get(run.level.trace.size() - 1).contains("minecraft:indirect_magic"),
                "an unknown school deals plain magic");
    }

    @Test
    void onlyARegisteredBoundSpellOverridesTheTemplate() {
        // A registered spell id is cast at level 1 when no level is given, and the call returns
        // true. Empty, unregistered or malformed ids return false so the template runs instead.
        assertTrue(SpellMakerUtil.tryBoundSpellOverride(run.level, run.caster,
                new ParamValues(Map.of("boundSpell", "irons_spellbooks:heal"))));
        assertTrue(run.level.trace.stream().anyMatch(l -> l.contains("cast spell irons_spellbooks:heal level 1")));
        for (String unbound : List.of("", "irons_spellbooks:no_such_spell", "Not An Id")) {
            assertFalse(SpellMakerUtil.tryBoundSpellOverride(run.level, run.caster,
                    new ParamValues(Map.of("boundSpell", unbound))), unbound);
        }
    }

    @Test
    void missingParticlesDrawNothing() {
        assertNull(SpellMakerUtil.resolveParticle(new ResourceLocation("no_such_particle")));
        assertNull(SpellMakerUtil.resolveParticle(new ResourceLocation("block")), "needs options it has none of");
        // A null particle makes the ring and the line draw nothing rather than fail.
        SpellMakerUtil.spawnParticleRing(run.level, null, Vec3.f_82478_, 2, 12);
        SpellMakerUtil.spawnParticleLine(run.level, null, Vec3.f_82478_, new Vec3(0, 0, 5), 6);
        assertTrue(run.level.particleCounts.isEmpty());

        // The unknown first extra particle is skipped, the second adds 4 flames, and the main crit
        // burst, given no count here, comes out 20 times.
        SpellMakerUtil.sendParticleBurst(run.level, 0, 0, 0, new ParamValues(Map.of(
                "extraParticle1", "minecraft:nope", "extraParticle2", "minecraft:flame", "extraParticle2Count", "4")),
                SpellMakerUtil.resolveParticle(new ResourceLocation("crit")));
        assertEquals(Map.of("minecraft:crit", 20, "minecraft:flame", 4), run.level.particleCounts);
    }
}
