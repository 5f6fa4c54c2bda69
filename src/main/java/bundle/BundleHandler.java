package bundle;

import androidx.annotation.NonNull;

/**
 * Handles one bundle type: validates its manifests and writes them to storage.
 */
public interface BundleHandler {
    /** Validates a manifest of this handler's type. */
    Object process(@NonNull BundleManifest manifest, @NonNull BundleValidator validator,  @NonNull ValidateBundleContinuation continuation);
    /**
     * Of the handler classes here, only HarmonyPackHandler returns true for this and for
     * isRetryable.
     */
    boolean isExclusive();
    boolean isRetryable();
    /** Writes the manifest's contents to storage. */
    Object persist(@NonNull BundleManifest manifest, @NonNull MultiTypeAdapter adapter,  @NonNull BundleStepContinuation continuation);
    /** The bundle type string this handler processes. */
    @NonNull String getType();
}
