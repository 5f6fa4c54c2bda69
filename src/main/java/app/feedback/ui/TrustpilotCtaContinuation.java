/*
 * Saved state of a suspended shouldShowTrustpilotCta call on one HelpFeedbackViewModel. On resume
 * it records the result, sets the sign bit of label so the call can tell a resume from a fresh
 * start, and calls shouldShowTrustpilotCta on the same view model with itself as continuation.
 */
package app.feedback.ui;

import com.dalsatro.app.feedback.HelpFeedbackViewModel;

public final class TrustpilotCtaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final HelpFeedbackViewModel this$0;

    public TrustpilotCtaContinuation(HelpFeedbackViewModel helpFeedbackViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = helpFeedbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shouldShowTrustpilotCta(this);
    }
}
