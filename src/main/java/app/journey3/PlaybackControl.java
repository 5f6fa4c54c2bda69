/*
 * Basic playback contract: a name, stop and pause, seeking, a title, and a source with a
 * play-when-ready flag.
 */
package app.journey3;

public interface PlaybackControl {
    String getName();
    void stop();
    void pause();
    void seekTo(float position, long duration);
    void setTitle(String title);
    void setSource(String source, boolean playWhenReady);
}
