/*
 * Validates music_pack bundles, which claim only the MUSIC section and are marked exclusive.
 * process requires at least one background music track. Each track needs a non-blank trackId and a
 * non-empty parts list with at least one part flagged isFullTrack, and the first failure found is
 * returned. persist does nothing, so a manifest that passes writes nothing through this handler.
 */
package bundle

object MusicPackValidator : BundleHandler {

    override val type = "music_pack"

    override val segmentNames: Set<BundleSection> = setOf(BundleSection.MUSIC)

    override val isExclusive: Boolean = true

    override val isRetryable: Boolean = true

    override suspend fun process(
        manifest: BundleManifest,
        validator: BundleValidator,
    ): ValidationResult {
        if (manifest.content.backgroundMusic.isEmpty()) {
            return ValidationError(
                "music_pack must contain at least one music track.",
            )
        }
        for (track in manifest.content.backgroundMusic) {
            // isBlank also rejects ids made only of whitespace, such as "  ".
            if (track.trackId.isBlank()) {
                return ValidationError("Music track has blank track_id.")
            }
            val rawParts = track.parts
            if (rawParts.isEmpty()) {
                return ValidationError(
                    "Music track '${track.trackId}' has no parts.",
                )
            }
            val hasFullTrack = rawParts.any { it.isFullTrack }
            if (!hasFullTrack) {
                return ValidationError(
                    "Music track '${track.trackId}' has no full track part.",
                )
            }
        }
        return ValidationSuccess
    }

    override suspend fun persist(
        manifest: BundleManifest,
        adapter: MultiTypeAdapter,
    ) = Unit
}
