/*
 * Validates and stores ff_voice_pack bundles, which claim only the SEGMENTS section and are not
 * exclusive. process rejects an empty segment list, then stops at the first segment whose voice is
 * not exactly "FF" and names that segment in the ValidationError. persist runs FfSegmentUpdater
 * inside one Room transaction on the adapter's delegate, so a throw from the updater rolls back
 * everything it wrote.
 */
package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import androidx.room.withTransaction

object FfVoicePackValidator : BundleHandler {

    override val type = "ff_voice_pack"

    override val segmentNames: Set<BundleSection> = setOf(BundleSection.SEGMENTS)

    override val isExclusive: Boolean = false

    override val isRetryable: Boolean = true

    override suspend fun process(
        manifest: BundleManifest,
        validator: BundleValidator,
    ): ValidationResult {
        if (manifest.content.segments.isEmpty()) {
            return ValidationError(
                "ff_voice_pack must contain at least one segment.",
            )
        }
        for (seg in manifest.content.segments) {
            if (seg.voice != "FF") {
                return ValidationError(
                    "ff_voice_pack segment '${seg.id}' has voice " +
                        "'${seg.voice}', expected 'FF'.",
                )
            }
        }
        return ValidationSuccess
    }

    override suspend fun persist(
        manifest: BundleManifest,
        adapter: MultiTypeAdapter,
    ) {
        // The delegate must be a CatalogDatabase, because any other type makes this cast throw.
        val database = adapter.delegate as CatalogDatabase
        // The block only captures the manifest and the adapter.
        database.withTransaction {
            FfSegmentUpdater(manifest, adapter)()
        }
    }
}
