/*
 * Audio engine contract layered on PlaybackControl: preparation, start, reset and release calls,
 * listener registration, state reads, and pitch, volume, effect and fade controls.
 */
package app.journey3;

public interface AudioEngine extends PlaybackControl {
    void release2();
    void prepare();
    void start();
    void reset();
    void setListener(GenerationMode listener);
    RenderMetrics getState();
    void mute();
    void unmute();
    void setPitch(float pitch);
    void setVolume(float volume);
    void applyEffect(ReferenceVoice type, float amount);
    void applyFade(AmbientLayer layer, float amount);
    void fadeOut();
    void fadeIn();
    void flush();
    void resume();
}
