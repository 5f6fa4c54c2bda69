/*
 * Suspend-state holder for FocusActivity.preWarmAndLaunchDynamicPlayer. It re-enters that method
 * with itself after storing the resumed result.
 */
package app.ui2;

import com.dalsatro.app.FocusActivity;

import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;

public final class FocusPlayerLaunchContinuation extends ContextualContinuation {
    public Object result;
    public int state;
    public final FocusActivity activity;

    public FocusPlayerLaunchContinuation(FocusActivity focusActivity, Continuation continuation) {
        super(continuation);
        this.activity = focusActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state marks the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        return this.activity.preWarmAndLaunchDynamicPlayer(this);
    }
}
