/*
 * Adapts a java.util.Random, supplied by the subclass through javaRandom, to RandomBase, and
 * fetches it again on each call.
 */
package app.random;

import java.util.Random;

public abstract class JavaBackedRandom extends RandomBase {
    public abstract Random javaRandom();

    public final int nextBits(int i) {
        // (-i) >> 31 is all ones for i from 1 to 32 and zero for i = 0, so nextBits(0) returns 0.
        // For i = 8, the shift keeps the top 8 bits.
        return (-i) >> 31 & (javaRandom().nextInt() >>> (32 - i));
    }

    @Override
    public final double nextDouble2() {
        return javaRandom().nextDouble();
    }

    @Override
    public final float nextFloat2() {
        return javaRandom().nextFloat();
    }

    @Override
    public final int nextInt2() {
        return javaRandom().nextInt();
    }

    @Override
    public final int nextIntBounded(int i) {
        Random jr = javaRandom();
        return jr.nextInt(i);
    }

    @Override
    public final long nextLong2() {
        return javaRandom().nextLong();
    }
}
