/*
 * Handles the core bundle type. process applies only the static manifest check, persist delegates
 * to the adapter's runInTransaction, and the handler is neither exclusive nor retryable. It
 * declares two sections, SEGMENTS and MUSIC, where the other pack handlers here declare only
 * SEGMENTS.
 */
package bundle;

import androidx.annotation.NonNull;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Handles `core` bundles. */
public final class CorePackHandler implements BundleHandler {
    static public final CorePackHandler INSTANCE;
    /**
     * Static initializers run in textual order, so this field is already set when the static block
     * creates INSTANCE.
     */
    static final public Set sections = kotlin.collections.SetsKt.setOf(new BundleSection[]{BundleSection.SEGMENTS, BundleSection.MUSIC});

    @NonNull
    public final Object process( @NonNull BundleManifest manifest, @NonNull BundleValidator validator,  @NonNull kotlin.coroutines.Continuation continuation) {
        return BundleValidator.validateManifest(manifest);
    }

    public boolean isExclusive() {
        return false;
    }

    public boolean isRetryable() {
        return false;
    }

    @NonNull
    public final Object persist(@NonNull BundleManifest manifest, @NonNull MultiTypeAdapter adapter,  @NonNull kotlin.coroutines.Continuation continuation) {
        Object withDatabase = adapter.runInTransaction(manifest, continuation);
        return withDatabase == CoroutineSingletons.COROUTINE_SUSPENDED ? withDatabase : Unit.INSTANCE;
    }

    @NonNull
    public String getType() {
        return "core";
    }

    static {
        INSTANCE = new CorePackHandler();
    }
}
