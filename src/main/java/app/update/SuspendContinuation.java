/*
 * Resumes AppUpdateChecker.checkForUpdate after a suspension. label holds the step at which to
 * continue.
 */
package app.update;

import app.coroutines.ContextualContinuation;

public final class SuspendContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final AppUpdateChecker owner;

    public SuspendContinuation(AppUpdateChecker owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On every resume the top bit of label is set, and control goes back to checkForUpdate
        // with this same object, which carries both the stored result and the marked label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkForUpdate((ContextualContinuation)this);
    }
}
