/*
 * Resume state for CreateAffirmationViewModel.insertAffirmationPair. Besides the view model,
 * result and label, it has slots for four strings and a timestamp, and resuming re-enters the
 * method with five null arguments and this object.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InsertAffirmationPairContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * Nothing in this class writes these five slots, so they stay null or 0 unless other code sets
     * them.
     */
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public long timestamp;

    public final CreateAffirmationViewModel model;

    public InsertAffirmationPairContinuation(CreateAffirmationViewModel createAffirmationViewModel, Continuation $completion) {
        super($completion);
        this.model = createAffirmationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Keeps the low bits and sets the sign bit: label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.model.insertAffirmationPair(null, null, null, null, null, this);
    }
}
