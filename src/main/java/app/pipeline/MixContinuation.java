/*
 * Saved-state frame for SessionLedger.startSession, keeping the record, the item list and two
 * intermediate values across suspensions. Resuming stores the delivered result, sets the sign bit
 * of flags and re-enters startSession with every regular argument null or zero and this frame
 * last.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import app.journey3.SessionRecord;
import java.util.ArrayList;

public final class MixContinuation extends ContextualContinuation {
    public Object result;
    public Object first;
    public Object second;
    public SessionRecord entry;
    public ArrayList items;
    public int flags;
    public final SessionLedger owner;

    public MixContinuation(SessionLedger ledger, ContextualContinuation continuation) {
        super(continuation);
        this.owner = ledger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit tells the callee to resume from the saved state
        this.flags |= Integer.MIN_VALUE;
        return this.owner.startSession(null, null, null, null, null, 0L, this);
    }
}
