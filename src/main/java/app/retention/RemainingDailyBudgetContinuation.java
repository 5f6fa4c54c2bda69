/*
 * Saved state for a suspended NudgeEligibilityChecker.remainingDailyBudget call; on resume it
 * records the result and re-enters that method with itself as the continuation.
 */
package app.retention;

import app.coroutines.ContextualContinuation;

public final class RemainingDailyBudgetContinuation extends app.coroutines.ContextualContinuation {
    /**
     * Left for remainingDailyBudget to fill and read across the suspension; nothing here sets it.
     */
    public int count;
    public int label;
    public Object result;
    public final NudgeEligibilityChecker owner;

    public RemainingDailyBudgetContinuation(NudgeEligibilityChecker checker, ContextualContinuation continuation) {
        super(continuation);
        this.owner = checker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspend function that it is being resumed
        this.label |= 0x80000000;
        return this.owner.remainingDailyBudget(this);
    }
}
