package app.pipeline

import affirmation.ContentRepository
import affirmation.UserRepository
import app.exposure2.NoOpStatsDataSource
import app.journey3.Affirmation
import app.journey3.CrrfRole
import app.journey3.JourneyConfig
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.UserProfile
import coherence.ContentGraph
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The assembler lays out call, response and reflection cycles from the user's pool until the journey's duration is full. */
// Robolectric's: on the plain JVM, kotlin.random.Random's first use reads android.os.Build from android-all, which
// fails and leaves Build.VERSION unusable for the Robolectric tests run after it in the same JVM.
@RunWith(RobolectricTestRunner::class)
class JourneyAssemblerTest {
    private fun affirmation(id: String) = Affirmation(id, "text $id", "calm", "peace", 1, wordCount = 2, sortOrder = 0)
    private fun segment(id: String, affirmationId: String, perspective: Perspective, voice: ReferenceVoice) =
        Segment(id, affirmationId, voice, perspective, "/seg/$id.ogg", 2_000, 48_000, "ogg", null, null)

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    @Test
    fun fillsTheDurationWithCrrfCycles() = runBlocking {
        val pool = listOf(affirmation("a"), affirmation("b"), affirmation("c"), affirmation("empty"))
        val content = fake<ContentRepository> { name, args ->
            when (name) {
                "loadFilteredAffirmations" -> pool
                "getRealSegmentsForAffirmation" -> (args[0] as String).let { id ->
                    if (id == "empty") emptyList() else listOf(
                        segment("$id-i", id, Perspective.I, ReferenceVoice.PM),
                        segment("$id-you", id, Perspective.YOU, ReferenceVoice.PF),
                        segment("$id-us", id, Perspective.I, ReferenceVoice.US),
                    )
                }
                "getAffirmation" -> pool.firstOrNull { it.id == args[0] }
                else -> null
            }
        }
        val assembler = JourneyAssembler(content, fake<UserRepository> { _, _ -> null }, null, null, null, null, null, null, null, null, null, null, null,
            SessionLedger(NoOpStatsDataSource.INSTANCE), ContentGraph { Any() }, null, null, null, null, null, null, null, null, 0)

        // One cycle is 3 x 2 s + 2 x 0.4 s = 6.8 s, then a 1.5 s pause: two cycles fit in 16 s, a third does not.
        val config = JourneyConfig(durationMs = 16_000, randomSeed = 7L, forceFirstCycleAffirmationIds = listOf("c"), preferUserVoice = true)
        val plan = assembler.assemble(config, UserProfile("u1", createdAt = null, updatedAt = null))

        assertEquals(2, plan.crrfCycles.size)
        val first = plan.crrfCycles[0]
        assertEquals("c", first.affirmationId)
        assertEquals("c-us", first.callSegment!!.segment!!.id)
        assertEquals("c-you", first.responseSegment!!.segment!!.id)
        assertEquals("c-i", first.reflectionSegment!!.segment!!.id)
        assertEquals(CrrfRole.RESPONSE, first.responseSegment!!.crrfRole)
        assertEquals(2_400, first.responseSegment!!.startMs)
        assertEquals(8_300, plan.crrfCycles[1].startMs)
        assertEquals(plan.affirmationsUsed.size, plan.metadata.affirmationCount)
    }
}
