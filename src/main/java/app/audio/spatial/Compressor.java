/*
 * Compresses the dynamic range of 16-bit PCM samples with fixed settings. process() follows a peak
 * envelope sample by sample, using separate attack and release smoothing. It asks computeGain for
 * the dB gain at that envelope and scales each sample by that gain and a makeup factor. The
 * deepest reduction from the latest call is left in maxGainReduction.
 */
package app.audio.spatial;


public final class Compressor {
    public final float thresholdDb = -20f;   // compress above -20 dBFS
    public final float ratio = 3f;       // 3:1
    public final float attackMs = 5f;        // fast attack
    public final float releaseMs = 80f;     // smooth release
    public final float kneeDb = 6f;         // soft knee
    public final float makeupDb = 0f;        // 0 = auto-makeup

    // Largest gain reduction (dB) seen in the last processed block
    public float maxGainReduction;

    /**
     * Returns the gain change in dB, zero or negative, for a linear level x. Example with
     * threshold -20 and halfWidth 3: x = 0.1 is -20 dB, so diff is 0, the knee gives 9/12 = 0.75,
     * and the result is -(2/3)*0.75 = -0.5 dB.
     */
    public final double computeGain(double x, double halfWidth) {
        // Silence and near-silence return 0 before log10 is taken.
        if(x <= 1e-10) return 0.0;
        double xdB = 20.0 * Math.log10(x);
        double g = 0.0;
        if(kneeDb <= 0.0) {
            // Hard knee
            if(xdB > thresholdDb) {g = xdB - thresholdDb;} else return 0.0;
        } else {
            double diff = xdB - thresholdDb;
            // The knee runs from -halfWidth to +halfWidth around the threshold. The quadratic
            // inside it meets 0 at the lower edge and the full overshoot at the upper edge, so the
            // curve has no step.
            if(diff <= -halfWidth) return 0.0;
            else if(diff >= halfWidth) {g = diff;}
            else {g = Math.pow(diff + halfWidth, 2) / (4 * halfWidth);}
        }
        double gComp = (1.0 - (1.0 / ratio)) * -g;
        return gComp;
    }

    public final short[] process(int sampleRate, short[] wave) {
        if(wave.length == 0) return new short[0];
        short[] out = new short[wave.length];

        // One-pole coefficient: 5 ms at 48000 Hz is 240 samples, so atkCoef = 1 - e^(-1/240) ≈
        // 0.00416. A time of zero or less makes the envelope jump straight to the input.
        double atkCoef = attackMs > 0 ? 1.0 - Math.exp(-1.0 / (attackMs / 1000.0 * sampleRate)) : 1.0;
        double relCoef = releaseMs > 0 ? 1.0 - Math.exp(-1.0 / (releaseMs / 1000.0 * sampleRate)) : 1.0;
        double tDb = thresholdDb / 20.0;
        double tLin = Math.pow(10.0, tDb);
        double halfWidth = kneeDb / 2.0;

        // With makeupDb 0, takes the gain at 10^-0.6 (-12 dB), which is diff 8 and -5.33 dB, and
        // gives back half of it: 10^(2.67/20) ≈ 1.36.
        double mGain = (makeupDb == 0f) ? Math.pow(10.0, -computeGain(Math.pow(10.0, -0.6), halfWidth) * 0.5 / 20.0) : Math.pow(10.0, makeupDb / 20.0);

        double env = 0.0;
        float maxGR = 0.0f;

        for(int i = 0; i < wave.length; i++) {
            double x = wave[i] / 32768.0;
            double a = Math.abs(x);
            // Attack is used while the rectified sample rises above the envelope; release is used
            // while it falls below.
            env += a > env ? atkCoef * (a - env) : relCoef * (a - env);
            double g = computeGain(env, halfWidth);
            if(-g > maxGR) maxGR = -(float)g;

            int y = (int)(Math.pow(10.0, g / 20.0) * mGain * x * 32768.0);
            // Makeup can push the sample past full scale, so it is clamped to the 16-bit range
            // before the narrowing cast.
            y = kotlin.ranges.RangesKt.coerceIn(y, -32768, 32767);
            out[i] = (short)y;
        }
        // Stored as a positive dB figure and replaced on each call, so it reflects only this
        // block.
        maxGainReduction = maxGR;
        return out;
    }
}
