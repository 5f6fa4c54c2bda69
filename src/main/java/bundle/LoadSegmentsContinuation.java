/*
 * Keeps the state of a suspended BundleValidator.validateSegmentSelfPack call: a list of items,
 * the resumed result and the label.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

final public  class LoadSegmentsContinuation extends ContinuationImpl {
    public List items;
    public Object result;
    public int label;
    final public BundleValidator validator;

    public LoadSegmentsContinuation(@NonNull BundleValidator validator, @Nullable  ContinuationImpl completion) {
        super(completion);
        this.validator = validator;
    }

    @Override
    public Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Stores the result, sets the sign bit of label and re-enters validateSegmentSelfPack with
        // a null manifest and this continuation.
        return validator.validateSegmentSelfPack(null, this);
    }
}
