/*
 * Holds the suspended state of SleepCycleOptimizer.calculateTotalBudget, with an int kept in I$0.
 * invokeSuspend stores the result, sets the sign bit of label and calls that method again with
 * only this object.
 */
package app.scheduling.engine;

import app.coroutines.ContextualContinuation;

public final class TotalBudgetContinuation extends ContextualContinuation {
    public int I$0;
    public int label;
    public Object result;

    public final /* synthetic */ SleepCycleOptimizer this$0;

    public TotalBudgetContinuation(SleepCycleOptimizer this$0, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.calculateTotalBudget(this);
    }
}
