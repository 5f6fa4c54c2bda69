/*
 * Carries the state of a suspended MultiTypeAdapter.installBundle call and re-enters that method
 * when the coroutine resumes.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BundleStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    final public MultiTypeAdapter adapter;

    public BundleStepContinuation(@NonNull MultiTypeAdapter adapter, @Nullable ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its other bits as they were. installBundle is then
        // called again with a null first argument and this object as its continuation.
        label |= Integer.MIN_VALUE;
        return adapter.installBundle(null, this);
    }
}
