package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import app.coroutines.SuspendLambdaBase;
import app.coroutines.core.SuspendContinuation;

/**
 * Carries a suspended refreshListeningAllowanceAtStart call; result holds the value it is resumed
 * with.
 */
public final class ListeningAllowanceContinuation extends SuspendLambdaBase {
    public Object result;
    public int label;
    public final DynamicPlayerViewModel model;

    public ListeningAllowanceContinuation(
            DynamicPlayerViewModel model,
            SuspendContinuation completion
    ) {
        super(completion);
        this.model = model;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit of label marks a resumption; the lower bits are left unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.model.refreshListeningAllowanceAtStart(this);
    }
}
