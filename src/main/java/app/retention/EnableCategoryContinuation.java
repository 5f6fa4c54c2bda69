/*
 * Holds the resume state of NudgeEligibilityChecker.enableCategory; invokeSuspend keeps the
 * resumed value and re-enters that method with this object.
 */
package app.retention;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnableCategoryContinuation extends ContinuationImpl {
    /**
     * Keeps the NudgeCategory being handled across the suspension point.
     */
    public NudgeCategory L$0;
    public Object result;
    public int label;
    public final NudgeEligibilityChecker this$0;

    public EnableCategoryContinuation(NudgeEligibilityChecker nudgeEligibilityChecker, ContinuationImpl completion) {
        super(completion);
        this.this$0 = nudgeEligibilityChecker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume; the lower bits record the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.enableCategory(null, this);
    }
}
