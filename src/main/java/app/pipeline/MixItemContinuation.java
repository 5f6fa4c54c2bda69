/*
 * Saved-state frame for SessionLedger.flushExposures, holding its timestamp, index range, item and
 * pending lists, labels and record across suspensions. Resuming stores the result, sets the sign
 * bit of state and calls flushExposures again with only this frame.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import app.journey3.SessionRecord;
import java.util.List;

public final class MixItemContinuation extends ContextualContinuation {
    public long timestamp;
    public int startIndex;
    public int endIndex;
    public List items;
    public List pending;
    public String label;
    public String detail;
    public SessionRecord entry;
    public Object result;
    /**
     * Here the resume marker lives in state rather than in a field named flags.
     */
    public int state;
    public final SessionLedger mixer;

    public MixItemContinuation(SessionLedger ledger, ContextualContinuation continuation) {
        super(continuation);
        this.mixer = ledger;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to resume from the saved state
        this.state |= Integer.MIN_VALUE;
        return this.mixer.flushExposures(this);
    }
}
