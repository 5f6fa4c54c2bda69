/*
 * Stores each harmony pair from a bundle manifest as a HarmonyPairEntity tagged with the
 * manifest's bundleId, then records the bundle install. Pairs are inserted one DAO call each, in
 * list order.
 */
package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.HarmonyPairEntity

suspend fun HarmonyPairInsertion(
    request: BundleManifest,
    repository: MultiTypeAdapter
) {
    // An empty harmonyPairs list makes no insert call, but control still reaches the install
    // upsert.
    request.content.harmonyPairs.forEach { pair ->
        (repository.delegate as CatalogDatabase).segmentDao().insertHarmonyPair(
            HarmonyPairEntity(
                id = pair.pairId,
                sourceBundleId = request.bundleId,
                voiceA = pair.voiceA,
                voiceB = pair.voiceB,
                affirmationId = pair.affirmationId,
                filePath = pair.filePath,
                durationMs = pair.durationMs,
                quality = pair.quality,
                sampleRate = pair.sampleRate,
                checksumSha256 = pair.checksumSha256
            )
        )
    }
    // Runs only after every insert returns; an exception from any insert skips it.
    MultiTypeAdapter.upsertBundleInstall(repository, request)
}
