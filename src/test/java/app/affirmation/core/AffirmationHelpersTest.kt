package app.affirmation.core

import app.random.RandomBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weighted pick: candidates of equal weight are each picked, not always the first. */
@RunWith(RobolectricTestRunner::class)
class AffirmationHelpersTest {
    @Test
    fun equalWeightsPickEveryCandidate() {
        val candidates = listOf("calm", "focus", "sleep")
        val picked = (1..200).map { AffirmationHelpers.pickWeightedRandom(candidates, RandomBase.DEFAULT_RANDOM) { 1f } }.toSet()
        assertEquals(candidates.toSet(), picked)
    }
}
