/*
 * Checks VoicePersonaToggles in three ways: on their own, as applied to VoiceRatioConfig.DEFAULT,
 * and through VoicePersonaTogglesSerializer.
 */
package app.journey3

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The voice toggles a journey is assembled with: which voices play, how their share is redistributed, how they are stored. */
class VoiceTogglesTest {
    @Test
    fun aDisabledVoiceIsSkippedAndItsShareGoesToTheOthers() {
        val toggles = VoicePersonaToggles(sfEnabled = false)
        assertFalse(toggles.isVoiceEnabled(ReferenceVoice.SF))
        assertTrue(toggles.isVoiceEnabled(ReferenceVoice.PF))
        assertTrue(toggles.isVoiceEnabled(ReferenceVoice.US))
        // With SF off, its ratio becomes zero and PM and PF end up at half each, so the remaining
        // shares still add up to one.
        val ratio = VoiceRatioConfig.DEFAULT.withToggles(toggles)
        assertEquals(0f, ratio.sfRatio, 1e-4f)
        assertEquals(0.5f, ratio.pmRatio, 1e-4f)
        assertEquals(0.5f, ratio.pfRatio, 1e-4f)
        // This is called on DEFAULT rather than on ratio, so SF is still the dominant voice there.
        assertEquals(ReferenceVoice.SF, VoiceRatioConfig.DEFAULT.dominantVoice())
    }

    @Test
    fun withPmAndFfBothOffNoVoiceIsRestricted() {
        // Turning PM and FF off together yields no disabled voices at all, so even SF, switched
        // off here as well, still counts as enabled.
        val toggles = VoicePersonaToggles(pmEnabled = false, ffEnabled = false, sfEnabled = false)
        assertTrue(toggles.getDisabledVoices().isEmpty())
        assertTrue(toggles.isVoiceEnabled(ReferenceVoice.SF))
    }

    @Test
    fun onlyTheFlagsThatAreOffAreStored() {
        val json = Json.encodeToString(VoicePersonaTogglesSerializer, VoicePersonaToggles(pfEnabled = false))
        assertEquals("{\"pfEnabled\":false}", json)
        assertEquals(VoicePersonaToggles(pfEnabled = false), Json.decodeFromString(VoicePersonaTogglesSerializer, json))
    }
}
