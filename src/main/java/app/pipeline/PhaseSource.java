package app.pipeline;

/**
 * Read-only view of a source's state and its three lifecycle flags.
 */
public interface PhaseSource {

    SourceState getState();

    boolean isActive();

    boolean isCancelled();

    boolean isComplete();

}
