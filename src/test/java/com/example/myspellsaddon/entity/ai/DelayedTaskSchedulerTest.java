/*
 * Checks that tasks queued on DelayedTaskScheduler run once their delay in server ticks has
 * passed, in order of due tick, and that a running task can queue another.
 */
package com.example.myspellsaddon.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import host.ModLoader;
import host.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DelayedTaskSchedulerTest {

    @BeforeAll
    static void loadMod() {
        ModLoader.boot(false);
    }

    @Test
    void tasksRunAfterTheirDelayInServerTicks() {
        StandInServer server = new StandInServer();
        List<String> ran = new ArrayList<>();
        DelayedTaskScheduler.schedule(() -> ran.add("zero@" + server.level.m_46467_()), 0);
        DelayedTaskScheduler.schedule(() -> ran.add("three@" + server.level.m_46467_()), 3);
        DelayedTaskScheduler.schedule(() -> {
            ran.add("one@" + server.level.m_46467_());
            DelayedTaskScheduler.schedule(() -> ran.add("nested@" + server.level.m_46467_()), 1);
        }, 1);
        server.run(4);
        // A delay of 0 still waits for the first run tick, so zero and one both record 1; the
        // nested task, queued at 1 with delay 1, records 2.
        assertEquals(List.of("zero@1", "one@1", "nested@2", "three@3"), ran);
    }
}
