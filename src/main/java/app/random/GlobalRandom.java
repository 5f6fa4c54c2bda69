/*
 * A stateless RandomBase that forwards each call to RandomBase.DEFAULT_RANDOM, the generator
 * picked once at class load by API level. Every user of GLOBAL therefore draws from that one
 * shared source, and serialization has no fields to write.
 */
package app.random;

import java.io.Serializable;

public final class GlobalRandom extends RandomBase implements Serializable {
    @Override // app.random.RandomBase
    public final int nextBits(int i) {
        // Returns i random low bits taken from the shared generator.
        return RandomBase.DEFAULT_RANDOM.nextBits(i);
    }

    @Override // app.random.RandomBase
    public final double nextDouble2() {
        return RandomBase.DEFAULT_RANDOM.nextDouble2();
    }

    @Override // app.random.RandomBase
    public final double nextDoubleUntil(double d) {
        throw null;
    }

    @Override // app.random.RandomBase
    public final double nextDoubleBounded(double d) {
        return RandomBase.DEFAULT_RANDOM.nextDoubleBounded(d);
    }

    @Override // app.random.RandomBase
    public final float nextFloat2() {
        return RandomBase.DEFAULT_RANDOM.nextFloat2();
    }

    @Override // app.random.RandomBase
    public final int nextInt2() {
        return RandomBase.DEFAULT_RANDOM.nextInt2();
    }

    @Override // app.random.RandomBase
    public final int nextIntBounded(int i) {
        return RandomBase.DEFAULT_RANDOM.nextIntBounded(i);
    }

    @Override // app.random.RandomBase
    public final int nextIntRange(int i, int until) {
        // Bounds checking happens in the delegate. DEFAULT_RANDOM inherits
        // RandomBase.nextIntRange, so until <= i throws IllegalArgumentException there.
        return RandomBase.DEFAULT_RANDOM.nextIntRange(i, until);
    }

    @Override // app.random.RandomBase
    public final long nextLong2() {
        return RandomBase.DEFAULT_RANDOM.nextLong2();
    }

    @Override // app.random.RandomBase
    public final long nextLongNonNegative() {
        throw null;
    }
}
