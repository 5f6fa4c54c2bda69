/*
 * Saved-state frame for SessionLedger.recoverOrphanedSessions, holding the session record,
 * iterator, timestamp and buffer that the recovery loop keeps across suspensions. Resuming records
 * the value, marks re-entry in flags and calls recovery again with this frame.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import app.journey3.SessionRecord;
import java.util.ArrayList;
import java.util.Iterator;

public final class LoopContinuation extends ContextualContinuation {
    public SessionRecord entry;
    public Iterator iterator;
    public long timeUs;
    public ArrayList buffer;
    public Object value;
    public int flags;
    public final SessionLedger owner;

    public LoopContinuation(SessionLedger ledger, ContextualContinuation continuation) {
        super(continuation);
        this.owner = ledger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // sign bit tells the callee to resume from the saved state
        this.flags |= Integer.MIN_VALUE;
        return this.owner.recoverOrphanedSessions(0L, this);
    }
}
