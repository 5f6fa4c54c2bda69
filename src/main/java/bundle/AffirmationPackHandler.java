/*
 * Handles the affirmation_pack bundle type through one stateless singleton. process ignores the
 * validator instance passed in and runs the static manifest check on BundleValidator; persist
 * hands the manifest to the adapter's runInTransaction. The handler is neither exclusive nor
 * retryable and declares only the SEGMENTS section.
 */
package bundle;

import androidx.annotation.NonNull;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Handles `affirmation_pack` bundles. */
public final class AffirmationPackHandler implements BundleHandler {
    static public final AffirmationPackHandler INSTANCE;
    static public final Set sections;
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
        // A COROUTINE_SUSPENDED marker is passed up unchanged so that the caller suspends too. Any
        // other completion value is replaced with Unit.
        return withDatabase == CoroutineSingletons.COROUTINE_SUSPENDED ? withDatabase : Unit.INSTANCE;
    }

    @NonNull
    public String getType() {
        return "affirmation_pack";
    }

    static {
        INSTANCE = new AffirmationPackHandler();
        sections = SetsKt.setOf(BundleSection.SEGMENTS);
    }
}
