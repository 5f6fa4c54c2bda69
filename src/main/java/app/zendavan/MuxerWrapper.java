/*
 * Groups a MediaMuxer with its format, its video and audio track indices and a started flag.
 */
package app.zendavan;

import android.media.MediaFormat;
import android.media.MediaMuxer;

public final class MuxerWrapper {
    public final MediaMuxer muxer;
    public MediaFormat format;
    public int videoTrack;
    public int audioTrack;
    public boolean started;

    public MuxerWrapper(MediaMuxer muxer) {
        this.muxer = muxer;
        // -1 marks a track index not yet assigned; started begins false.
        this.videoTrack = -1;
        this.audioTrack = -1;
    }
}
