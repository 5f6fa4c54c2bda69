/*
 * Holds the suspended state of viewModel.syncPmInSubliminalToCustomisation. When resumed,
 * invokeSuspend stores the incoming result, sets the sign bit of labelIndex and calls that method
 * again with false and this continuation, returning whatever it returns.
 */
package app.settings.actions;

import com.dalsatro.app.settings.NewSettingsViewModel;

public final class SyncPmContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean Z$0;
    public /* synthetic */ Object result;
    public int labelIndex;
    public final /* synthetic */ NewSettingsViewModel viewModel;

    public SyncPmContinuation(NewSettingsViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelIndex |= Integer.MIN_VALUE;
        return viewModel.syncPmInSubliminalToCustomisation(false, this);
    }
}
