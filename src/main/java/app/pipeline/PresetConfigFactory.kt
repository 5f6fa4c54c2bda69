package app.pipeline

import app.journey3.BlendMode2
import app.journey3.JourneyConfig
import app.journey3.VoicePreset

/**
 * Builds the journey configuration for each voice preset and passes it through the config resolver.
 */
object PresetConfigFactory {
    fun forPreset(preset: VoicePreset, durationMs: Int): JourneyConfig {
        val config = when (preset) {
            // RADIO is the only preset that sets a blend (dual-sync) mode.
            VoicePreset.RADIO -> JourneyConfig(durationMs = durationMs, dualSyncMode = BlendMode2.STEM_CROSSFADE)
            // The presets' other mix values (volumes, ambience, reflections, layers) name no
            // JourneyConfig field, so every other preset takes the JourneyConfig defaults.
            else -> JourneyConfig(durationMs = durationMs)
        }
        // Only the resolver's output is returned, never the raw preset config; null and false are
        // its fixed second and third arguments.
        return ToggleResolver.normalizeWithReport(config, null, false).resolvedConfig
    }
}
