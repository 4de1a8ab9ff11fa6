package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource, seedable. */
public class RandomSource {
    private final Random random;

    protected RandomSource(Random random) { this.random = random; }

    public static RandomSource m_216335_(long seed) { return new RandomSource(new Random(seed)); }

    public float m_188501_() { return random.nextFloat(); }

    public int m_188503_(int bound) { return random.nextInt(bound); }
}
