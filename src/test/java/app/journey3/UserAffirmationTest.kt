package app.journey3

import org.junit.Assert.assertEquals
import org.junit.Test

/** A user's own affirmation as the journey pool takes it: circuit from its words, theme from its category when it has none. */
class UserAffirmationTest {
    private fun own(text: String, customTheme: String?) = UserAffirmation(
        id = "ua_1", userId = "u1", text = text, perspective = Perspective.I, uxCategory = "confidence",
        customTheme = customTheme, isActive = true, createdAt = 1L, updatedAt = 1L, origin = null,
    )

    @Test
    fun theCircuitIsTheTierWhoseKeywordsTheWordsHoldMost() {
        val affirmation = own("I think with clarity and focus, and I feel safe", customTheme = null)
        assertEquals(3, affirmation.toAffirmation().circuit)
        assertEquals("confidence", affirmation.toAffirmation().theme)
        assertEquals(10, affirmation.toAffirmation().wordCount)
        assertEquals(1, own("Nothing here matches", "calm").toAffirmation().circuit)
        assertEquals("calm", own("Nothing here matches", "calm").toAffirmation().theme)
    }
}
