/*
 * Runs a JourneyPlayer end to end under Robolectric. Three one-second segments are served by the
 * shadow extractor and a pass-through shadow decoder, and a JourneyAssembler is built on a proxied
 * ContentRepository offering one affirmation with those segments. The player assembles a 5 s
 * journey from it. The test then checks the ready state, the single cycle, the timeline length and
 * the session metrics, and that a reset returns the player to idle.
 */
package app.audio4

import affirmation.ContentRepository
import affirmation.UserRepository
import android.media.MediaFormat
import androidx.test.core.app.ApplicationProvider
import app.exposure2.NoOpStatsDataSource
import app.journey3.Affirmation
import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.UserProfile
import app.pipeline.JourneyAssembler
import app.pipeline.SessionLedger
import coherence.ContentGraph
import exposure.SegmentUriResolver
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/** A journey assembled by the JourneyAssembler is decoded and mixed by the JourneyPlayer into one playable timeline. */
@RunWith(RobolectricTestRunner::class)
class JourneyPlayerTest {
    /**
     * Builds an interface by dynamic proxy, routing every call to answer with the method name and
     * its arguments (null arguments become an empty array). A fake only has to handle the methods
     * the code under test calls.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    /** A 1 s mono 48 kHz "audio/raw" file of one constant sample value, served by Robolectric's extractor and codec. */
    private fun rawSegment(dir: File, id: String, value: Short): String {
        // The text written here is not audio. The samples come from the track registered for this
        // path below.
        val file = File(dir, "$id.raw").apply { writeText("pcm") }
        // 48,000 shorts in native byte order make 96,000 bytes, which is one second of 48 kHz
        // mono.
        val bytes = ByteBuffer.allocate(48_000 * 2).order(ByteOrder.nativeOrder())
        repeat(48_000) { bytes.putShort(value) }
        val format = MediaFormat.createAudioFormat("audio/raw", 48_000, 1)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, bytes.array())
        return file.path
    }

    @Test
    fun assemblesAndMixesTheJourneyIntoTheTimeline() = runBlocking {
        // The shadow decoder copies each input buffer to its output unchanged, so the decoded PCM
        // equals the registered samples. 8192 is the input and output buffer size.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        val dir = ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir
        val paths = mapOf(
            "a-i" to rawSegment(dir, "a-i", 8000), "a-you" to rawSegment(dir, "a-you", 4000), "a-us" to rawSegment(dir, "a-us", 2000),
        )
        val affirmation = Affirmation("a", "text a", "calm", "peace", 1, wordCount = 2, sortOrder = 0)
        val content = fake<ContentRepository> { name, args ->
            when (name) {
                "loadFilteredAffirmations" -> listOf(affirmation)
                "getRealSegmentsForAffirmation" -> listOf(
                    Segment("a-i", "a", ReferenceVoice.PM, Perspective.I, paths["a-i"]!!, 1_000, 48_000, "raw", null, null),
                    Segment("a-you", "a", ReferenceVoice.PF, Perspective.YOU, paths["a-you"]!!, 1_000, 48_000, "raw", null, null),
                    Segment("a-us", "a", ReferenceVoice.US, Perspective.I, paths["a-us"]!!, 1_000, 48_000, "raw", null, null),
                )
                "getAffirmation" -> affirmation
                else -> null
            }
        }
        val users = fake<UserRepository> { _, _ -> null }
        // Only the repositories, a SessionLedger over a no-op stats source and a trivial
        // ContentGraph are supplied. Every other collaborator is null.
        val assembler = JourneyAssembler(content, users, null, null, null, null, null, null, null, null, null, null, null,
            SessionLedger(NoOpStatsDataSource.INSTANCE), ContentGraph { Any() }, null, null, null, null, null, null, null, null, 0)
        // The player gets the same fake repositories and the assembler built above, so its
        // assembly reads the three registered segments.
        val player = JourneyPlayer(ApplicationProvider.getApplicationContext(), content, users, CoroutineScope(Dispatchers.Default),
            ContentGraph { Any() }, DeviceTier.MID, assembler, null, false, false, SegmentUriResolver, 4_800)

        // One cycle: call (us), response (you), reflection (i) of 1 s each with 0.4 s gaps, in a 5 s journey.
        player.assembleJourney2(JourneyConfig(durationMs = 5_000, randomSeed = 1L, preferUserVoice = true), UserProfile("u1", createdAt = null, updatedAt = null))

        assertEquals(PlaybackState.READY, player.playbackState.value)
        assertEquals(1f, player.assemblyProgress.value)
        val plan = player.currentPlan!!
        assertEquals(1, plan.crrfCycles.size)
        assertEquals(5_000L, player.positionState.value.totalMs)
        // 3 s of the 5 s timeline carry voice: 30 of its 50 windows of 100 ms are audible.
        val metrics = player.getEndOfSessionMetrics(5_000)
        // The 0.03 tolerance is 1.5 of the 50 windows, so about one window may land either way
        // where a segment meets a gap.
        assertEquals(0.6f, metrics.audibilityScore!!, 0.03f)
        assertTrue(metrics.snrScore!! > 40f)

        // A reset is expected to drop the assembled timeline as well as stop playback, so totalMs
        // returns to 0.
        player.resetSessionInternal(0L)
        assertEquals(PlaybackState.IDLE, player.playbackState.value)
        assertEquals(0L, player.positionState.value.totalMs)
    }
}
