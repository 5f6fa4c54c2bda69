package app.pipeline;

import java.util.function.UnaryOperator;

/**
 * Lowers the ring buffer size by [shift], but not below the track's own ring buffer size.
 */
public final class TimingShift implements UnaryOperator {
    public final int shift;
    public final MediaTrack track;

    public TimingShift(int shift, MediaTrack track) {
        this.shift = shift;
        this.track = track;
    }

    @Override
    public Object apply(Object obj) {
        StaggeredConfig it = (StaggeredConfig) obj;
        // The result is floored at the track's own size: 16 − 4 = 12 against a track size of 14
        // yields 14. A negative shift raises the size.
        int i = it.ringBufferSize - shift;
        int i2 = track.cacheDirs.ringBufferSize;
        if (i < i2) {
            i = i2;
        }
        return StaggeredConfig.withRingBufferSize(it, i);
    }
}
