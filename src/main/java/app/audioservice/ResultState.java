package app.audioservice;

/**
 * Binding state of the audio engine service, as AudioServiceOrchestrator tracks it:
 * {@link Idle} → {@link Binding} → {@link Bound} (or {@link Failed}).
 */
public abstract class ResultState {
}
