/*
 * Holds the state of a suspended BundleLoader.loadBundles call in public fields that the loader
 * can read and write. These include counters, an index, the current manifest, a bundles list and
 * several untyped slots.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

final public class LoadBundlesContinuation extends ContinuationImpl {
    public int count;
    public Object element;
    public int index;
    public boolean flag;
    public kotlin.collections.EmptyList emptyList;
    public Object cursor;
    public BundleManifest manifest;
    public Object holder;
    public List bundles;
    public Object value;
    public Object state;
    public Object result;
    public int label;

    final public BundleLoader loader;

    public LoadBundlesContinuation(@NonNull BundleLoader loader,  @Nullable ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // On resume, stores the result, sets the sign bit of label and calls loadBundles again.
        // All five data arguments are null and this object is passed as the continuation.
        return loader.loadBundles(null, null, null, null, null, (LoadBundlesContinuation)this);
    }
}
