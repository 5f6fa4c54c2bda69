/*
 * Resumption state for the view model's suspending verifyXPost. Each resume stores the result,
 * marks the label, and calls verifyXPost again with this object, so that method can continue from
 * its saved label.
 */
package app.social.attestation;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;
import com.dalsatro.app.social.ui.SocialAttestationViewModel;

public final class VerifyXPostContinuation extends ContextualContinuation {
    /**
     * Value delivered by the latest resume, stored before verifyXPost is called again.
     */
    public Object result;
    public int label;
    public final SocialAttestationViewModel viewModel;

    public VerifyXPostContinuation(SocialAttestationViewModel socialAttestationViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = socialAttestationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.verifyXPost(this);
    }
}
