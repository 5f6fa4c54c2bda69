package bundle

/**
 * Handles one bundle type: validates its manifests and writes them to storage.
 */
interface BundleHandler {
    /** The bundle type string this handler processes. */
    val type: String

    /**
     * Of the handler classes here, only HarmonyPackHandler returns true for this and for
     * isRetryable.
     */
    val isExclusive: Boolean
    val isRetryable: Boolean

    /** The manifest sections the handler covers; the Java handlers keep theirs in a static `sections` field. */
    val segmentNames: Set<BundleSection> get() = emptySet()

    /** Validates a manifest of this handler's type. */
    suspend fun process(manifest: BundleManifest, validator: BundleValidator): ValidationResult

    /** Writes the manifest's contents to storage. */
    suspend fun persist(manifest: BundleManifest, adapter: MultiTypeAdapter)
}
