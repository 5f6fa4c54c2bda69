/*
 * Loads translated FAQ text for the current language into the public questions, answers and
 * categoryTranslations fields. English resets them to null or empty, while an unreadable or
 * unparseable asset returns early and leaves their previous values. Entries are keyed either by
 * English question text or by q./a. ids, and the first FaqCatalog entry decides which scheme fills
 * questions and answers.
 */
package app.i18n

import android.content.Context
import app.feedback.ui.FaqCatalog
import org.json.JSONArray

object FaqLoader {

    /** Translated FAQ questions/answers; null = use the English FAQ. */
    var questions: List<String>? = null
    var answers: List<String>? = null

    /** Translated category title by the English title used in the FAQ config. */
    var categoryTranslations: Map<String, String> = emptyMap()

    /**
     * Lets a file key a category by id or by English title; either way the result is keyed by
     * title.
     */
    private val categoryTitles = mapOf(
        "category.subscription" to "Subscription & Billing",
        "category.privacy" to "Privacy & Data",
        "category.audio" to "Audio & Playback",
        "category.technical" to "Technical",
        "category.general" to "Getting Started",
    )

    fun loadFaq(context: Context) {
        val lang = LanguagePrefs.currentLanguage
        if (lang == "en") {
            questions = null
            answers = null
            categoryTranslations = emptyMap()
            return
        }
        val arr = try {
            val filename = "i18n/faq-$lang.json"
            val json = context.assets.open(filename).bufferedReader().use { it.readText() }
            JSONArray(json)
        } catch (e: Exception) {
            null
        } ?: return

        // Question ids without their "q." prefix, in file order.
        val questionIds = ArrayList<String>()
        val translations = buildMap {
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i) ?: continue
                // An entry is skipped when both id and anchor are blank or its translation is
                // blank.
                val id = obj.optString("id").ifBlank { obj.optString("anchor") }
                val translation = obj.optString("translation")
                if (id.isNotBlank() && translation.isNotBlank()) {
                    put(id, translation)
                    if (id.startsWith("q.")) {
                        questionIds.add(id.removePrefix("q."))
                    }
                }
            }
        }
        categoryTranslations = buildMap {
            categoryTitles.forEach { (id, title) ->
                translations[id]?.let { put(title, it) }
                // Runs after the id lookup, so a title-keyed entry replaces an id-keyed one.
                translations[title]?.let { put(title, it) }
            }
        }

        // Map translations back to FAQ questions/answers.
        val entryMap = translations

        val faqEntries = FaqCatalog.entries
        // If FaqCatalog is empty, the null question matches no key and the id-keyed path runs.
        if (faqEntries.firstOrNull()?.question in entryMap) {
            // The file is keyed by the English question text.
            questions = faqEntries.map { item -> entryMap[item.question] ?: item.question }
            answers = faqEntries.map { item ->
                entryMap[item.question + " ::answer"] ?: item.answer
            }
            return
        }

        // Follows the file order of q. ids, not FaqCatalog order; a missing question becomes an
        // empty string.
        questions = questionIds.map { id ->
            entryMap["q.$id"] ?: ""
        }
        // Answers try a.id, then a.id.play, then a.id.direct, else an empty string.
        answers = questionIds.map { id ->
            entryMap["a.$id"] ?: entryMap["a.$id.play"] ?: entryMap["a.$id.direct"] ?: ""
        }
    }

}
