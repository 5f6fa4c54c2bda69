/*
 * Validates two exclusive bundle types, each only by whether its payload is present. A
 * coherence_patch needs a coherence delta, and a concept_facet_pack needs non-blank concept facets
 * JSON. Both override isExclusive to true, and only COHERENCE_PATCH is retryable. persist does
 * nothing for either type, so accepting one of these bundles writes no data.
 */
package bundle

enum class ManifestTypeRule(override val type: String) : BundleHandler {
    COHERENCE_PATCH("coherence_patch") {
        override val isExclusive = true
        override val isRetryable = true
        override suspend fun process(manifest: BundleManifest, validator: BundleValidator): ValidationResult =
            if (manifest.content.coherenceDelta != null) ValidationSuccess
            else ValidationError("coherence_patch must contain a coherence_delta.")
    },
    CONCEPT_FACET_PACK("concept_facet_pack") {
        override val isExclusive = true
        override val isRetryable = false
        override suspend fun process(manifest: BundleManifest, validator: BundleValidator): ValidationResult =
            if (!manifest.content.conceptFacetsJson.isNullOrBlank()) ValidationSuccess
            else ValidationError("concept_facet_pack must contain concept_facets JSON.")
    };

    override val isExclusive: Boolean get() = false
    override val isRetryable: Boolean get() = false
    override suspend fun persist(manifest: BundleManifest, adapter: MultiTypeAdapter) = Unit
}
