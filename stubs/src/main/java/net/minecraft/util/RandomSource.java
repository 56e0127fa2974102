// Stand-in for Minecraft's net.minecraft.util.RandomSource: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Simple(new Random());
    }

    static RandomSource create(long seed) {
        return new Simple(new Random(seed));
    }

    /** nextDouble: in [0, 1) */
    double m_188500_();

    /** nextFloat: in [0, 1) */
    float m_188501_();

    /** nextInt(bound): in [0, bound) */
    int m_188503_(int bound);

    /** The one kind of source here, backed by java.util.Random. */
    final class Simple implements RandomSource {
        private final Random random;

        private Simple(Random random) {
            this.random = random;
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }
    }
}
