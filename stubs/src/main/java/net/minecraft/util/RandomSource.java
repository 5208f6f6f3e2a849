// Stand-in for Minecraft 1.20.1's RandomSource (not served by any registry): a seeded random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {

    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }
}
