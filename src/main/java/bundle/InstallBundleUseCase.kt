/*
 * Manifest validation runs before the try, so a rejected manifest returns Failure without an
 * exception. Every later step sits in one try, and its order matters. Archives are extracted and
 * the delta applied before adapter.installBundle writes the rows, so an extraction that throws
 * leaves the handler's rows unwritten.
 */
package bundle

import app.coherence.DeferredIncompatible
import app.ledger.repository.AndroidMappingsLoader
import com.velroren.sdk.android.data.db.CatalogDatabase
import java.io.File

/**
 * Installs one bundle: validates the manifest, extracts the archive given for it (segments, music or artwork; each
 * checked against the manifest's SHA-256), saves concept facets, applies the coherence delta and writes the rows
 * through the bundle type's handler. Any failure comes back as [Failure] carrying the exception's message.
 */
class InstallBundleUseCase(
    private val db: CatalogDatabase,
    private val validator: BundleValidator,
    private val extractor: BundleExtractor,
    private val adapter: MultiTypeAdapter,
    private val coherenceDeltaApplier: DeltaApplier,
    private val conceptFacetsStore: ConceptFacetsStore,
    private val mappingsLoader: AndroidMappingsLoader,
) {
    suspend fun install(
        manifest: BundleManifest,
        segmentsArchivePath: File?,
        musicArchivePath: File?,
        artworkArchivePath: File?,
        ceDeltaArchivePath: File?,
    ): BundleResult {
        val validation = validator.validateBundle(manifest)
        // A ValidWithWarnings result is not an error, so installation goes on.
        if (validation is ValidationError) return Failure(manifest.bundleId, validation.reason)
        return try {
            val assets = manifest.assets
            // The plaintext SHA-256 is preferred over the archive's own hash. Only a "core" bundle
            // marks segments as required.
            val segments = segmentsArchivePath?.let { archive ->
                extractor.installSegments(
                    archive,
                    assets.segmentsArchivePlaintextSha256 ?: assets.segmentsArchiveSha256,
                    required = manifest.bundleType == "core",
                    segmentIntegrity = manifest.content.segments.associate {
                        // Entries are keyed by file path, so when two segments share a path the
                        // later one's expectation wins.
                        it.filePath to SegmentIntegrityExpectation(it.id, it.checksumSha256, it.durationMs, it.filePath)
                    },
                )
            }
            // Only the first music file's hash is checked; with no music files the expected hash
            // is null.
            val music = musicArchivePath?.let { archive ->
                extractor.installMusic(archive, assets.musicFiles.firstOrNull()?.let { it.plaintextSha256 ?: it.sha256 })
            }
            artworkArchivePath?.let { archive ->
                extractor.installArtwork(archive, assets.archives.firstOrNull { it.kind == "artwork" }?.sha256)
            }
            manifest.content.conceptFacetsJson?.let { conceptFacetsStore.saveFacets(it) }
            // The outcome is null when there is no delta, and when the delta applied without being
            // deferred.
            val ceDeltaOutcome = manifest.content.coherenceDelta?.let { delta ->
                if (coherenceDeltaApplier.applyDelta(delta) is DeferredIncompatible) CeDeltaOutcome.DEFERRED_INCOMPATIBLE else null
            }
            adapter.installBundle(manifest)
            // The extracted counts are 0 when their archive path was null. The added counts come
            // from the manifest, not from what was written.
            Success(
                bundleId = manifest.bundleId,
                bundleType = manifest.bundleType,
                extractedSegments = segments?.size ?: 0,
                extractedMusic = music?.size ?: 0,
                affirmationsAdded = manifest.content.affirmations.size,
                segmentsAdded = manifest.content.segments.size,
                harmonyPairsAdded = manifest.content.harmonyPairs.size,
                ceDeltaOutcome = ceDeltaOutcome,
            )
        } catch (e: Exception) {
            // An exception with no message is reported by its toString.
            Failure(manifest.bundleId, e.message ?: e.toString(), exception = e)
        }
    }
}
