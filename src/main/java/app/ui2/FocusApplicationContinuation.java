/*
 * Carries FocusApplication.pollReferralConversion across a suspension: invokeSuspend stores the
 * resumed value, sets the top bit of resumeFlags and calls the method again, passing the same
 * application as an argument and this object as the continuation.
 */
package app.ui2;

import com.dalsatro.app.FocusApplication;

import app.coroutines.ContextualContinuation;

public final class FocusApplicationContinuation extends ContextualContinuation {
    public Object result;
    public int resumeFlags;
    public final FocusApplication application;

    public FocusApplicationContinuation(FocusApplication focusApplication, ContextualContinuation continuation) {
        super(continuation);
        this.application = focusApplication;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.application.pollReferralConversion(this.application, this);
    }
}
