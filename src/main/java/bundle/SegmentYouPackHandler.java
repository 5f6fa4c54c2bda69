/*
 * Handles segment_you_pack bundles. Checking is done by validateSegmentYouPack. Storage runs
 * SegmentInsertion inside a Room withTransaction on the adapter's database, so a failure inside it
 * rolls back every write it made. The handler is neither exclusive nor retryable and lists only
 * the SEGMENTS section.
 */
package bundle;

import androidx.annotation.NonNull;

import com.velroren.sdk.android.data.db.CatalogDatabase;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Handles `segment_you_pack` bundles. */
public final  class SegmentYouPackHandler implements BundleHandler {
    static public final SegmentYouPackHandler INSTANCE;
    static final public Set sections;

    @NonNull
    public final Object process( @NonNull BundleManifest manifest,  @NonNull BundleValidator validator,  @NonNull kotlin.coroutines.Continuation continuation) {
        // Returns the validator's outcome untouched, whether that is the suspension marker or a
        // result.
        return validator.validateSegmentYouPack(manifest, continuation);
    }

    public boolean isExclusive() {
        return false;
    }

    public boolean isRetryable() {
        return false;
    }

    @NonNull
    public final Object persist(@NonNull BundleManifest manifest, @NonNull MultiTypeAdapter adapter,  @NonNull kotlin.coroutines.Continuation continuation) {
        // adapter.database must be a CatalogDatabase, or this cast throws ClassCastException.
        // SegmentInsertion is given to withTransaction with that database.
        Object withDatabase = androidx.room.RoomDatabaseKt.withTransaction(adapter.getDatabase(), (kotlin.jvm.functions.Function1) c -> SegmentInsertionKt.SegmentInsertion(manifest, adapter, (kotlin.coroutines.Continuation) c), continuation);
        // Passes the suspension marker up unchanged. Otherwise it reports Unit and discards what
        // SegmentInsertion returned.
        return withDatabase == CoroutineSingletons.COROUTINE_SUSPENDED ? withDatabase : Unit.INSTANCE;
    }

    @NonNull
    public String getType() {
        return "segment_you_pack";
    }

    static {
        INSTANCE = new SegmentYouPackHandler();
        sections = SetsKt.setOf(BundleSection.SEGMENTS);
    }
}
