/*
 * Coroutine body that measures a PCM buffer and saves it as a WAV file: it computes RMS and peak
 * levels in decibels and the duration from the sample count and rate, creates the output folder,
 * has AudioAnalysis.writeWav write the samples, and returns a TrimResult with the path, duration
 * and both levels. If writing fails the partial file is removed and the exception is passed on.
 */
package app.audio4;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppHelpers;

import java.io.File;

public final class WaveformExtractLambda extends ArityLambda implements Function2<Object, Object, Object> {
    public final AudioAnalysis extractor;
    public final short[] $samples;
    public final int sampleRate;
    public final String $outputPath;

    public WaveformExtractLambda(AudioAnalysis extractor, short[] samples, int sampleRate, String outputPath, Continuation continuation) {
        super(2,continuation);
        this.extractor = extractor;
        this.$samples = samples;
        this.sampleRate = sampleRate;
        this.$outputPath = outputPath;
    }

    public final Continuation create(Object scope, Continuation continuation) {
        return new WaveformExtractLambda(this.extractor, this.$samples, this.sampleRate, this.$outputPath, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((WaveformExtractLambda)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        short[] pcm = this.$samples;
        int length = pcm.length;
        // The 1e-4 offset keeps the log finite for silence: an RMS of 0 gives 20 * log10(0.0001) =
        // -80 dB.
        float rmsDb = (float)Math.log10(AudioAnalysis.rms(pcm, 0, length) + 1.0E-4F) * 20.0F;

        // Largest absolute sample value, or null when there are no samples
        Integer maxAbs;
        if (pcm.length == 0) {
            maxAbs = null;
        } else {
            // Math.abs widens the short to int first, so -32768 becomes 32768 rather than staying
            // negative.
            maxAbs = Math.abs(pcm[0]);
            int last = pcm.length - 1;
            if (1 <= last) {
                int index = 1;
                while(true) {
                    Integer candidate = Math.abs(pcm[index]);
                    if (maxAbs.compareTo(candidate) < 0) {
                        maxAbs = candidate;
                    }

                    if (index == last) {
                        break;
                    }

                    ++index;
                }
            }
        }

        // Full scale is 32768: a peak of 16384 gives 20 * log10(0.5), about -6.02 dB, a peak of
        // 32768 gives 0 dB, and an empty buffer uses 1, about -90.3 dB. A buffer of all zeros
        // gives log10(0), which is negative infinity.
        float peakDb = (float)Math.log10((maxAbs != null ? maxAbs.intValue() : 1) / 32768.0F) * 20.0F;
        int sampleRate = this.sampleRate;
        // For example 48000 samples at 16000 Hz give 48,000,000 / 16000 = 3000 ms; a sampleRate of
        // 0 throws ArithmeticException from the long division.
        long durationMs = pcm.length * 1000L / sampleRate;
        String outputPath = this.$outputPath;

        File outFile = new File(outputPath);
        File parentDir = outFile.getParentFile();
        // getParentFile is null for a bare file name, in which case the file is written relative
        // to the current directory.
        if(parentDir!=null)
            parentDir.mkdirs();
        try {
            this.extractor.writeWav(pcm, sampleRate, outputPath);
        } catch (Exception ex) {
            // Removes whatever partial file writeWav left before the exception goes on to the
            // caller.
            outFile.delete();
            throw ex;
        }
        return new TrimResult(outputPath, durationMs, peakDb, rmsDb);
    }
}
