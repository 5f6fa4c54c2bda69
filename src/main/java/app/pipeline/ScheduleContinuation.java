/*
 * Holds the suspended state of a SessionLedger stop: the resume label, the session list with its
 * iterator and current session, counters, timestamps and a stop reason, all kept across
 * suspensions.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import java.util.Iterator;
import java.util.List;
import app.journey3.StopReason;

/** Continuation state of SessionLedger.stopSession. */
public final class ScheduleContinuation extends ContextualContinuation {
    public int label;
    public Object result;
    public Object firstArg;
    public int index;
    public int offset;
    public long startedAt;
    public long stoppedAt;
    public boolean forced;
    public final SessionLedger ledger;


    public Object resumeValue;

    public StopReason stopReason;

    public int position, total, remaining, retries;
    public Iterator sessionIterator;
    public List sessions;
    public Object session;

    public ScheduleContinuation(SessionLedger ledger, ContextualContinuation completion) {
        super(completion);
        this.ledger = ledger;
    }

    @Override
    public Object invokeSuspend(Object data) {
        // The incoming value goes to resumeValue, not result, and result is left untouched here.
        this.resumeValue = data;
        this.label |= Integer.MIN_VALUE;
        // Re-enters stopSession with zero, null and false for its own arguments and this object as
        // the continuation.
        return ledger.stopSession(0, null, 0L, false, null, this);
    }
}
