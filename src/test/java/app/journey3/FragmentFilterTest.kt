/*
 * Builds six pool items that differ only in their id, which doubles as the text, and in their
 * VoiceCoverage flags. It then checks which items survive FragmentFilter.filterUncovered and which
 * word counts FragmentFilter.isEligibleAffirmation accepts.
 */
package app.journey3

import org.junit.Assert.assertEquals
import org.junit.Test

/** The journey pool's fragment filter: explicit fragments go, and so does coverage that only a PF or SF voice gives. */
class FragmentFilterTest {
    private fun item(id: String, words: Int?, coverage: VoiceCoverage) = AffirmationWithOverride(
        affirmation = Affirmation(id = id, canonicalText = id, uxCategory = "calm", theme = "calm", circuit = 1, wordCount = words, sortOrder = 0),
        enabled = true, hasRecording = false, voiceCoverage = coverage,
    )

    @Test
    fun uncoveredFilteringKeepsPmHarmonyAndUncoveredItemsOnly() {
        val items = listOf(
            item("none", 4, VoiceCoverage(false, false, false, false, false, 0, false)),
            item("pm", 4, VoiceCoverage(true, false, false, false, false, 0, false)),
            item("sfOnly", 4, VoiceCoverage(false, false, true, false, false, 0, false)),
            item("harmonyPf", 4, VoiceCoverage(false, true, false, true, false, 2, false)),
            item("ffOnly", 4, VoiceCoverage(false, false, false, false, false, 0, true)),
            item("fragment", 4, VoiceCoverage(true, false, false, false, false, 0, false)),
        )
        // "fragment" has the same coverage as "pm", yet it is dropped because its id is in the
        // excluded set; "sfOnly" is dropped for its coverage alone.
        val kept = FragmentFilter.filterUncovered(items, setOf("fragment")).map { it.affirmation.id }
        assertEquals(listOf("none", "pm", "harmonyPf", "ffOnly"), kept)
        // A one-word affirmation is rejected, while one with no word count at all is let through.
        assertEquals(false, FragmentFilter.isEligibleAffirmation(items[0].affirmation.copy(wordCount = 1), emptySet()))
        assertEquals(true, FragmentFilter.isEligibleAffirmation(items[0].affirmation.copy(wordCount = null), emptySet()))
    }
}
