/*
 * Builds one English-to-translated lookup table for the current content language from bundled JSON
 * assets, then answers lookups against it. loadCatalog pairs the English catalog and fragment
 * files with their localized counterparts by array index, then overlays anchored screen and
 * onboarding files, and replaces the table in one assignment at the end. The translate family
 * reads that table and falls back to the English text, so before any load, or for English, every
 * lookup returns its input. Missing or unparseable assets are skipped instead of failing the load.
 */
package app.i18n

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object CatalogLoader {

    /** The translation table: English text → translated text. */
    private var translations: Map<String, String> = emptyMap()

    @JvmStatic
    fun loadCatalog(context: Context) {
        val lang = LanguagePrefs.currentLanguage
        // English needs no table: clearing it makes translate return every input unchanged.
        if (lang == "en") {
            translations = emptyMap()
            return
        }

        // Filled locally and assigned to translations only at the end, so a load in progress does
        // not change the table that translate reads; 4000 is only an initial capacity.
        val merged = HashMap<String, String>(4000)

        // ── catalog: each localized catalog is paired with the English one by array index, per field.
        readJsonObject(context, "i18n/catalog-en.json")?.let { source ->
            readJsonObject(context, "i18n/catalog-$lang.json")?.let { localized ->
                mergeTranslations(source, localized, "affirmations", "text", merged)
                // Order matters because mergeTranslations uses putIfAbsent: a category name equal
                // to an affirmation text keeps the affirmation's translation.
                mergeTranslations(source, localized, "categories", "displayName", merged)
                mergeTranslations(source, localized, "categories", "description", merged)
                mergeTranslations(source, localized, "templates", "name", merged)
                mergeTranslations(source, localized, "tracks", "displayName", merged)
                mergeTranslations(source, localized, "tracks", "description", merged)
                mergeTranslations(source, localized, "harmony", "a", merged)
                mergeTranslations(source, localized, "harmony", "b", merged)
            }
        }

        // Affirmation fragments, paired by array index; putIfAbsent keeps earlier entries.
        readJsonArray(context, "i18n/fragments-en.json")?.let { sourceFragments ->
            readJsonArray(context, "i18n/fragments-$lang.json")?.let { localizedFragments ->
                for (i in 0 until minOf(sourceFragments.length(), localizedFragments.length())) {
                    // A missing object or field yields an empty string, which the blank check
                    // drops.
                    val from = sourceFragments.optJSONObject(i)?.optString("text").orEmpty()
                    val to = localizedFragments.optJSONObject(i)?.optString("text").orEmpty()
                    if (!from.isBlank() && !to.isBlank()) {
                        // Catalog entries bound above win over fragments with the same English
                        // text.
                        merged.putIfAbsent(from, to)
                    }
                }
            }
        }

        // ── screens
        loadAnchoredTranslations(context, "i18n/screens-$lang.json", merged)

        // ── onboarding
        loadAnchoredTranslations(context, "i18n/onboarding-$lang.json", merged)

        translations = merged
    }

    /**
     * Binds each entry's anchor, or its english text when anchor is blank, to its translation;
     * plain assignment overwrites earlier keys, so screens override catalog entries and onboarding
     * overrides screens.
     */
    private fun loadAnchoredTranslations(context: Context, asset: String, dest: HashMap<String, String>) {
        val arr = readJsonArray(context, asset) ?: return
        for (i in 0 until arr.length()) {
            val obj = arr.optJSONObject(i) ?: continue
            val anchor = obj.optString("anchor").ifBlank { obj.optString("english") }
            val translation = obj.optString("translation")
            if (anchor.isNotBlank() && translation.isNotBlank()) {
                dest[anchor] = translation
            }
        }
    }

    private fun readJsonArray(context: Context, asset: String): JSONArray? {
        val json = readAssetText(context, asset) ?: return null
        // Malformed JSON becomes null, so the caller skips this source instead of throwing.
        return runCatching { JSONArray(json) }.getOrNull()
    }

    private fun readJsonObject(context: Context, asset: String): JSONObject? {
        val json = readAssetText(context, asset) ?: return null
        return runCatching { JSONObject(json) }.getOrNull()
    }

    /**
     * Any failure opening or reading the asset, including a missing file, becomes null.
     */
    private fun readAssetText(context: Context, asset: String): String? =
        try {
            context.assets.open(asset).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        }

    /** Look up a translation; returns [english] unchanged if none is loaded or found. */
    @JvmStatic
    fun translate(english: String): String = translations[english] ?: english

    // The screens call translate and loadCatalog under these names as well.
    @JvmStatic fun localize(english: String): String = translate(english)
    /**
     * Every alias delegates straight to translate and shares its English fallback.
     */
    @JvmStatic fun localise(english: String): String = translate(english)
    @JvmStatic fun t(english: String): String = translate(english)
    @JvmStatic fun tr(english: String): String = translate(english)
    @JvmStatic fun text(english: String): String = translate(english)
    @JvmStatic fun translateIt(english: String): String = translate(english)
    /**
     * load repeats the whole loadCatalog read, including every asset.
     */
    @JvmStatic fun load(context: Context) = loadCatalog(context)

    /**
     * Fold one catalog array's translations into [dest]: entries are paired
     * strictly by array index between the English source and the localized
     * file, and a pair is only bound when both values at the same index are
     * non-blank.
     */
    private fun mergeTranslations(
        source: JSONObject,
        localized: JSONObject,
        arrayName: String,
        field: String,
        dest: HashMap<String, String>
    ) {
        // If either file lacks the array, this field contributes nothing.
        val src = source.optJSONArray(arrayName) ?: return
        val loc = localized.optJSONArray(arrayName) ?: return
        // Only the shorter array's length is paired: with 10 English and 8 localized items,
        // indices 8 and 9 stay untranslated.
        for (i in 0 until minOf(src.length(), loc.length())) {
            val from = src.optJSONObject(i)?.optString(field).orEmpty()
            val to = loc.optJSONObject(i)?.optString(field).orEmpty()
            if (!from.isBlank() && !to.isBlank()) {
                dest.putIfAbsent(from, to)
            }
        }
    }
}
