/*
 * Holds the suspended state of SleepCycleOptimizer.readSleepSettings, which takes no argument
 * besides this object. invokeSuspend stores the result, sets the sign bit of label and calls that
 * method again.
 */
package app.scheduling.engine;

import app.coroutines.ContextualContinuation;

public final class SleepSettingsContinuation extends ContextualContinuation {
    public int label;
    public Object result;

    public final /* synthetic */ SleepCycleOptimizer this$0;

    public SleepSettingsContinuation(SleepCycleOptimizer this$0, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.readSleepSettings(this);
    }
}
