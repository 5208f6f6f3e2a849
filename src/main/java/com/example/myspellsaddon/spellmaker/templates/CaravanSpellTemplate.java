/*
 * Seats nearby creatures in prop seats and tows them behind the caster along the caster's own
 * recent trail. cast seats up to the capped number of riders, skipping Enemy mobs unless
 * includeHostiles is set, then starts a tick loop that reschedules itself through
 * DelayedTaskScheduler once per tick. The cars and path lists are shared and changed in place by
 * every scheduled tick. Each tick drops riders who left their seats, appends the caster's position
 * to the path, trims the path and places car i spacing*(i+1) entries back. The loop ends and
 * releases all seats when the caster check fails, the caster is in another level, the duration
 * runs out or no cars remain.
 */
package com.example.myspellsaddon.spellmaker.templates;

import com.example.myspellsaddon.entity.SpellSeats;
import com.example.myspellsaddon.entity.SpellVisualProp;
import com.example.myspellsaddon.entity.ai.DelayedTaskScheduler;
import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.example.myspellsaddon.spellmaker.TemplateCategory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

/**
 * Caravan — nearby creatures (hostiles only if enabled) are seated in cars,
 * then drawn along the caster's own path. We record the caster's recent
 * positions and tow each car a fixed number of ticks behind — so the whole
 * train follows where you went.
 *
 * <p>The number of cars is capped (default 4, hard max 8).
 */
public class CaravanSpellTemplate implements SpellMakerTemplate {

    /**
     * Hard ceiling applied after maxCars is floored at 1, so a value of 20 still yields at most 8
     * cars.
     */
    private static final int MAX_CARS = 8;

    @Override public String id() { return "caravan"; }
    @Override public TemplateCategory category() { return TemplateCategory.UTILITY; }
    @Override public String displayName() { return "Caravan"; }

    @Override
    public List<ParamDef> params() {
        // Seat parameters come first, then this template's own, then the shared particle-slot and
        // spell-only parameters.
        var params = new ArrayList<>(SpellSeats.seatParams("minecraft:minecart", "Car Visual"));
        params.addAll(List.of(
                ParamDef.particleParam("particle", "minecraft:happy_villager", "Caravan Particle"),
                ParamDef.floatParam("gatherRadius", 8f, "Radius to Gather Allies"),
                ParamDef.intParam("maxCars", 4, "Max Passengers (capped at 8)"),
                ParamDef.intParam("carSpacingTicks", 6, "Gap Between Cars (ticks of path)"),
                ParamDef.intParam("durationTicks", 400, "Caravan Duration (ticks)"),
                ParamDef.boolParam("includeHostiles", false, "Also Load Hostile Mobs (a prisoner train)")
        ));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:happy_villager"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    /**
     * Pairs a rider with the seat prop carrying it, so both can be checked and released together.
     */
    private record Car(LivingEntity rider, SpellVisualProp seat) {}

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues values) {
        // When a bound-spell override handles the cast, none of this template's behaviour runs.
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, values)) return;
        boolean hostiles = values.getBoolean("includeHostiles", false);
        int duration = Math.max(1, values.getInt("durationTicks", 400));
        // maxCars is clamped to 1..8, so 0 becomes 1 and 12 becomes 8.
        int max = Math.min(MAX_CARS, Math.max(1, values.getInt("maxCars", 4)));

        List<Car> cars = new ArrayList<>();
        for (LivingEntity e : SpellMakerUtil.gatherInRadius(level, caster.m_20182_(),
                values.getFloat("gatherRadius", 8f), caster)) {
            if (cars.size() >= max) break;
            if (!hostiles && e instanceof Enemy) continue;
            // Seats live 10 ticks past the duration so they outlast the last tick. A null seat
            // means the creature could not be seated, and it takes no car slot.
            var seat = SpellSeats.seat(level, e, values, "minecraft:minecart", duration + 10);
            if (seat != null) cars.add(new Car(e, seat));
        }
        // No tick loop starts when nobody could be seated.
        if (cars.isEmpty()) return;

        List<Vec3> path = new ArrayList<>();
        // The path is seeded with the start position, so the first tick already holds two entries.
        path.add(caster.m_20182_());
        SpellMakerUtil.playSoundId(level, caster.m_20182_(), "minecraft:entity.minecart.riding", 0.8f, 1.2f);
        tick(level, caster, values, cars, path, 0, duration);
    }

    private void tick(ServerLevel level, LivingEntity caster, ParamValues values, List<Car> cars,
                      List<Vec3> path, int age, int duration) {
        // Riders who left their seat are released and removed first, so the stop check and the
        // spacing below count only occupied cars.
        cars.removeIf(c -> {
            if (!SpellSeats.isSeated(c.seat(), c.rider())) {
                SpellSeats.release(c.seat());
                return true;
            }
            return false;
        });
        // On any stop condition every remaining seat is released and nothing is rescheduled, which
        // ends the loop.
        if (!caster.m_6084_() || caster.m_9236_() != level || age >= duration || cars.isEmpty()) {
            cars.forEach(c -> SpellSeats.release(c.seat()));
            return;
        }
        path.add(caster.m_20182_());
        // Spacing is re-read every tick and floored at 2.
        int spacing = Math.max(2, values.getInt("carSpacingTicks", 6));
        // Keep only enough history for the rearmost car.
        int keep = spacing * (cars.size() + 1) + 2;
        while (path.size() > keep) path.remove(0);

        for (int i = 0; i < cars.size(); i++) {
            // Car i sits spacing*(i+1) entries behind the newest point, clamped to 0 while the
            // path is short. With spacing 6 and 20 entries, car 0 uses index 13 and car 1 uses
            // index 7.
            int idx = Math.max(0, path.size() - 1 - spacing * (i + 1));
            Vec3 spot = path.get(idx);
            // The next entry gives the facing direction. For the newest entry it is the same
            // point, which gives a zero vector.
            Vec3 ahead = path.get(Math.min(path.size() - 1, idx + 1));
            SpellSeats.place(
                    cars.get(i).seat(), cars.get(i).rider(), spot, ahead.m_82546_(spot));
        }
        var particle = SpellMakerUtil.resolveParticle(values.getResourceLocation(
                "particle", "minecraft:happy_villager"));
        // Particles appear only every 10th tick, one at each rider.
        if (particle != null && age % 10 == 0) {
            for (Car c : cars) {
                level.m_8767_(particle, c.rider().m_20185_(), c.rider().m_20186_() + 0.2,
                        c.rider().m_20189_(), 1, 0.2, 0, 0.2, 0);
            }
        }
        // Reschedules itself one tick later with the same shared lists and age + 1.
        DelayedTaskScheduler.schedule(() -> tick(level, caster, values, cars, path, age + 1, duration), 1);
    }
}
