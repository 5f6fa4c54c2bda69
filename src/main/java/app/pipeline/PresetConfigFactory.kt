package app.pipeline

import app.journey3.BlendMode2
import app.journey3.JourneyConfig
import app.journey3.VoicePreset

/**
 * Builds the journey configuration for each voice preset and passes it through the config resolver.
 */
object PresetConfigFactory {
    /**
     * The when has no else, so it must stay exhaustive: each new VoicePreset needs its own branch
     * here.
     */
    fun forPreset(preset: VoicePreset, durationMs: Int): JourneyConfig {
        val config = when (preset) {
            // Voice quieter than background (0.6 vs 0.7), with mantra and binaural on and
            // reflections off.
            VoicePreset.BIOENERGISIA -> JourneyConfig(
                durationMs = durationMs,
                volumeRatio = 0.6f,
                backgroundVolume = 0.7f,
                ambienceEnabled = true,
                includeAmbience = true,
                enableHarmonicDrift = true,
                includeAffirmations = true,
                includeReflections = false,
                reflectionFrequency = 3,
                includeMantra = true,
                includeTapestry = false,
                gammaEntrainmentEnabled = false,
                binauralEnabled = true,
            )

            // Unlike most presets, includeMantra is not passed here, so it takes the JourneyConfig
            // default.
            VoicePreset.SILENT_CONCIERGE -> JourneyConfig(
                durationMs = durationMs,
                volumeRatio = 1.0f,
                backgroundVolume = 1.0f,
                ambienceEnabled = true,
                includeAmbience = true,
                enableHarmonicDrift = true,
                includeAffirmations = true,
                includeReflections = true,
                reflectionFrequency = 3,
                includeTapestry = true,
                gammaEntrainmentEnabled = true,
                binauralEnabled = true,
            )

            // The only preset with volumeRatio above 1.0 (1.2) and reflectionFrequency 5 rather
            // than 3; every optional layer is switched on.
            VoicePreset.QUANTUM_SESSION -> JourneyConfig(
                durationMs = durationMs,
                volumeRatio = 1.2f,
                backgroundVolume = 1.0f,
                ambienceEnabled = true,
                includeAmbience = true,
                enableHarmonicDrift = true,
                includeAffirmations = true,
                includeReflections = true,
                reflectionFrequency = 5,
                includeMantra = true,
                includeTapestry = true,
                gammaEntrainmentEnabled = true,
                binauralEnabled = true,
                ttsBridgingEnabled = true,
                layeredVoicesEnabled = true,
                includeHarmonyConvergence = true,
                includeSpatialMovement = true,
                includeEchoLayer = true,
            )

            // Matches QUANTUM_SESSION without harmony, spatial and echo layers. It is the only
            // preset that sets blendMode; the others keep the default.
            VoicePreset.RADIO -> JourneyConfig(
                durationMs = durationMs,
                volumeRatio = 1.0f,
                backgroundVolume = 1.0f,
                ambienceEnabled = true,
                includeAmbience = true,
                enableHarmonicDrift = true,
                includeAffirmations = true,
                includeReflections = true,
                reflectionFrequency = 3,
                includeMantra = true,
                includeTapestry = true,
                gammaEntrainmentEnabled = true,
                binauralEnabled = true,
                ttsBridgingEnabled = true,
                layeredVoicesEnabled = true,
                blendMode = BlendMode2.STEM_CROSSFADE,
            )

            // Lowest-intensity mix: ambienceEnabled stays true but includeAmbience is false,
            // binaural is off, and backgroundVolume is 0.3.
            VoicePreset.BACKGROUND -> JourneyConfig(
                durationMs = durationMs,
                volumeRatio = 0.5f,
                backgroundVolume = 0.3f,
                ambienceEnabled = true,
                includeAmbience = false,
                enableHarmonicDrift = true,
                includeAffirmations = true,
                includeReflections = false,
                reflectionFrequency = 3,
                includeTapestry = false,
                gammaEntrainmentEnabled = false,
                binauralEnabled = false,
            )

            // Sits between BACKGROUND and the full presets: ambience and binaural on, reflections,
            // tapestry and gamma off.
            VoicePreset.LIBRARY -> JourneyConfig(
                durationMs = durationMs,
                volumeRatio = 0.8f,
                backgroundVolume = 0.5f,
                ambienceEnabled = true,
                includeAmbience = true,
                enableHarmonicDrift = true,
                includeAffirmations = true,
                includeReflections = false,
                reflectionFrequency = 3,
                includeTapestry = false,
                gammaEntrainmentEnabled = false,
                binauralEnabled = true,
            )

            // Lowest volumeRatio (0.4); compared with LIBRARY it drops ambience and adds the echo
            // layer.
            VoicePreset.POWER_ASSERTIONS -> JourneyConfig(
                durationMs = durationMs,
                volumeRatio = 0.4f,
                backgroundVolume = 0.3f,
                ambienceEnabled = true,
                includeAmbience = false,
                enableHarmonicDrift = true,
                includeAffirmations = true,
                includeReflections = false,
                reflectionFrequency = 3,
                includeTapestry = false,
                gammaEntrainmentEnabled = false,
                binauralEnabled = true,
                includeEchoLayer = true,
            )
        }
        // Only the resolver's output is returned, never the raw preset config; null and false are
        // its fixed second and third arguments.
        return resolveJourneyConfig(config, null, false).config
    }
}
