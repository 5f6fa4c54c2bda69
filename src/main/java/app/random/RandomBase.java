/*
 * Subclasses supply nextBits and nextInt2, and the base class derives doubles, floats, bounded
 * ints and longs from them. GLOBAL forwards to DEFAULT_RANDOM, which the static block sets to a
 * ThreadLocalRandom-backed adapter or a RandomSource.
 */
package app.random;

public abstract class RandomBase {
    public static final GlobalRandom GLOBAL = new GlobalRandom();
    public static final JavaBackedRandom DEFAULT_RANDOM;

    static {
        Integer num = android.os.Build.VERSION.SDK_INT;
        // Chosen once at class load. A null value takes the same branch as 34 or more: the
        // platform's ThreadLocalRandom backs it from API 34 on.
        DEFAULT_RANDOM = (num == null || num.intValue() >= 34) ? new JavaBackedRandom() {
            @Override
            public java.util.Random javaRandom() {
                return java.util.concurrent.ThreadLocalRandom.current();
            }
        } : new RandomSource();
    }

    public abstract int nextBits(int i);

    public double nextDouble2() {
        // Joins 26 and 27 random bits into a 53-bit integer and divides it by 2^53, giving a
        // double in [0, 1).
        return (((long) nextBits(26) << 27) + nextBits(27)) / 9.007199254740992E15;
    }

    public double nextDoubleUntil(double until) {
        return nextDoubleBounded(until);
    }

    public double nextDoubleBounded(double until) {
        String message;
        boolean positive = until > 0.0d;
        double result = 0.0d;
        if (!positive) {
            message = kotlin.random.RandomKt.boundsErrorMessage(0.0d, until);
            throw new IllegalArgumentException(message.toString());
        }
        double span = until - result;
        if (Double.isInfinite(span) && Math.abs(result) <= Double.MAX_VALUE && Math.abs(until) <= Double.MAX_VALUE) {
            // Halve the bounds first so the span does not overflow to infinity
            double fraction = nextDouble2();
            double two = 2;
            double half = ((until / two) - (result / two)) * fraction;
            result += half + half;
        } else {
            result += nextDouble2() * span;
        }
        // Rounding in nextDouble2() * span can land exactly on until. That result is stepped down
        // to the next smaller double so the upper bound stays exclusive.
        return result >= until ? Math.nextAfter(until, Double.NEGATIVE_INFINITY) : result;
    }

    public float nextFloat2() {
        // Takes 24 bits over 2^24, giving a float in [0, 1).
        return nextBits(24) / 1.6777216E7f;
    }

    public abstract int nextInt2();

    public int nextIntBounded(int i) {
        return nextIntRange(0, i);
    }

    public int nextIntRange(int i, int until) {
        String message;
        if (until <= i) {
            message = kotlin.random.RandomKt.boundsErrorMessage(i, until);
            throw new IllegalArgumentException(message.toString());
        }
        int span = until - i;
        // Span equals Integer.MIN_VALUE when the range is exactly 2^31 wide, for example i = -2^31
        // and until = 0. Other overflows make it negative and fall to the loop below.
        if (span > 0 || span == Integer.MIN_VALUE) {
            // (-span) & span isolates the lowest set bit, so equality means span is a power of
            // two. For span = 8, 31 - 28 = 3 bits are drawn, giving values 0 to 7.
            if (((-span) & span) == span) {
                return nextBits(31 - Integer.numberOfLeadingZeros(span)) + i;
            }
            // Rejection sampling to avoid modulo bias
            int bits = nextInt2() >>> 1;
            int remainder = bits % span;
            // The sum wraps negative when bits lands in the last partial block of span. For span =
            // 3 and bits = 2^31 - 1, the remainder is 1 and 2 + bits - 1 overflows, so a new value
            // is drawn.
            while ((((span - 1) + bits) - remainder) + 0 < 0) {
                bits = nextInt2() >>> 1;
                remainder = bits % span;
            }
            return remainder + i;
        }
        while (true) {
            int candidate = nextInt2();
            if (i <= candidate && candidate < until) {
                return candidate;
            }
        }
    }

    public long nextLong2() {
        return ((long) nextInt2() << 32) + nextInt2();
    }

    public long nextLongNonNegative() {
        // Uses the same rejection scheme with a bound of Long.MAX_VALUE. Only bits equal to that
        // bound is redrawn, so the result lies in [0, Long.MAX_VALUE).
        long bits = nextLong2() >>> 1;
        long bound = Long.MAX_VALUE;
        long remainder = bits % bound;
        while (((bound - 1) + bits) - remainder < 0) {
            bits = nextLong2() >>> 1;
            remainder = bits % bound;
        }
        return remainder + 0;
    }
}
