/*
 * Carries FocusActivity.awaitPurchaseCelebrationDismissedIfNeeded across a suspension, with a name
 * and two ints saved in fields; invokeSuspend stores the resumed value, sets the top bit of
 * resumeFlags and calls the method again with this object.
 */
package app.ui2;

import com.dalsatro.app.FocusActivity;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

public final class PurchaseCelebrationContinuation extends ContextualContinuation {
    public String name;
    public int step;
    public int index;
    public Object result;
    public int resumeFlags;
    public final FocusActivity activity;

    public PurchaseCelebrationContinuation(FocusActivity focusActivity, Continuation continuation) {
        super(continuation);
        this.activity = focusActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.activity.awaitPurchaseCelebrationDismissedIfNeeded(this);
    }
}
