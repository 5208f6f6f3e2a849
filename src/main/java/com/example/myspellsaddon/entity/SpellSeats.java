package com.example.myspellsaddon.entity;

import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Seat helpers built on {@link SpellVisualProp}: add {@link #seatParams} to
 * a spell's params, mount a rider with {@link #seat}, move the seat with
 * {@link #place}, and tear it down with {@link #release}.
 */
public final class SpellSeats {

    private SpellSeats() {
    }

    /** The two params a seated spell needs: the visual and its visibility. */
    public static List<ParamDef> seatParams(String defaultItem, String label) {
        // These key names must match the ones read by seat() and SpellVisualProp.spawn.
        return List.of(
                ParamDef.itemParam("seatVisual", defaultItem, label),
                ParamDef.boolParam("showSeat", false, "Show the Seat (off = invisible)"));
    }

    /**
     * Spawns a seat prop from the {@code seatVisual} params and mounts the
     * rider on it, server-side. Returns null when the mount was denied — the
     * prop is removed again in that case.
     */
    public static SpellVisualProp seat(ServerLevel level, LivingEntity rider,
            ParamValues values, String defaultItem, int maxAge) {
        // Free the rider from any current mount first.
        if (rider.m_20159_()) {
            rider.m_8127_();
        }
        // Read after dismounting, so the seat spawns where the rider ends up.
        Vec3 feet = rider.m_20182_();
        SpellVisualProp seat = SpellVisualProp.spawn(level, feet, values, "seatVisual", defaultItem, maxAge);
        // showSeat defaults to false, so the seat stays invisible unless enabled.
        seat.m_6842_(!values.getBoolean("showSeat", false));
        // Placed before mounting, turned to the rider's look direction with its vertical part
        // dropped.
        place(seat, rider, feet, rider.m_20154_());
        // The mount is forced, but it can still be refused; false means no seat.
        if (!rider.m_7998_(seat, true)) {
            seat.m_146870_(); // denied: never leave an unmounted prop behind
            return null;
        }
        rider.f_19789_ = 0; // reset fall distance
        return seat;
    }

    /**
     * Moves a seat so that its rider's feet land at {@code feet},
     * compensating for the seat's passenger offset and the rider's own riding
     * offset. The facing is flattened to the horizontal; {@code null} facing
     * keeps the current heading.
     */
    public static void place(SpellVisualProp seat, Entity rider, Vec3 feet,
            Vec3 facing) {
        // Example: feet y 64, seat offset 0.5, riding offset -0.1 gives seat y 64 - 0.5 + 0.1 =
        // 63.6.
        double adjustedY = feet.f_82480_ - seat.m_6048_() - rider.m_6049_();
        seat.place(new Vec3(feet.f_82479_, adjustedY, feet.f_82481_),
                facing == null ? null : new Vec3(facing.f_82479_, 0, facing.f_82481_));
        rider.f_19789_ = 0; // reset fall distance
    }

    /** Where the seat places its occupant's feet. */
    public static Vec3 feetOf(SpellVisualProp seat, Entity rider) {
        // Inverse of place: 63.6 + 0.5 - 0.1 = 64 recovers the feet height.
        return seat.m_20182_().m_82520_(0, seat.m_6048_() + rider.m_6049_(), 0);
    }

    /** Whether the rider is alive and still on this living seat. */
    public static boolean isSeated(SpellVisualProp seat, Entity rider) {
        return seat.m_6084_() && rider.m_6084_() && rider.m_20202_() == seat;
    }

    /** Dismounts every passenger and removes the seat. Safe on null seats. */
    public static void release(SpellVisualProp seat) {
        if (seat == null) {
            return;
        }
        // Iterates over a copy because dismounting changes the seat's passenger list.
        for (Entity passenger : new ArrayList<>(seat.m_20197_())) {
            passenger.m_8127_();
            passenger.f_19789_ = 0; // reset fall distance
        }
        seat.m_146870_();
    }
}
