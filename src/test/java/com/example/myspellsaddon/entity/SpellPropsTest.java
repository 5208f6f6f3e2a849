/*
 * Checks spell visual props and seats without the client, on the level of a StandInServer.
 * zombieAt positions a zombie and adds it to that level. The tests cover a prop's picked item,
 * scale and lifetime, a rider going through seat, place and release, and a mount that is refused.
 */
package com.example.myspellsaddon.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myspellsaddon.spellmaker.ParamValues;

import java.util.Map;

import host.ModLoader;
import host.StandInServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpellPropsTest {

    private final StandInServer server = new StandInServer();

    @BeforeAll
    static void loadMod() {
        ModLoader.boot(false);
    }

    private Zombie zombieAt(double x, double y, double z) {
        Zombie zombie = (Zombie) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("zombie")).m_20615_(server.level);
        zombie.m_6034_(x, y, z);
        server.level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void propCarriesPickedItemAndScaleUntilItsAgeRunsOut() {
        // mainVisual in the params overrides the minecraft:tnt fallback passed after it, and
        // mainVisualScale is read back as MsaVisualScale.
        SpellVisualProp prop = SpellVisualProp.spawn(server.level, new Vec3(1, 2, 3),
                new ParamValues(Map.of("mainVisual", "minecraft:anvil", "mainVisualScale", "2.5")),
                "mainVisual", "minecraft:tnt", 5);
        assertEquals(new ResourceLocation("anvil"), ForgeRegistries.ITEMS.getKey(prop.m_7846_().m_41720_()));
        assertEquals(2.5f, prop.m_7846_().m_41783_().m_128457_("MsaVisualScale"));
        // With a lifetime of 5, the prop still passes m_6084_ after five ticks and fails it after
        // the sixth.
        server.run(5);
        assertTrue(prop.m_6084_());
        server.run(1);
        assertFalse(prop.m_6084_());
    }

    @Test
    void seatKeepsTheRiderOnThePlacedFeetAndReleasesIt() {
        Zombie rider = zombieAt(4, 0, 4);
        SpellVisualProp seat = SpellSeats.seat(server.level, rider, new ParamValues(Map.of()), "minecraft:saddle", 100);
        assertSame(seat, rider.m_20202_());
        assertTrue(seat.m_20145_(), "showSeat defaults to an invisible seat");
        assertEquals(new Vec3(4, 0, 4).toString(), SpellSeats.feetOf(seat, rider).toString());

        // place gets the feet position and a vector with an upward part. After one tick the rider
        // stands exactly on the feet, and the seat's m_146909_ reads 0.
        SpellSeats.place(seat, rider, new Vec3(10, 5, -2), new Vec3(1, 3, 0));
        server.tick();
        assertEquals(new Vec3(10, 5, -2).toString(), rider.m_20182_().toString());
        assertEquals(new Vec3(10, 5, -2).toString(), SpellSeats.feetOf(seat, rider).toString());
        assertEquals(0f, seat.m_146909_(), "the seat's facing is flattened");

        // release leaves the rider with no vehicle and the seat failing m_6084_.
        SpellSeats.release(seat);
        assertNull(rider.m_20202_());
        assertFalse(seat.m_6084_());
    }

    @Test
    void seatWhoseMountIsRefusedIsRemoved() {
        // This zombie's m_7998_ always returns false, so every mount attempt is refused.
        LivingEntity refuser = new Zombie(zombieType(), server.level) {
            @Override
            public boolean m_7998_(Entity vehicle, boolean force) {
                return false;
            }
        };
        server.level.m_7967_(refuser);
        // seat returns null, and no SpellVisualProp left in the level passes m_6084_.
        assertNull(SpellSeats.seat(server.level, refuser, new ParamValues(Map.of()), "minecraft:saddle", 100));
        assertTrue(server.level.entities().stream().noneMatch(e -> e instanceof SpellVisualProp prop && prop.m_6084_()));
    }

    /**
     * The cast is unchecked because the registry lookup returns a wildcard entity type.
     */
    @SuppressWarnings("unchecked")
    private static EntityType<Zombie> zombieType() {
        return (EntityType<Zombie>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("zombie"));
    }
}
