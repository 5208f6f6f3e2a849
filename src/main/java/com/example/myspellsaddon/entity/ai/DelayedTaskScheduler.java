package com.example.myspellsaddon.entity.ai;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs tasks a given number of server ticks later, on the server thread. Templates drive their
 * per-tick loops through it by rescheduling themselves one tick ahead.
 */
@Mod.EventBusSubscriber(modid = "myspellsaddon")
public final class DelayedTaskScheduler {

    private record Task(Runnable action, long dueTick) {}

    private static final List<Task> TASKS = new ArrayList<>();
    private static long tick;

    private DelayedTaskScheduler() {
    }

    /**
     * Runs {@code action} after {@code ticks} server ticks; a delay of 0 or less runs it on the next
     * tick, never within the tick that scheduled it.
     */
    public static void schedule(Runnable action, int ticks) {
        TASKS.add(new Task(action, tick + Math.max(1, ticks)));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tick++;
        // Due tasks are taken out before any runs, so a task scheduled by one of them waits for
        // a later tick.
        List<Task> due = new ArrayList<>();
        TASKS.removeIf(task -> task.dueTick() <= tick && due.add(task));
        due.forEach(task -> task.action().run());
    }
}
