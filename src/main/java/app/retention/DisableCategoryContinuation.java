/*
 * Saved state for a suspended NudgeEligibilityChecker.disableCategory call; on resume it records
 * the result and re-enters that method with itself as the continuation.
 */
package app.retention;

import app.coroutines.ContextualContinuation;

public final class DisableCategoryContinuation extends app.coroutines.ContextualContinuation {
    public int label;
    public Object result;
    /**
     * Left for disableCategory to fill and read across the suspension; nothing in this class sets
     * it.
     */
    public NudgeCategory entry;
    public final NudgeEligibilityChecker owner;

    public DisableCategoryContinuation(NudgeEligibilityChecker checker, ContextualContinuation continuation) {
        super(continuation);
        this.owner = checker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspend function that it is being resumed
        this.label |= 0x80000000;
        return this.owner.disableCategory(null, this);
    }
}
