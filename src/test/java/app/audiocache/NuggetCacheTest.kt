package app.audiocache

import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.velroren.sdk.android.audio.NuggetPreRenderWorker
import java.io.File
import kotlinx.coroutines.runBlocking
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.workerParameters
import org.junit.rules.TemporaryFolder

/** The nugget cache outlives the session: a new cache on the same folder knows the nuggets and conscious layers stored before; the periodic pre-render pass keeps a cache within its budget. */
@RunWith(RobolectricTestRunner::class)
class NuggetCacheTest {
    @get:Rule val folder = TemporaryFolder()

    private fun manifest(hash: String, consciousHash: String, bytes: Long) = NuggetManifest(
        nuggetHash = hash, consciousHash = consciousHash, sdkVersion = "dev", createdAt = 1_000L, cycleIndex = 0,
        affirmationId = "a", circuit = 2, crrfPattern = null, contentDeliveryMode = null,
        voiceAssignments = mapOf("call" to ReferenceVoice.PM), spatialPositions = mapOf("call" to SpatialPosition(0f, 0f, 1f)),
        subliminalAffirmationIds = listOf("b"), subliminalTierCount = 3, murmurationSeed = 7L, sampleRate = 48_000, channels = 2,
        consciousFileSizeBytes = bytes, subliminalFileSizeBytes = bytes, peakAmplitude = 0.5f, lufs = -16f, isDegraded = false,
    )

    @Test
    fun aReopenedCacheFindsItsNuggetsAndTheirConsciousLayers() = runBlocking {
        val root = folder.root.toOkioPath()
        NuggetCache(root).store("n1", ByteArray(4) { 1 }, ByteArray(4) { 2 }, manifest("n1", "c1", 4))

        val reopened = NuggetCache(root)
        assertTrue(reopened.isValid("n1"))
        assertEquals(8L, reopened.getTotalSize())
        // A partial hit: the conscious layer is found by its own hash, through the nugget that holds it.
        assertEquals(root / "n1" / "conscious.ogg", reopened.consciousPath("c1"))
        assertFalse(reopened.hasConscious("c2"))

        // Without index.json the index is rebuilt from the nuggets' manifests.
        FileSystem.SYSTEM.delete(root / "index.json")
        assertEquals(1, NuggetCache(root).getStats().totalNuggets)
    }

    @Test
    fun aNegativeMurmurationSeedReadsBackFromItsManifest() = runBlocking {
        val root = folder.root.toOkioPath()
        NuggetCache(root).store("n1", ByteArray(4) { 1 }, ByteArray(4) { 2 }, manifest("n1", "c1", 4).copy(murmurationSeed = -7L))

        assertEquals(-7L, NuggetCache(root).readManifest("n1")?.murmurationSeed)
    }

    @Test
    fun preRenderPassKeepsACacheWithinItsBudget() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The folder the worker keeps its cache in.
        val root = File(context.cacheDir, "nugget_cache").toOkioPath()
        NuggetCache(root).store("n1", ByteArray(4) { 1 }, ByteArray(4) { 2 }, manifest("n1", "c1", 4))

        val result = NuggetPreRenderWorker(context, workerParameters(workDataOf("sdkVersion" to "dev"))).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(NuggetCache(root).isValid("n1"))
    }
}
