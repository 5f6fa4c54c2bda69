/*
 * Holds suspension state for ShareMyVoiceViewModel.resolveSecondPersonSegment, with savedText and
 * label kept across a suspension. On resumption, invokeSuspend stores the result, sets the sign
 * bit of label, and re-enters that method with a null argument and itself as the continuation.
 */
package app.social.sharing;

import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;

import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel;

public final class SecondPersonSegmentContinuation extends ContextualContinuation {
    public String savedText;
    public int label;
    public Object result;
    public final ShareMyVoiceViewModel viewModel;

    public SecondPersonSegmentContinuation(ShareMyVoiceViewModel shareMyVoiceViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = shareMyVoiceViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resolveSecondPersonSegment(null, this);
    }
}
