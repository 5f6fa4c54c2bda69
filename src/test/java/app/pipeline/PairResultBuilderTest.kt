package app.pipeline

import affirmation.ContentRepository
import affirmation.UserRepository
import app.exposure2.NoOpStatsDataSource
import app.journey3.Affirmation
import app.journey3.JourneyConfig
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.UserProfile
import coherence.ContentGraph
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The builder runs the assembly, then reports how the placed affirmations stand against the user's collection. */
@RunWith(RobolectricTestRunner::class)
class PairResultBuilderTest {
    private fun affirmation(id: String, theme: String) = Affirmation(id, "text $id", "calm", theme, 1, wordCount = 2, sortOrder = 0)
    private fun segment(id: String, affirmationId: String, perspective: Perspective) =
        Segment(id, affirmationId, ReferenceVoice.PM, perspective, "/seg/$id.ogg", 2_000, 48_000, "ogg", null, null)

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    @Test
    fun reportsTheCollectionPurityOfTheAssembledPlan() = runBlocking {
        val pool = listOf(affirmation("a", "peace"), affirmation("b", "focus"), affirmation("ua_1", "peace"))
        val content = fake<ContentRepository> { name, args ->
            when (name) {
                "loadFilteredAffirmations" -> pool
                "getRealSegmentsForAffirmation" -> (args[0] as String).let { id ->
                    listOf(segment("$id-i", id, Perspective.I), segment("$id-you", id, Perspective.YOU), segment("$id-i2", id, Perspective.I))
                }
                "getAffirmation" -> pool.firstOrNull { it.id == args[0] }
                else -> null
            }
        }
        val assembler = JourneyAssembler(content, fake<UserRepository> { _, _ -> null }, null, null, null, null, null, null, null, null, null, null, null,
            SessionLedger(NoOpStatsDataSource.INSTANCE), ContentGraph { Any() }, null, null, null, null, null, null, null, null, 0)
        val profile = UserProfile("u1", createdAt = null, updatedAt = null)
        val builder = PairResultBuilder(content)
        // Three 6.8 s cycles and two 1.5 s pauses fill 23.4 s: every affirmation of the pool is placed once, in three segments.
        val config = JourneyConfig(durationMs = 24_000, randomSeed = 3L, accessibleAffirmationIds = setOf("a", "z"))

        val plan = builder.build(config, null, 0L) { c, _, _ -> assembler.assemble(c, profile) }

        assertEquals(3, plan.crrfCycles.size)
        val report = plan.collectionPurity!!
        assertEquals(2, report.scopeSize)
        // Nine conscious placements collapse to one row per affirmation.
        assertEquals(3, report.countedPlacements)
        assertEquals(6, report.collapsedCollisions)
        // "a" is in the collection, "b" is placed outside it, "ua_1" is the user's own.
        assertEquals(
            mapOf(RecordingSheetState.IN_COLLECTION to 1, RecordingSheetState.OFF_COLLECTION to 1, RecordingSheetState.USER_AFFIRMATION to 1),
            report.verdicts,
        )
        assertEquals(mapOf(PinchZoomPointerHandler.CONSCIOUS to report.verdicts), report.verdictsByPlane)
        assertEquals(listOf("b"), report.offCollectionIds)
        assertEquals(1, report.coveredScopeIds)
        assertEquals(3, report.distinctAffirmationsPlaced)
        // "z" is in the collection but unknown to the catalogue, so it has no theme and is not on the sheet.
        assertEquals(mapOf("peace" to ThemeCoverage(1, 1), "(no theme)" to ThemeCoverage(1, 0)), report.coverageByTheme)

        // Without a collection there is nothing to report.
        assertNull(builder.build(config.copy(accessibleAffirmationIds = emptySet()), null, 0L) { c, _, _ -> assembler.assemble(c, profile) }.collectionPurity)
    }
}
