/*
 * Casts each of the mod's twenty-two spell templates by id through CastRun and checks what the
 * world shows afterwards. The checks cover trace lines for damage, teleports, sounds, effects and
 * heals, as well as entity health, positions, vehicles and spawned entities. Each test places its
 * own mobs and blocks, casts with a few param overrides, advances a number of ticks and filters
 * the trace by text fragments. A trace line starts with the tick, such as t12, then the event word
 * and its subject; in damage lines the fourth word is the amount.
 */
package com.example.myspellsaddon.spellmaker.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myspellsaddon.entity.CraftedBouncingModelProjectile;
import com.example.myspellsaddon.entity.CraftedBouncingProjectile;
import com.example.myspellsaddon.entity.SpellVisualProp;
import com.example.myspellsaddon.spellmaker.TemplateRegistry;

import java.util.List;
import java.util.Map;

import host.CastRun;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** One cast per template, through the mod's template registry, in a fresh stand-in world. */
class TemplateCastTest {

    /**
     * A new CastRun for each test method. Tests that need a second scenario build another CastRun
     * so that its trace starts empty.
     */
    private final CastRun run = new CastRun();

    /**
     * With a fragment like "damage " + mob this counts the hits that mob took, one trace line
     * each.
     */
    private long count(String fragment) {
        return run.level.trace.stream().filter(line -> line.contains(fragment)).count();
    }

    private List<String> lines(String fragment) {
        return run.level.trace.stream().filter(line -> line.contains(fragment)).toList();
    }

    /** The game ticks ("t12") of the trace lines of a run that contain the fragment. */
    private static List<String> ticks(CastRun of, String fragment) {
        return of.level.trace.stream().filter(line -> line.contains(fragment)).map(line -> line.split(" ")[0]).toList();
    }

    /**
     * Entities of the run that are instances of the type, subclasses included.
     */
    private List<Entity> spawned(Class<?> type) {
        return run.entities().stream().filter(type::isInstance).toList();
    }

    @Test
    void allTwentyTwoTemplatesAreRegistered() {
        // Pins the template count, so adding or removing a template without updating this check
        // fails here.
        assertEquals(22, TemplateRegistry.all().size());
    }

