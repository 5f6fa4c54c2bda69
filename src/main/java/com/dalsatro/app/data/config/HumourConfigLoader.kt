package com.dalsatro.app.data.config

import android.content.Context
import android.util.Log
import com.charleskorn.kaml.Yaml
import com.charleskorn.kaml.YamlConfiguration
import humour.HumourProfileStore
import app.i18n.LanguagePrefs

/**
 * Loads humour.yaml and hands the parsed model to [HumourProfileStore].
 */
object HumourConfigLoader {
    /**
     * Non-strict kaml ignores unknown keys, so extra entries in humour.yaml or an overlay do not
     * fail the parse.
     */
    val yaml = Yaml(configuration = YamlConfiguration(strictMode = false))

    /**
     * Falls back to the compiled defaults when humour.yaml can't be loaded.
     */
    fun loadHumourConfig(context: Context) {
        try {
            val raw = context.assets.open("config/humour.yaml")
                .bufferedReader().use { it.readText() }
            val model = yaml.decodeFromString(HumourYamlModel.serializer(), raw)
            HumourProfileStore.update(model)
            // The overlay goes to update after the base model and is only tried once the base
            // parsed, so a broken humour.yaml also skips the overlay.
            loadLocaleOverlay(context)
        } catch (e: Exception) {
            Log.w("HumourConfigLoader", "⚠ humour.yaml load failed — using compiled defaults", e)
        }
    }

    /**
     * Load locale-specific humour overlay if available.
     * For new locales, create assets/config/humour_<code>.yaml.
     */
    fun loadLocaleOverlay(context: Context) {
        val lang = LanguagePrefs.currentLanguage
        // English uses humour.yaml alone; no humour_en.yaml is looked up.
        if (lang == "en") return

        val overlayPath = "config/humour_${lang}.yaml"  // e.g., "config/humour_nl.yaml"
        try {
            // Opened only to test that the file exists, so a missing overlay returns quietly while
            // a bad one is logged.
            context.assets.open(overlayPath).close()
        } catch (_: Exception) {
            return  // No overlay for this language — base fallback used
        }

        try {
            val overlayRaw = context.assets.open(overlayPath)
                .bufferedReader().use { it.readText() }
            val overlay = yaml.decodeFromString(HumourYamlModel.serializer(), overlayRaw)
            HumourProfileStore.update(overlay)
        } catch (e: Exception) {
            Log.w("HumourConfigLoader", "⚠ Locale overlay parse failed: $overlayPath", e)
        }
    }

}
