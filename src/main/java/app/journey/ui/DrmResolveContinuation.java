/*
 * Continuation that holds the suspended state of DynamicPlayerViewModel.resolveDrmMusicIfNeeded.
 * When resumed, it stores the result, flags itself in label and calls that method again, passing
 * itself.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

public final class DrmResolveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public int label;
    public Object result;
    public final DynamicPlayerViewModel this$0;

    public DrmResolveContinuation(DynamicPlayerViewModel dynamicPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = dynamicPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks this continuation as being resumed when it is passed
        // back into the method.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveDrmMusicIfNeeded(null, this);
    }
}
