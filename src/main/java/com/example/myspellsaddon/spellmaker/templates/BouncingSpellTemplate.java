/*
 * Defines a projectile spell whose shots bounce, with either a mob entity or a crafted projectile
 * as the thing launched. params declares the settings, including fuse and damage-over-time
 * options, and cast reads them once per cast. After a possible bound-spell override, cast either
 * spawns one bouncing entity through SpellMakerUtil or hands a factory to launchMultiple. Every
 * projectile created by that factory configures itself from the same ParamValues.
 */
package com.example.myspellsaddon.spellmaker.templates;

import com.example.myspellsaddon.entity.CraftedBouncingModelProjectile;
import com.example.myspellsaddon.entity.CraftedBouncingProjectile;
import com.example.myspellsaddon.spellmaker.ModelCatalog;
import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BouncingSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "bouncing"; }
    @Override public String displayName() { return "Bouncing"; }

    /**
     * Shared extra-particle, projectile-count and entity/spell settings are appended after the
     * template's own list.
     */
    @Override public List<ParamDef> params() {
        List<ParamDef> p = new ArrayList<>(List.of(
            ParamDef.itemParam("mainVisual", "minecraft:snowball", "Visual"),
            ParamDef.particleParam("particle", "minecraft:crit", "Particle"),
            ParamDef.schoolParam("school", "irons_spellbooks:fire", "School"),
            ParamDef.floatParam("damage", 15.0F, "Damage"),
            ParamDef.floatParam("radius", 3.0F, "Radius"),
            ParamDef.intParam("fuseTicks", 40, "Fuse (ticks)"),
            ParamDef.boolParam("damageOverTime", false, "Damage Over Time"),
            ParamDef.intParam("dotDurationTicks", 60, "DoT Duration (ticks)"),
            ParamDef.intParam("dotTickInterval", 10, "DoT Tick Interval (ticks)")
        ));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:crit"));
        p.addAll(SpellMakerUtil.projectileCountParams());
        p.addAll(SpellMakerUtil.entityAndSpellParams());
        return p;
    }

    /**
     * Allows up to eight extra particle slots for this template.
     */
    @Override public int maxExtraParticleSlots() { return 8; }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues p) {
        // Damage, radius, school and particle are read before the override check, but the entity
        // path is the only one below that passes them on directly.
        float dmg = p.getFloat("damage", 15.0F);
        float radius = p.getFloat("radius", 3.0F);
        String school = p.getString("school", "irons_spellbooks:fire");
        ParticleOptions particle = SpellMakerUtil.resolveParticle(
            p.getResourceLocation("particle", "minecraft:crit"));

        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, p)) return;

        // Entity mode launches a single entity through spawnBouncingEntity and returns without
        // reaching launchMultiple.
        if (p.getBoolean("useEntity", false)) {
            Vec3 look = caster.m_20154_();
            // The spawn point sits half a block ahead of the caster's eye along the look
            // direction.
            Vec3 pos = caster.m_146892_().m_82549_(look.m_82490_(0.5));
            ResourceLocation entityId = p.getResourceLocation("entityVisual", "minecraft:parrot");
            int entityVariant = p.getInt("entityVariant", -1);
            // The entity fuse is floored at 1 tick, so a zero or negative setting still gives a
            // fuse of at least one tick.
            int entityFuse = Math.max(1, p.getInt("entityFuseTicks", 30));
            boolean dot = p.getBoolean("damageOverTime", false);
            int dotDur = p.getInt("dotDurationTicks", 60);
            int dotInt = p.getInt("dotTickInterval", 10);
            // Launch velocity is the look direction scaled by 1.3 plus 0.25 upward, so a level aim
            // produces a slightly rising arc.
            Vec3 v = look.m_82490_(1.3).m_82520_(0, 0.25, 0);
            SpellMakerUtil.spawnBouncingEntity(level, entityId, pos, v, caster, dmg, radius, school, particle, entityFuse, dot, dotDur, dotInt, entityVariant, p);
            return;
        }

        String crafted = p.getString("mainVisualModel", "");
        // A renderable model id switches the launcher to the model-carrying projectile subclass.
        boolean isCrafted = ModelCatalog.isRenderableModel(crafted);

        // The factory builds a fresh projectile each time it is called, configures it from the
        // parameters and attaches the model id only after configure, so every projectile in a
        // volley is set up the same way.
        SpellMakerUtil.launchMultiple(level, caster, p, () -> {
            CraftedBouncingProjectile proj = isCrafted
                ? new CraftedBouncingModelProjectile(level, caster) : new CraftedBouncingProjectile(level, caster);
            proj.configure(p);
            if (isCrafted) ((CraftedBouncingModelProjectile) proj).setModelId(crafted);
            return proj;
        });
    }
}
