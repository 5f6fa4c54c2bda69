/*
 * Checks three things: the summary UI state's defaults, and that copy keeps the fields it is not
 * given; the slot line that summarize builds; and AccessTier's comparison order and values.
 */
package app.ui.model

import app.billing.AccessTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The session summary's loading state, the instant-play slot line and the tier order the library screens compare. */
class SessionStatesTest {
    @Test
    fun summaryStartsLoadingAndCopiesKeepOtherFields() {
        val loading = SessionSummaryUiState()
        assertTrue(loading.isLoading)
        assertEquals(ShareVisibility.SUBTLE, loading.shareVisibility)
        assertNull(loading.instantPlayReplacePrompt)

        val slot = InstantPlaySlotSummary(7L, "Morning calm", "🌅", "PM", 480_000L, "Rain")
        val ready = loading.copy(isLoading = false, instantPlayReplacePrompt = listOf(slot))
        assertFalse(ready.isLoading)
        assertEquals(loading.shareVisibility, ready.shareVisibility)
        assertEquals(7L, ready.instantPlayReplacePrompt!!.single().favoriteId)
    }

    @Test
    fun slotSummaryJoinsVoiceMinutesAndSoundscape() {
        val slot = InstantPlaySlotSummary(1L, "Focus", "🎯", "PM", 480_000L, "Rain")
        // 480_000 ms is 8 min; with true the emoji is left out, with false it leads the line, and
        // the parts are joined by a middle dot.
        assertEquals("PM · 8 min · Rain", slot.summarize(true))
        assertEquals("🎯 PM · 8 min · Rain", slot.summarize(false))
        assertEquals("", InstantPlaySlotSummary(2L, "Empty").summarize(true))
    }

    @Test
    fun accessTiersRankInDeclarationOrder() {
        // Kotlin enums compare by declaration order, so this holds only while FREE is declared
        // before PREMIUM and LIFETIME after it.
        assertTrue(AccessTier.FREE < AccessTier.PREMIUM)
        assertTrue(AccessTier.LIFETIME >= AccessTier.PREMIUM)
        // 600_000 ms is 10 minutes.
        assertEquals(600_000L, AccessTier.FREE.maxDurationMs)
        assertEquals("Lifetime", AccessTier.LIFETIME.displayName)
    }
}
