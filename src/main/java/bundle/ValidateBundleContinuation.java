/*
 * Keeps the state of a suspended BundleValidator.validateBundle call, including the manifest being
 * checked. It re-enters validateBundle when the coroutine continues.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

final public class ValidateBundleContinuation extends ContinuationImpl {
    public BundleManifest manifest;
    public Object result;
    public int label;
    final public BundleValidator validator;

    public ValidateBundleContinuation(@NonNull BundleValidator validator,  @Nullable ContinuationImpl completion) {
        super(completion);
        this.validator = validator;
    }

    public Object invokeSuspend( @NonNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Sets the sign bit of label and calls validateBundle with a null manifest and this
        // continuation. Whatever that call returns is passed back.
        return this.validator.validateBundle(null, this);
    }
}
