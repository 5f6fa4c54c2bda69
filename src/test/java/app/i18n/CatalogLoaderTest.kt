/*
 * Switches LanguagePrefs between Dutch, English and an unsupported code, and checks what
 * CatalogLoader.translate and HumourProfileStore return after each switch, since choosing a
 * language fills both.
 */
package app.i18n

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import humour.HumourProfileStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogLoaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The chosen language is held outside the test instance, so each test is put back on English
     * to keep the next one from starting in Dutch.
     */
    @After
    fun backToEnglish() = LanguagePrefs.setLanguage(context, "en")

    @Test
    fun choosingDutchLoadsScreenTextAndHumourFromTheAssets() {
        LanguagePrefs.setLanguage(context, "nl")

        assertEquals("Sluiten", CatalogLoader.translate("Close"))
        // "english" stands in for a blank anchor; onboarding loads after screens and wins a clash.
        assertEquals("Instellingen", CatalogLoader.translate("Settings"))
        assertEquals("Verder", CatalogLoader.translate("Continue"))
        // A key with no entry in the catalogue comes back unchanged.
        assertEquals("No translation here", CatalogLoader.translate("No translation here"))
        assertEquals("Welkom bij {brand}", HumourProfileStore.model.onboarding.welcome)
        assertEquals("nl", LanguagePrefs.getSavedLanguage(context))
    }

    @Test
    fun englishOrAnUnsupportedLanguageClearsTheTranslations() {
        LanguagePrefs.setLanguage(context, "nl")
        // Switching to a code with no catalogue falls back to English and drops the Dutch text
        // that was loaded just before.
        LanguagePrefs.setLanguage(context, "pt")

        assertEquals("en", LanguagePrefs.currentLanguage)
        assertEquals("Close", CatalogLoader.translate("Close"))
        assertEquals("Welcome to {brand}", HumourProfileStore.model.onboarding.welcome)
    }
}
