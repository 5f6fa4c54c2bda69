/*
 * Produces the ordered list of EngineStatus rows that the UI shows for a given playback time,
 * based on the journey plan's total duration and the config's toggles. buildEngineList first works
 * out the session phase through getPhaseAt. It then appends two entries that are always present,
 * followed by entries gated on config flags, in a fixed order. The phase only changes the
 * DancingNine mode label. Nothing is mutated, so calls can be made in any order and repeated
 * freely.
 */
package app.pipeline

import app.journey3.EngineStatus
import app.journey3.JourneyConfig
import app.journey3.JourneyPlan
import app.journey3.PerceptualLayer
import app.journey3.SessionPhase

/**
 * Builds the engine list for UI display.
 */
internal class EngineScheduler(private val plan: JourneyPlan, private val config: JourneyConfig) {

    /**
     * Read from the plan once, when the scheduler is constructed. getPhaseAt divides by it and
     * guards against a value of zero or below.
     */
    private val totalDurationMs = plan.totalDurationMs

    /**
     * The list order is the order of the add calls below, so moving a block changes what the UI
     * displays first.
     */
    fun buildEngineList(currentMs: Long): List<EngineStatus> = buildList {
        // Computed for every call, but only the DancingNineEngine entry reads it.
        val phase = getPhaseAt(currentMs)

        // Always-on engines
        add(EngineStatus(
            id = "CrrfEngine",
            name = EngineCatalog.lookupEngineName("CrrfEngine"),
            icon = "🔄",
            layer = PerceptualLayer.CONSCIOUS,
            metadata = emptyMap()
        ))

        // Its name is a fixed string rather than a catalog lookup.
        add(EngineStatus(
            id = "SpatialEngine",
            name = "HRTF 3D Spatial",
            icon = "🎧",
            layer = PerceptualLayer.CONSCIOUS,
            metadata = mapOf("model" to "ITD+ILD+Elevation")
        ))

        // Subliminal engine status
        if (config.subliminalIntensity > 0f) {
            // Shown only for a strictly positive intensity; zero or a negative value hides the
            // entry. The tier count is passed as string metadata.
            add(EngineStatus(
                id = "SubliminalEngine",
                name = EngineCatalog.lookupEngineName("SubliminalEngine"),
                icon = "🌫️",
                layer = PerceptualLayer.SUBLIMINAL,
                metadata = mapOf("tiers" to config.subliminalTierCount.toString())
            ))
        }

        // Motion Pattern
        if (config.motionPatternEnabled) {
            add(EngineStatus(
                id = "MotionPatternEngine",
                name = EngineCatalog.lookupEngineName("MotionPatternEngine"),
                icon = "🌀",
                layer = PerceptualLayer.CONSCIOUS,
                metadata = mapOf("circuitAware" to config.circuitAwareSpatial.toString())
            ))
        }

        // Phase-dependent engines
        if (config.dancingNineEnabled) {
            // For example, with a total of 100000 ms, 60000 ms gives progress 0.6, which is PEAK
            // and so "9D9". At 75000 ms the progress is 0.75, which is INTEGRATION and so "D9".
            val dnMode = if (phase == SessionPhase.PEAK) "9D9" else "D9"
            add(EngineStatus(
                id = "DancingNineEngine",
                name = EngineCatalog.lookupEngineName("DancingNineEngine"),
                icon = "🎵",
                layer = PerceptualLayer.DUAL,
                metadata = mapOf("mode" to dnMode)
            ))
        }

        // CarryingWaveEngine
        if (config.carryingWaveEnabled) {
            add(EngineStatus(
                id = "CarryingWaveEngine",
                name = EngineCatalog.lookupEngineName("CarryingWaveEngine"),
                icon = "🔁",
                layer = PerceptualLayer.SUBLIMINAL,
                metadata = emptyMap()
            ))
        }

        if (config.vbmEnabled) {
            add(EngineStatus(
                id = "VbmSequencer",
                name = EngineCatalog.lookupEngineName("VbmSequencer"),
                icon = "⚙️",
                layer = PerceptualLayer.SUBLIMINAL,
                metadata = mapOf("divineOrdering" to config.vbmDivineOrdering.toString())
            ))
        }

        if (config.murmurationEnabled) {
            add(EngineStatus(
                id = "MurmurationEngine",
                name = EngineCatalog.lookupEngineName("MurmurationEngine"),
                icon = "🌊",
                layer = PerceptualLayer.SUBLIMINAL,
                metadata = emptyMap()
            ))
        }

        // Any non-null mode adds the entry, and its metadata carries the enum constant's name.
        if (config.dualSyncMode != null) {
            add(EngineStatus(
                id = "DualSyncEngine",
                name = EngineCatalog.lookupEngineName("DualSyncEngine"),
                icon = "👥",
                layer = PerceptualLayer.CONSCIOUS,
                metadata = mapOf("mode" to (config.dualSyncMode?.name ?: "NONE"))
            ))
        }

        if (config.whisperProcessing) {
            add(EngineStatus(
                id = "WhisperProcessor",
                name = EngineCatalog.lookupEngineName("WhisperProcessor"),
                icon = "🤫",
                layer = PerceptualLayer.SUBLIMINAL,
                metadata = emptyMap()
            ))
        }

        // These two flags gate two entries. CloseUpWhisper needs only res, and its mode becomes
        // "duo" when fhd is also set. FragmentHarmonyDuo needs both. fhd without res adds neither
        // entry.
        val fhd = config.fragmentHarmonyDuoEnabled
        val res = config.resonanceTimingEnabled

        // CloseUpWhisper - shown when resonance timing active
        if (res) {
            val cuwMode = if (fhd) "duo" else "single"
            add(EngineStatus(
                id = "CloseUpWhisper",
                name = EngineCatalog.lookupEngineName("CloseUpWhisper"),
                icon = "🫧",
                layer = PerceptualLayer.DUAL,
                metadata = mapOf("mode" to cuwMode)
            ))
        }

        // FragmentHarmonyDuo - shown when both fragment duo and resonance timing active
        if (fhd && res) {
            add(EngineStatus(
                id = "FragmentHarmonyDuo",
                name = EngineCatalog.lookupEngineName("FragmentHarmonyDuo"),
                icon = "🎭",
                layer = PerceptualLayer.DUAL,
                metadata = emptyMap()
            ))
        }

        // ProminenceOscillation - shown when enabled
        if (config.prominenceOscillation) {
            // As with SpatialEngine, the name is a fixed string rather than a catalog lookup.
            add(EngineStatus(
                id = "ProminenceOscillation",
                name = "Prominence Oscillation",
                icon = "📈",
                layer = PerceptualLayer.DUAL,
                metadata = emptyMap()
            ))
        }

    }

    /** Returns the active [SessionPhase] for [currentMs] as a fraction of total duration. */
    fun getPhaseAt(currentMs: Long): SessionPhase {
        // Progress is the elapsed fraction of the total. A non-positive total forces 0 and
        // therefore OPENING. A negative currentMs also falls into OPENING, and any time at or
        // beyond the total maps to CLOSURE.
        val progress = if (totalDurationMs > 0) currentMs.toFloat() / totalDurationMs else 0f
        // Each boundary belongs to the later phase. With a 10000 ms total, 1999 ms gives 0.1999
        // and so OPENING, while 2000 ms gives exactly 0.2 and so RISING.
        return when {
            progress < 0.2f -> SessionPhase.OPENING
            progress < 0.5f -> SessionPhase.RISING
            progress < 0.7f -> SessionPhase.PEAK
            progress < 0.9f -> SessionPhase.INTEGRATION
            else -> SessionPhase.CLOSURE
        }
    }
}
