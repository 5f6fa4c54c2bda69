/*
 * Continuation frame that lets DynamicPlayerViewModel.overrideDisabledFragmentAffirmationIds
 * resume after a suspension. It holds the model, the resumed result and the label.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import java.util.Collection;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DisabledFragmentAffirmationContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public Set disabledIds;
    public Collection collectedIds;

    public final DynamicPlayerViewModel model;

    public DisabledFragmentAffirmationContinuation(
            DynamicPlayerViewModel model,
            Continuation completion
    ) {
        super(completion);
        this.model = model;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this as a resumption of this frame rather than a fresh call.
        // On this path null is passed as the first argument.
        this.label |= Integer.MIN_VALUE;
        return this.model.overrideDisabledFragmentAffirmationIds(null, this);
    }
}
