/*
 * Holds the resume state of NudgeEligibilityChecker.snoozeCategory; invokeSuspend stores the
 * resumed value and re-enters that method with this object.
 */
package app.retention;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SnoozeCategoryContinuation extends ContinuationImpl {
    /**
     * L$0 and J$0 keep a NudgeCategory and a long alive across the suspension point.
     */
    public NudgeCategory L$0;
    public long J$0;
    public Object result;
    public int label;
    public final NudgeEligibilityChecker this$0;

    public SnoozeCategoryContinuation(NudgeEligibilityChecker nudgeEligibilityChecker, ContinuationImpl completion) {
        super(completion);
        this.this$0 = nudgeEligibilityChecker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call; the low bits keep the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.snoozeCategory(null, 0L, this);
    }
}
