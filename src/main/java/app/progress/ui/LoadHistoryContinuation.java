/*
 * Saved state for one suspended call of the view model's loadAllJourneyHistory. Resuming stores
 * the value and reenters that method with this object.
 */
package app.progress.ui;

import com.dalsatro.app.progress.ui.JourneyHistoryViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadHistoryContinuation extends ContinuationImpl {
    public Object resultValue;
    public Object result;
    public int label;

    public final JourneyHistoryViewModel viewModel;

    public LoadHistoryContinuation(JourneyHistoryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.resultValue = value;
        // Sets label's sign bit, which the re-entered method can test to tell a resume from a
        // first call.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadAllJourneyHistory(this);
    }
}
