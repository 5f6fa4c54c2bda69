/*
 * Saved state for a suspended SnapshotFactory.loadSnapshot call; on resume it records the result
 * and re-enters that method with itself as the continuation.
 */
package app.retention;

import java.util.List;

import app.coroutines.ContextualContinuation;

public final class LoadRewardsContinuation extends app.coroutines.ContextualContinuation {
    public int label;
    public Object result;
    /**
     * The fields from here to items are left for loadSnapshot to fill and read across its
     * suspensions; nothing in this class sets them.
     */
    public boolean isRetry;
    public boolean isFirst;
    public boolean isActive;
    public int index;
    public long nowMs;
    public long startMs;
    public Object state;
    public List items;
    public final SnapshotFactory owner;

    public LoadRewardsContinuation(SnapshotFactory factory, ContextualContinuation continuation) {
        super(continuation);
        this.owner = factory;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspend function that it is being resumed
        this.label |= 0x80000000;
        return this.owner.loadSnapshot(null, 0L, this);
    }
}
