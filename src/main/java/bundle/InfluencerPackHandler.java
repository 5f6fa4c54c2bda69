/*
 * Registers the influencer_pack type in the lookup table. process rejects every manifest by
 * building a ValidationError from the manifest's bundle type and never calls the validator.
 * persist hands the manifest to the adapter's runInTransaction and returns Unit unless that call
 * suspends.
 */
package bundle;

import androidx.annotation.NonNull;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Handles `influencer_pack` bundles; validation always reports them as unhandled. */
public final  class InfluencerPackHandler implements BundleHandler {
    static public final InfluencerPackHandler INSTANCE;
    static final public Set sections;

    @NonNull public final Object process( @NonNull BundleManifest manifest,  @NonNull BundleValidator validator, @NonNull kotlin.coroutines.Continuation continuation) {
                // For a manifest whose bundle type is influencer_pack, the message reads
                // "Unhandled bundle type: influencer_pack". The error is returned at once, so this
                // call never suspends.
                return new ValidationError("Unhandled bundle type: ".concat(manifest.getBundleType()));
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
        return "influencer_pack";
    }

    static {
        INSTANCE = new InfluencerPackHandler();
        sections = SetsKt.setOf(BundleSection.SEGMENTS);
    }
}
