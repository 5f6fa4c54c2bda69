/*
 * Resume state for the suspending DynamicPlayerViewModel.loadExposureAndGamificationData. On
 * resume it stores the result, sets the sign bit of resumeFlags, and calls that method again with
 * itself. The method can then tell a resumption apart from a first call.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

public final class LoadExposureContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object chainInput;
    public int resumeFlags;
    public final DynamicPlayerViewModel viewModel;
    /**
     * Carried across suspension points. Nothing in this class sets it.
     */
    public DynamicPlayerViewModel viewModelState;

    public LoadExposureContinuation(DynamicPlayerViewModel dynamicPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = dynamicPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.chainInput = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.viewModel.loadExposureAndGamificationData(null, this);
    }
}
