/*
 * Keeps the state of a suspended BundleLoader.processBundle call, including a manifest, an index
 * and a size. It re-enters processBundle when the coroutine continues.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

final public class ProcessBundleContinuation extends ContinuationImpl {
    public int index;
    public BundleManifest manifest;
    public int size;
    public Object result;
    public int label;
    final public BundleLoader loader;



    public ProcessBundleContinuation(@NonNull BundleLoader loader, @Nullable  ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, then calls processBundle again with a null manifest and this
        // object as its continuation.
        return loader.processBundle((BundleManifest) null, this);
    }
}
