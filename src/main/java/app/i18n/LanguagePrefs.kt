package app.i18n

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

object LanguagePrefs {

    private const val PREFS_NAME = "dalsatro_onboarding"
    private const val KEY_VALUE = "content_language"
    private const val KEY_NOTICE_ACKED = "language_notice_acknowledged"
    private const val KEY_RESTORE_PROMPT_DISMISSED = "restore_prompt_dismissed"

    /** Languages with content translations. */
    val supportedLanguages: List<String> = listOf("en", "nl", "fr", "it", "es", "de")

    /** Current language for translated content; English by default. */
    @Volatile
    var currentLanguage: String = "en"

    /** Marks the language notice and the restore prompt as dismissed. */
    fun markNoticesAcknowledged(context: Context) {
        // commit() writes synchronously.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_NOTICE_ACKED, true)
            .putBoolean(KEY_RESTORE_PROMPT_DISMISSED, true)
            .commit()
    }

    fun setLanguage(context: Context, lang: String) {
        // Unsupported codes fall back to English, so for example "pt" is saved and applied as
        // "en".
        val normalized = lang.takeIf { it in supportedLanguages } ?: "en"
        // commit() writes synchronously.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_VALUE, normalized)
            .commit()
        // This must be set before the loaders run, because the catalog and FAQ loaders read
        // currentLanguage to choose their asset files.
        currentLanguage = normalized
        CatalogLoader.loadCatalog(context)
        FaqLoader.loadFaq(context)
        com.dalsatro.app.data.config.HumourConfigLoader.loadHumourConfig(context)

        // Change the app (UI) language too.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(normalized))
    }

    /**
     * Any unrecognised code, including "en", is shown as English.
     */
    fun languageDisplayName(code: String): String = when (code) {
        "nl" -> "Nederlands"
        "fr" -> "Français"
        "it" -> "Italiano"
        "es" -> "Español"
        "de" -> "Deutsch"
        else -> "English"
    }

    /** The saved language, or null if none is saved or it isn't supported. */
    fun getSavedLanguage(context: Context): String? {
        val saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_VALUE, null) ?: return null
        // A stored code that is not in supportedLanguages counts as unsaved.
        return if (saved in supportedLanguages) saved else null
    }
}