    @Test
    void avalancheRollCarriesHurtsBurstsAndFlings() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 8);
        run.cast("avalanche_roll", Map.of("burstDamageAtFullSize", "5"));
        run.run(30);
        assertTrue(count("teleport " + zombie) > 5, "carried inside the ball");
        assertEquals(18.5f, zombie.m_21223_(), "hurt once a second while carried");
        run.run(40);
        // From 20, two carry hits of 1.5 and the burst of 5 set by burstDamageAtFullSize leave 12.
        assertEquals(12f, zombie.m_21223_(), "another carry hit, then the burst");
        assertTrue(zombie.m_20182_().m_82554_(new Vec3(0, 0, 22)) > 4, "flung away from the burst");

        CastRun early = new CastRun();
        LivingEntity carried = early.mob("zombie", 0, 0, 8);
        early.cast("avalanche_roll", Map.of());
        early.run(30);
        // Killing the caster after 30 ticks ends the roll early, and the burst lands on tick 31
        // instead of at the end of the full roll.
        early.caster.m_21153_(0f);
        early.run(5);
        assertEquals(List.of("t20", "t31"), ticks(early, "damage " + carried), "the caster's death bursts the ball");
        assertTrue(carried.m_20184_().f_82480_ > 0, "flung by the early burst");
    }

    @Test
    void beastRiderRidesSteersStabsAndDismounts() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 6);
        run.look(0, 15);
        // Sets the same field the cast host's forward key writes, so the caster drives the mount
        // forward.
        run.caster.f_20902_ = 1;
        run.cast("beast_rider", Map.of("durationTicks", "50"));
        assertSame(zombie, run.caster.m_20202_());
        run.run(60);
        // Two stabs of 3 take 20 to 14. The ride lasts the 50 ticks of durationTicks, so after 60
        // the caster has no vehicle.
        assertEquals(14f, zombie.m_21223_(), "stabbed at ticks 20 and 40");
        assertTrue(zombie.m_20189_() > 15, "steered forward");
        assertNull(run.caster.m_20202_());
    }

    @Test
    void bombingGlideDropsBombsThatBlastMobs() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 12);
        run.cast("bombing_glide", Map.of());
        run.run(100);
        assertEquals(8, spawned(SpellVisualProp.class).size(), "a bomb every 8 of 60 glide ticks");
        // Of the eight bombs, the zombie 12 ahead is damaged exactly once.
        assertEquals(1, count("damage " + zombie));
    }

    @Test
    void bouncingProjectilesBurstAfterTheirFuse() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 2);
        run.look(0, 89);
        run.cast("bouncing", Map.of("projectileCount", "2"));
        // Both projectiles are alive after 39 ticks and gone after 40, so the default fuse ends on
        // tick 40.
        run.run(39);
        assertEquals(2, spawned(CraftedBouncingProjectile.class).stream().filter(Entity::m_6084_).count());
        run.run(1);
        assertTrue(spawned(CraftedBouncingProjectile.class).stream().noneMatch(Entity::m_6084_));
        assertEquals(1, count("damage " + zombie + " 15.00 from irons_spellbooks:fire_magic"),
                "hurt by the first burst, immune to the second");
    }

    @Test
    void bouncingLaunchesAParrotOrTheModelVariant() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 10);
        run.cast("bouncing", Map.of("useEntity", "true", "radius", "4"));
        Entity parrot = spawned(Parrot.class).get(0);
        boolean landed = false;
        boolean roseAgain = false;
        // Steps one tick at a time so that a rise above y 0.1 is caught only after the parrot has
        // been flagged as landed at least once.
        for (int tick = 0; tick < 31; tick++) {
            run.run(1);
            landed |= parrot.m_20096_();
            roseAgain |= landed && parrot.m_20186_() > 0.1;
        }
        assertTrue(roseAgain, "bounced back up after landing");
        assertFalse(parrot.m_6084_(), "burst after its 30-tick fuse");
        assertEquals(1, count("damage " + zombie));

        int before = run.entities().size();
        run.cast("bouncing", Map.of("useEntity", "true", "entityVisual", "nosuchmod:thing"));
        assertEquals(before, run.entities().size(), "an entity of a mod not installed launches nothing");

        // A mainVisualModel id switches the launch to the model projectile, which keeps the id it
        // was given.
        run.cast("bouncing", Map.of("mainVisualModel", "hammer"));
        CraftedBouncingModelProjectile model = (CraftedBouncingModelProjectile) spawned(
                CraftedBouncingModelProjectile.class).get(0);
        assertEquals("hammer", model.getModelId());
    }

    @Test
    void cannonballRideLaunchesBlastsAndReleasesWithSlowFalling() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 15);
        run.cast("cannonball_ride", Map.of());
        run.run(10);
        assertTrue(run.caster.m_20202_() instanceof SpellVisualProp);
        // Within 10 ticks the caster sits on a prop and has moved to negative z, back from the
        // start, before launching toward the zombie at z 15.
        assertTrue(run.caster.m_20189_() < 0, "drawn back before the launch");
        run.run(30);
        assertNull(run.caster.m_20202_());
        // The blast takes the zombie from 20 to 4.
        assertEquals(4f, zombie.m_21223_());
        assertTrue(run.caster.m_21023_(MobEffects.f_19591_));
    }

    @Test
    void caravanTowsPigsButNotZombiesAlongThePath() {
        LivingEntity pig = run.mob("pig", 2, 0, 0);
        LivingEntity zombie = run.mob("zombie", -2, 0, 0);
        // The caster walks 0.3 along z each tick, about 9 after 30 ticks, so the towed pig must
        // trail between z 4 and a block behind the caster.
        run.walk = new Vec3(0, 0, 0.3);
        run.cast("caravan", Map.of("durationTicks", "40"));
        assertTrue(pig.m_20202_() instanceof SpellVisualProp);
        assertNull(zombie.m_20202_());
        run.run(30);
        assertEquals(0, pig.m_20185_(), 1.0e-6, "on the caster's path");
        // The pig stays at x 0, the caster's path, though it started at x 2.
        assertTrue(pig.m_20189_() > 4 && pig.m_20189_() < run.caster.m_20189_() - 1, "towed behind the caster");
        run.run(20);
        assertNull(pig.m_20202_());

        // A second run, in which includeHostiles also seats a zombie that the default leaves
        // alone.
        CastRun hostiles = new CastRun();
        LivingEntity prisoner = hostiles.mob("zombie", 2, 0, 0);
        hostiles.cast("caravan", Map.of("includeHostiles", "true"));
        assertTrue(prisoner.m_20202_() instanceof SpellVisualProp);
    }

    @Test
    void carouselSeatsRiseCircleHurtEachLapAndFling() {
        LivingEntity pig = run.mob("pig", 2, 0, 0);
        LivingEntity zombie = run.mob("zombie", 0, 0, 20);
        run.cast("carousel_seats", Map.of("damagePerLap", "1"));
        run.run(60);
        assertTrue(pig.m_20202_() instanceof SpellVisualProp);
        assertTrue(pig.m_20186_() > 2, "the ring rose");
        assertNull(zombie.m_20202_(), "out of the grab radius");
        run.run(30);
        assertNull(pig.m_20202_());
        // damagePerLap 1 gives one damage line per lap.
        assertEquals(3, count("damage " + pig), "three laps in 80 ticks");
        assertTrue(pig.m_20182_().m_165924_() > 6, "flung off the ring");
    }

    @Test
    void dominoCollapseHurtsAlongTheLineWithGrowingDamageAndClearsUp() {
        LivingEntity near = run.mob("zombie", 0, 0, 5);
        LivingEntity far = run.mob("zombie", 0, 0, 12);
        run.cast("domino_collapse", Map.of());
        run.run(120);
        // The near zombie is hit three times, each hit 0.75 more than the last. The first hit on
        // the zombie farther along the line is already 8.00.
        assertEquals(List.of("5.00", "5.75", "6.50"), lines("damage " + near).stream()
                .map(line -> line.split(" ")[3]).toList());
        assertEquals("8.00", lines("damage " + far).get(0).split(" ")[3]);
        // After 120 ticks, all 60 falling blocks have been removed again.
        assertEquals(60, spawned(FallingBlockEntity.class).size(), "10 standing, 10 lying, 3 blocks each");
        assertTrue(spawned(FallingBlockEntity.class).stream().noneMatch(Entity::m_6084_));
    }

    @Test
    void gunnersSeatShootsTheNearestMobEverySixTicksAndOverheats() {
        LivingEntity near = run.mob("zombie", 0, 0, 10);
        LivingEntity behind = run.mob("zombie", 0, 0, 14);
        run.cast("gunners_seat", Map.of());
        run.run(24);
        // Shots at t6, t12, t18 and t24, six ticks apart; the zombie at 14 is never chosen while
        // the one at 10 is nearer.
        assertEquals(List.of("t6", "t12", "t18", "t24"), ticks(run, "damage " + near));
        assertEquals(0, count("damage " + behind));

        CastRun rapid = new CastRun();
        LivingEntity target = rapid.mob("zombie", 0, 0, 10);
        // Forward input 1 doubles the rate to every 3 ticks, and overheatShots 3 locks the gun
        // after t9 for the rest of the 40 ticks.
        rapid.caster.f_20902_ = 1;
        rapid.cast("gunners_seat", Map.of("overheatShots", "3", "damage", "1"));
        rapid.run(40);
        assertEquals(List.of("t3", "t6", "t9"), ticks(rapid, "damage " + target),
                "twice as often, locked after three rapid shots");
    }

    @Test
    void jugglersBarrageLandsOnTheNearestMobsInTurn() {
        LivingEntity nearest = run.mob("zombie", 3, 0, 6);
        LivingEntity second = run.mob("zombie", -4, 0, 8);
        // Three objects go out over two mobs: the nearer, about 6.7 away, takes two and the other,
        // about 8.9 away, takes one.
        run.cast("jugglers_barrage", Map.of("objectCount", "3"));
        run.run(60);
        assertEquals(2, count("damage " + nearest));
        assertEquals(1, count("damage " + second));
    }

    @Test
    void malevolentShrineCleavesInsideAndPushesTheBorderInward() {
        // The zombie lies 5 from the caster, inside the radius; the pig at 10.5 lies past it and
        // is only pushed.
        LivingEntity inside = run.mob("zombie", 3, 0, 4);
        LivingEntity border = run.mob("pig", 0, 0, 10.5);
        run.cast("malevolent_shrine", Map.of());
        assertEquals(1, count("damage " + inside));
        assertEquals(0, count("damage " + border), "beyond the radius: pushed, not cut");
        assertTrue(border.m_20184_().f_82481_ < 0, "pushed toward the centre");
        // The first cut comes at the cast, then more at ticks 5 and 10, making three.
        run.run(10);
        assertEquals(3, count("damage " + inside), "every 5 ticks");
    }

    @Test
    void orbitStrafeCirclesTheTargetAndHitsItOncePerLap() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 8);
        run.look(0, 10);
        run.cast("orbit_strafe", Map.of());
        run.run(60);
        assertEquals(1, count("damage " + zombie));
        // The caster circles the zombie at a radius of 5, within 0.2.
        assertEquals(5, run.caster.m_20182_().m_82546_(zombie.m_20182_()).m_165924_(), 0.2, "on the orbit");
        // 150 ticks in all bring the second lap's hit and the end of the ride.
        run.run(90);
        assertEquals(2, count("damage " + zombie));
        assertNull(run.caster.m_20202_());
    }

    @Test
    void pendulumSwingStrikesEachMobInTheArcOnceAndReleases() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 6);
        run.cast("pendulum_swing", Map.of());
        run.run(90);
        assertEquals(1, count("damage " + zombie));
        assertNull(run.caster.m_20202_());
        // Exactly one slow falling effect line is traced in the whole swing.
        assertTrue(count("effect minecraft:slow_falling") == 1);
    }

    @Test
    void phantomSledSpeedsUpAndRamsEachMobAtMostEveryFifteenTicks() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 6);
        run.caster.f_20902_ = 1;
        // Slow enough to stay on the mob it pushes ahead.
        run.cast("phantom_sled", Map.of("ramKnockback", "0", "maxSpeed", "0.15", "acceleration", "0.15",
                "ramDamagePerSpeed", "2"));
        run.run(60);
        // The first ram comes at tick 29, when the sled reaches the zombie 6 ahead. With knockback
        // 0 the zombie stays in front, and later rams come 15 ticks apart.
        assertEquals(List.of("t29", "t44", "t59"), ticks(run, "damage " + zombie));
        assertTrue(run.caster.m_20189_() > 6, "moved forward");
    }

    @Test
    void runawayCartBlowsUpOnContactOrOnACrouch() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 10);
        LivingEntity pig = run.mob("pig", 2, 0, 12);
        run.cast("runaway_cart", Map.of("blastDamage", "3"));
        run.run(20);
        assertEquals(1, count("damage " + zombie));
        assertEquals(1, count("damage " + pig));
        // The pig at z 12 is hit by the blast and ends up past its starting z.
        assertTrue(pig.m_20189_() > 12, "pushed out of the blast");

        CastRun crouching = new CastRun();
        // The crouch begins at tick 8, and exactly one explosion sound must be traced on that very
        // tick.
        crouching.caster.crouchFrom = 8;
        crouching.cast("runaway_cart", Map.of());
        crouching.run(20);
        assertEquals(1, crouching.level.trace.stream().filter(l -> l.startsWith("t8 sound minecraft:entity.generic.explode")).count());
    }

    @Test
    void shadowReplayRetracesTheWalkAfterTheDelayWithAHitCooldown() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 5);
        run.walk = new Vec3(0, 0, 0.2);
        run.cast("shadow_replay", Map.of());
        run.run(45);
        SpellVisualProp shadow = (SpellVisualProp) spawned(SpellVisualProp.class).get(0);
        // After 45 ticks the shadow is 40 ticks behind, so it replays tick 5 of the walk: 5 × 0.2
        // = 1.0 along z.
        assertEquals(1.0, shadow.m_20189_(), 0.01, "where the caster was 40 ticks ago");
        run.run(60);
        // Two hits 15 ticks apart, at t56 and t71, the shadow's hit cooldown.
        assertEquals(List.of("t56", "t71"), ticks(run, "damage " + zombie));
    }

    @Test
    void siegeCatapultFlingsWhoeverStandsOnThePadOntoTheTarget() {
        // The pig stands on the pad near the caster. The zombie at (1, 0, 1) is also close but
        // counts as an enemy.
        LivingEntity pig = run.mob("pig", 0.3, 0, 0.3);
        LivingEntity zombie = run.mob("zombie", 0, 0, 41);
        LivingEntity guard = run.mob("zombie", 1, 0, 1);
        run.cast("siege_catapult", Map.of());
        run.run(20);
        assertNull(pig.m_20202_(), "nothing before tick 20");
        run.run(2);
        assertTrue(pig.m_20202_() instanceof SpellVisualProp);
        assertTrue(run.caster.m_20202_() instanceof SpellVisualProp);
        assertNull(guard.m_20202_(), "enemies are not launched by default");
        run.run(45);
        // After 67 ticks the pig has landed at z 40, short of the zombie at 41, which takes the
        // impact once while the pig takes none.
        assertEquals(40, pig.m_20189_(), 0.01);
        assertEquals(1, count("damage " + zombie));
        assertEquals(0, count("damage " + pig));
    }

    @Test
    void supplyDropCrushesZombiesThenHealsAndBuffsAllies() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 8);
        LivingEntity pig = run.mob("pig", 2, 0, 8);
        pig.m_21153_(5);
        // The caster is moved to z 4 and looks 20 down, toward the mobs at z 8.
        run.caster.m_6034_(0, 0, 4);
        run.look(0, 20);
        run.cast("supply_drop", Map.of());
        run.run(56);
        assertEquals(8f, zombie.m_21223_(), "crushed once");
        // The zombie loses 12 in one crush. The pig, set to 5, gains 2 per pulse: 7 after 56
        // ticks, then 9 after 20 more.
        assertEquals(7f, pig.m_21223_());
        assertTrue(pig.m_21023_(net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getValue(
                new net.minecraft.resources.ResourceLocation("strength"))));
        run.run(20);
        assertEquals(9f, pig.m_21223_(), "a pulse every 20 ticks");
        assertEquals(2, count("heal " + run.caster));
    }

    @Test
    void totemTriangleHurtsOnBeamsAndSlowsInside() {
        LivingEntity inside = run.mob("zombie", 0, 0, 16);
        LivingEntity onBeam = run.mob("pig", 3, 0, 16);
        // The caster looks 5 down, placing the triangle around the mobs at z 16.
        run.look(0, 5);
        run.cast("totem_triangle", Map.of());
        assertEquals(3, spawned(SpellVisualProp.class).size());
        assertTrue(inside.m_21023_(MobEffects.f_19597_) && inside.m_21023_(MobEffects.f_19613_));
        assertEquals(0, count("damage " + inside));
        // The pig 3 to the side lies on a beam and is hurt once; the zombie in the middle is only
        // slowed.
        assertEquals(1, count("damage " + onBeam));
    }

    @Test
    void wayfarersRiftOpensAfterAWalkAndMovesMobsAcross() {
        LivingEntity zombie = run.mob("zombie", 0.5, 0, 0);
        run.walk = new Vec3(0, 0, 0.1);
        run.cast("wayfarers_rift", Map.of());
        run.run(99);
        assertEquals(0, spawned(SpellVisualProp.class).size());
        run.run(1);
        assertEquals(2, spawned(SpellVisualProp.class).size());
        // After 100 ticks at 0.1 per tick the caster has walked 10, the rift opens with two props,
        // and the zombie beside the start comes out at z 10.
        assertEquals(10, zombie.m_20189_(), 0.01, "came out at the other side");

        // A second run without a walk, so the distance covered stays 0.
        CastRun still = new CastRun();
        still.cast("wayfarers_rift", Map.of());
        still.run(101);
        assertEquals(0, still.entities().stream().filter(SpellVisualProp.class::isInstance).count(),
                "no rift when the caster did not walk far enough");
    }

    @Test
    void wreckingFlailSweepsOncePerRevolutionThenFliesOff() {
        LivingEntity swept = run.mob("zombie", 5, 0, 0);
        LivingEntity struck = run.mob("zombie", -11, 0, 5);
        run.cast("wrecking_flail", Map.of("knockback", "0"));
        run.run(79);
        // The zombie 5 out is swept every 20 ticks, at t34, t54 and t74, once per revolution;
        // knockback 0 keeps it in the flail's path.
        assertEquals(List.of("t34", "t54", "t74"), ticks(run, "damage " + swept));
        run.run(20);
        // After the flail flies off, the zombie at (-11, 0, 5) takes a single 14.00 hit.
        assertEquals(1, count("damage " + struck + " 14.00"));
    }

    @Test
    void ziprailRidesToTheTargetHurtingEachMobOnTheLineOnce() {
        LivingEntity zombie = run.mob("zombie", 0, 0, 8);
        run.cast("ziprail", Map.of());
        run.run(40);
        assertEquals(1, count("damage " + zombie));
        assertNull(run.caster.m_20202_());
        // The ride ends at z 31.2, within 0.1, with the caster back off the rail.
        assertEquals(31.2, run.caster.m_20189_(), 0.1);
    }

    @Test
    void aBoundSpellReplacesTheTemplateAndAnUnknownParticleIsLeftOut() {
        // A bound spell replaces the whole template: one fireball cast at level 3 and no falling
        // blocks at all.
        run.cast("domino_collapse", Map.of("boundSpell", "irons_spellbooks:fireball", "boundSpellLevel", "3"));
        run.run(50);
        assertEquals(1, count("cast spell irons_spellbooks:fireball level 3 by " + run.caster));
        assertEquals(0, spawned(FallingBlockEntity.class).size());

        CastRun noParticle = new CastRun();
        LivingEntity zombie = noParticle.mob("zombie", 0, 0, 5);
        // An unknown particle only leaves out that particle. The damage still lands and the
        // polished blackstone block particles still appear, but no crit particles do.
        noParticle.cast("domino_collapse", Map.of("particle", "minecraft:no_such_particle"));
        noParticle.run(40);
        assertTrue(noParticle.level.trace.stream().anyMatch(l -> l.contains("damage " + zombie)));
        assertFalse(noParticle.level.particleCounts.containsKey("minecraft:crit"));
        assertTrue(noParticle.level.particleCounts.containsKey("minecraft:block[minecraft:polished_blackstone]"));
    }
}
