/*
 * Records the caster's position and look direction every tick. Once delayTicks have passed, it
 * moves a shadow prop through those frames in order, so the shadow retraces the caster's path
 * delayTicks behind. cast starts replayTick, which reschedules itself each tick and passes along a
 * FIFO frame buffer and a map of per-entity hit ticks, both shared by every tick of one cast.
 * Anything the shadow overlaps takes touch damage, limited by a per-entity cooldown. The chain
 * stops when the caster dies, changes level, or the tick count reaches duration plus delay.
 */
package com.example.myspellsaddon.spellmaker.templates;

import com.example.myspellsaddon.entity.SpellVisualProp;
import com.example.myspellsaddon.entity.ai.DelayedTaskScheduler;
import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.example.myspellsaddon.spellmaker.TemplateCategory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Shadow Replay - the caster's movement is recorded and, delayTicks behind,
 *  a shadow replays that path; it damages entities it overlaps. */
public class ShadowReplaySpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "shadow_replay"; }
    @Override public TemplateCategory category() { return TemplateCategory.UNIQUE; }
    @Override public String displayName() { return "Shadow Replay"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> p = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:wither_skeleton_skull", "Shadow Visual"),
                ParamDef.particleParam("particle", "minecraft:squid_ink", "Shadow Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:eldritch", "School"),
                ParamDef.intParam("delayTicks", 40, "How Far Behind the Shadow Follows (ticks)"),
                ParamDef.intParam("durationTicks", 160, "Replay Duration (ticks)"),
                ParamDef.floatParam("touchRadius", 1.5f, "Shadow Touch Radius"),
                ParamDef.floatParam("damage", 5.0f, "Touch Damage"),
                ParamDef.intParam("hitCooldownTicks", 15, "Ticks Before the Same Enemy Can Be Hit Again")));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:squid_ink"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    /**
     * One recorded sample: the caster's position and look vector on that tick.
     */
    private record Frame(Vec3 pos, Vec3 look) {}

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues p) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, p)) return;

        int delay = Math.max(1, p.getInt("delayTicks", 40));
        int duration = Math.max(1, p.getInt("durationTicks", 160));
        // The run covers the delay plus the replay. With the defaults, 40 + 160 = 200 ticks: the
        // shadow appears at tick 40 and replays the frames recorded on ticks 0 to 159.
        int end = duration + delay;
        SpellMakerUtil.playSoundId(level, caster.m_20182_(), "minecraft:entity.illusioner.mirror_move", 1f, 0.8f);

        replayTick(level, caster, p, new ArrayDeque<>(), null, new HashMap<>(), 0, delay, end);
    }

    private void replayTick(ServerLevel level, LivingEntity caster, ParamValues p,
                            Deque<Frame> buffer, SpellVisualProp shadow,
                            Map<LivingEntity, Integer> lastHitTick, int tick, int delay, int end) {
        // Being in a different level from the one the chain started in also ends the replay. The
        // shadow is removed only if it was ever spawned.
        if (!caster.m_6084_() || caster.m_9236_() != level || tick >= end) {
            if (shadow != null) shadow.m_146870_();
            return;
        }

        buffer.addLast(new Frame(caster.m_20182_(), caster.m_20154_()));

        SpellVisualProp shadowProp = shadow;
        // After the delay, spawn the shadow lazily so it materialises at the right
        // moment - then pop samples to replay the caster's earlier path.
        if (tick >= delay && !buffer.isEmpty()) {
            // One frame is added every tick and one is removed from tick delay onward. So the
            // frame recorded at tick t is replayed at tick t + delay, and delay frames remain
            // after each poll.
            Frame frame = buffer.pollFirst();

            // The prop's lifetime is the ticks remaining plus five, e.g. 200 - 40 + 5 = 165 when
            // it spawns at tick 40.
            if (shadowProp == null)
                shadowProp = SpellVisualProp.spawn(level, frame.pos().m_82520_(0, 0.8, 0),
                        p, "mainVisual", "minecraft:wither_skeleton_skull", end - tick + 5);
            shadowProp.place(frame.pos().m_82520_(0, 0.8, 0), frame.look());

            ParticleOptions particle = SpellMakerUtil.resolveParticle(p.getResourceLocation("particle", "minecraft:squid_ink"));
            // Trail particles appear only on even ticks.
            if (particle != null && tick % 2 == 0)
                level.m_8767_(particle, frame.pos().f_82479_, frame.pos().f_82480_ + 0.8, frame.pos().f_82481_, 2, 0.2, 0.4, 0.2, 0.0);

            int cooldown = Math.max(1, p.getInt("hitCooldownTicks", 15));
            float damage = p.getFloat("damage", 5.0f);
            String school = p.getString("school", "irons_spellbooks:eldritch");
            for (LivingEntity hit : SpellMakerUtil.gatherInRadius(level, frame.pos().m_82520_(0, 0.8, 0),
                    p.getFloat("touchRadius", 1.5f), caster)) {
                Integer last = lastHitTick.get(hit);
                // The cooldown counts replay ticks. An entity hit at tick 50 with cooldown 15 is
                // skipped on ticks 51 to 64 and can be hit again at tick 65. Entries are never
                // removed.
                if (last != null && tick - last < cooldown) continue;
                lastHitTick.put(hit, tick);
                SpellMakerUtil.applyDamage(level, caster, caster, hit, damage, school, p);
                if (particle != null)
                    SpellMakerUtil.sendParticleBurst(level, hit.m_20185_(), hit.m_20186_() + 1.0, hit.m_20189_(), p, particle);
            }
        }

        // shadowProp may be assigned above, so it is copied into an effectively final local for
        // the lambda.
        SpellVisualProp next = shadowProp;
        DelayedTaskScheduler.schedule(
                () -> replayTick(level, caster, p, buffer, next, lastHitTick, tick + 1, delay, end), 1);
    }
}
