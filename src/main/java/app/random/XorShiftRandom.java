/*
 * Xorshift-style generator with five int words of state and an additive counter. The constructor
 * seeds the words from two ints and draws 64 outputs before returning. Each nextInt2 call shifts
 * the words down one place, writes a new mixed word into e, and returns that word plus the
 * counter.
 */
package app.random;

import java.io.Serializable;

public final class XorShiftRandom extends RandomBase implements Serializable {
    public int addend;
    public int e;
    public int s;
    public int t;
    public int u;
    public int v;

    public XorShiftRandom(int seed1, int seed2) {
        int inverted = ~seed1;
        this.s = seed1;
        this.t = seed2;
        this.u = 0;
        this.v = 0;
        this.e = inverted;
        this.addend = (seed1 << 10) ^ (seed2 >>> 4);
        if ((seed1 | seed2 | inverted) == 0) {
            throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
        }
        // Discard the first outputs to mix the initial state
        for (int i = 0; i < 64; i++) {
            nextInt2();
        }
    }

    @Override // app.random.RandomBase
    public final int nextBits(int i) {
        return (-i) >> 31 & (nextInt2() >>> (32 - i));
    }

    @Override // app.random.RandomBase
    public final int nextInt2() {
        int i = this.s;
        // Mixes the oldest word s with itself shifted right 2, then combines it with the newest
        // word e.
        int mixed = (i >>> 2) ^ i;
        this.s = this.t;
        this.t = this.u;
        this.u = this.v;
        int last = this.e;
        this.v = last;
        int newValue = (mixed ^ (mixed << 1)) ^ last ^ (last << 4);
        this.e = newValue;
        // The counter grows by a fixed step each call and wraps on int overflow. Adding it to the
        // output varies results even when the xorshift word repeats.
        int counter = this.addend + 362437;
        this.addend = counter;
        return newValue + counter;
    }
}
