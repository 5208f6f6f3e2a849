// Stand-in for Minecraft 1.20.1's MobEffectInstance (not served by any registry): an effect with a
// duration in ticks that LivingEntity counts down.
package net.minecraft.world.effect;

public class MobEffectInstance {

    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19564_() {
        return amplifier;
    }

    /** Stand-in helpers: ticks left, and one tick of countdown (false once it has run out). */
    public int duration() {
        return duration;
    }

    public boolean tickDown() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect + " " + duration + "t amp " + amplifier;
    }
}
