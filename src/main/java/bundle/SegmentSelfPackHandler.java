/*
 * Handles segment_self_pack bundles. process passes the manifest to validateSegmentSelfPack.
 * persist runs PmSegmentInsertion inside a Room withTransaction on the adapter's database, so its
 * writes commit together or roll back if it throws. The handler is a stateless singleton, neither
 * exclusive nor retryable, and declares only the SEGMENTS section.
 */
package bundle;

import androidx.annotation.NonNull;

import com.velroren.sdk.android.data.db.CatalogDatabase;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Handles `segment_self_pack` bundles. */
public final  class SegmentSelfPackHandler implements BundleHandler {
    static public final SegmentSelfPackHandler INSTANCE;
    static final public Set sections;

    @NonNull
    public final Object process( @NonNull BundleManifest manifest,  @NonNull BundleValidator validator,  @NonNull kotlin.coroutines.Continuation continuation) {
        // Whatever the validator returns, including the suspension marker, goes straight back to
        // the caller.
        return validator.validateSegmentSelfPack(manifest, continuation);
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
        // PmSegmentInsertion is given to withTransaction with that database.
        Object withDatabase = androidx.room.RoomDatabaseKt.withTransaction(adapter.getDatabase(), (kotlin.jvm.functions.Function1) c -> PmSegmentInsertionKt.PmSegmentInsertion(manifest, adapter, (kotlin.coroutines.Continuation) c), continuation);
        // If the transaction suspends, the marker is handed up so that this call suspends as well.
        // A completed transaction is reported as Unit.
        return withDatabase == CoroutineSingletons.COROUTINE_SUSPENDED ? withDatabase : Unit.INSTANCE;
    }

    @NonNull
    public String getType() {
        return "segment_self_pack";
    }

    static {
        INSTANCE = new SegmentSelfPackHandler();
        sections = SetsKt.setOf(BundleSection.SEGMENTS);
    }
}
