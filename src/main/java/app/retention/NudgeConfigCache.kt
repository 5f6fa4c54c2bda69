/*
 * Turns selected fields of a JourneyConfig into one JSON object and stores it as a string in a
 * private SharedPreferences file, together with the time it was written. Each call replaces the
 * previous snapshot.
 */
package app.retention

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.journey3.JourneyConfig
import org.json.JSONObject

/**
 * Caches the last-known [JourneyConfig]'s behavior-shaping fields to SharedPreferences.
 */
class NudgeConfigCache(private val context: Context) {

    /**
     * Lazy, so the preferences file is opened on the first cacheConfig call rather than when the
     * cache is built.
     */
    val cachePrefs: SharedPreferences by lazy {
        context.getSharedPreferences("nudge_config_cache", Context.MODE_PRIVATE)
    }

    /**
     * Persist the behavior-shaping fields of [config] to SharedPreferences.
     */
    fun cacheConfig(config: JourneyConfig) {
        try {
            val json = JSONObject().apply {
                put("durationMs", config.durationMs)
                // A null theme is stored as JSONObject.NULL, so the key stays present with a JSON
                // null. A plain null would drop it from the object.
                put("theme", config.theme ?: JSONObject.NULL)
                put("subliminalTierCount", config.subliminalTierCount)
                put("carryingWaveEnabled", config.carryingWaveEnabled)
                put("dancingNineEnabled", config.dancingNineEnabled)
                put("dancingNine9d9Enabled", config.dancingNine9d9Enabled)
                put("vbmEnabled", config.vbmEnabled)
                put("vbmDivineOrdering", config.vbmDivineOrdering)
                put("motionPatternEnabled", config.motionPatternEnabled)
                put("circuitAwareSpatial", config.circuitAwareSpatial)
                put("resonanceTimingEnabled", config.resonanceTimingEnabled)
                put("graduatedIntro", config.graduatedIntro)
                put("dalsatroIntroEnabled", config.dalsatroIntroEnabled)
                put("murmurationEnabled", config.murmurationEnabled)
                put("spatialMovement", config.spatialMovement)
                put("subliminalIntensity", config.subliminalIntensity)
                put("compositeEnabled", config.compositeEnabled)
                put("worldview", config.worldview)
            }
            // Both entries go through one editor, so the JSON and its timestamp are applied
            // together. apply() writes to disk asynchronously.
            cachePrefs.edit()
                .putString("cached_config_json", json.toString())
                .putLong("cached_at_ms", System.currentTimeMillis())
                .apply()
        } catch (e: Exception) {
            // Any exception while building or saving is logged and swallowed, so callers never see
            // a failure. If building fails, the earlier snapshot is left unchanged.
            Log.w("NudgeConfigCache", "Failed to cache config", e)
        }
    }
}
