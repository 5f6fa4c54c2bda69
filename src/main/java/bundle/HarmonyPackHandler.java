/*
 * Handles harmony_pack bundles. It validates with validateHarmonyPack and persists by running
 * HarmonyPairInsertion inside a Room withTransaction on the adapter's database, so the insertion
 * commits as one unit. It reports itself both exclusive and retryable and declares only the
 * SEGMENTS section.
 */
package bundle;

import androidx.annotation.NonNull;

import com.velroren.sdk.android.data.db.CatalogDatabase;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Handles `harmony_pack` bundles. */
public final class HarmonyPackHandler implements BundleHandler {
    static public final HarmonyPackHandler INSTANCE;
    static final public Set sections;



    @NonNull
    public final Object process( @NonNull BundleManifest manifest,  @NonNull BundleValidator validator,  @NonNull kotlin.coroutines.Continuation continuation) {
        // Forwards whatever validateHarmonyPack returns, including the suspension marker.
        return validator.validateHarmonyPack(manifest, continuation);
    }

    public boolean isExclusive() {
        return true;
    }

    public boolean isRetryable() {
        return true;
    }

    @NonNull
    public Object persist(@NonNull BundleManifest manifest, @NonNull MultiTypeAdapter adapter,  @NonNull kotlin.coroutines.Continuation continuation) {
        // adapter.database must be a CatalogDatabase, or this cast throws ClassCastException.
        // HarmonyPairInsertion is given to withTransaction with that database.
        Object withDatabase = androidx.room.RoomDatabaseKt.withTransaction(adapter.getDatabase(), (kotlin.jvm.functions.Function1) c -> HarmonyPairInsertionKt.HarmonyPairInsertion(manifest, adapter, (kotlin.coroutines.Continuation) c), continuation);
        // The suspension marker is forwarded. A finished transaction yields Unit, so the
        // insertion's own return value is dropped.
        return withDatabase == CoroutineSingletons.COROUTINE_SUSPENDED ? withDatabase : Unit.INSTANCE;
    }

    @NonNull
    public String getType() {
        return "harmony_pack";
    }

    static {
        INSTANCE = new HarmonyPackHandler();
        sections = SetsKt.setOf(BundleSection.SEGMENTS);
    }
}
