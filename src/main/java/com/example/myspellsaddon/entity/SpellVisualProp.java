package com.example.myspellsaddon.entity;

import com.example.myspellsaddon.registry.ModEntities;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A decorative prop spawned by spells, e.g. a seat to ride. The picked item
 * or entity model carries the visual. No gravity, no collision, no hits; it
 * only moves when {@link #place} is called, and despawns after its maximum
 * age in ticks.
 */
public class SpellVisualProp extends CraftedVisualProjectile {

    /**
     * 200 ticks, 10 seconds at 20 ticks per second; spawn() replaces it.
     */
    private int maxAge = 20 * 10;

    public SpellVisualProp(EntityType<? extends SpellVisualProp> type, Level level) {
        super(type, level);
        m_20242_(true);   // no gravity
        this.f_19794_ = true; // no collision
    }

    /**
     * Spawns a prop with the visual authored in a spell's params, using the
     * {@code (<key>, <key>Scale, <key>Model)} convention.
     */
    public static SpellVisualProp spawn(ServerLevel level, Vec3 pos, ParamValues values,
            String key, String defaultItem, int maxAge) {
        SpellVisualProp prop = new SpellVisualProp(ModEntities.SPELL_VISUAL_PROP.get(), level);
        Item item = SpellMakerUtil.resolveItem(values.getResourceLocation(key, defaultItem));
        SpellMakerUtil.applyVisual(prop,
                item, values.getFloat(key + "Scale", 1f));
        prop.setModelId(values.getString(key + "Model", ""));
        // Clamped to at least 1; tick() removes the prop on the first tick where the counter
        // exceeds this.
        prop.maxAge = Math.max(1, maxAge);
        prop.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        level.m_7967_(prop);
        return prop;
    }

    /**
     * Moves the prop and, when a non-negligible facing is given, turns it
     * (yaw and pitch) to face that direction; riders follow the prop.
     */
    public void place(Vec3 pos, Vec3 horizontalFacing) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // A squared length under 1e-6 (length about 0.001) keeps the current heading instead of
        // turning toward a zero or near-zero vector.
        if (horizontalFacing != null && horizontalFacing.m_82556_() > 1.0e-6) {
            double horizontal = Math.sqrt(horizontalFacing.f_82479_ * horizontalFacing.f_82479_
                    + horizontalFacing.f_82481_ * horizontalFacing.f_82481_);
            // Example: facing (1, 0, 1) gives yaw atan2(1, 1) = 45 degrees.
            m_146922_((float) Math.toDegrees(Math.atan2(horizontalFacing.f_82479_, horizontalFacing.f_82481_)));
            // Seats pass a vertical component of 0, so their pitch is always 0.
            m_146926_((float) Math.toDegrees(Math.atan2(horizontalFacing.f_82480_, horizontal)));
        }
    }

    @Override
    public void m_8119_() {
        // Base entity tick only: no movement, collision or gravity.
        m_6075_();
        // Expiry is only enforced on the server side; client-side props are never removed by this
        // check.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > maxAge) {
            m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Decorative: nothing ever hits this prop.
    }

    protected Item m_7881_() {
        return Items.f_42452_;
    }

    public boolean m_142391_() {
        return false;
    }
}
