package app.pipeline;

/**
 * The nugget source a NuggetStream plays from: hands out the next ready entry and reports its
 * lifecycle flags.
 */
public interface PhaseSource {

    /** The next ready entry, or null while none is queued. */
    NuggetStreamEntry take();

    boolean isPaused();

    /** Whether a first entry is (or was) ready. */
    boolean hasReady();

    boolean isComplete();

}
