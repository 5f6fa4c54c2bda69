package app.pipeline;

import app.coroutines.ContextualContinuation;
import app.journey3.SessionRecord;

/** Suspending handler for a session record. */
public interface Handler2 {

    /**
     * Takes the caller's continuation last, like the other suspending functions here.
     */
    public abstract Object handle(SessionRecord sessionRecord, ContextualContinuation continuation);
}
