package app.audio.spatial

import app.journey3.DeviceTier

/**
 * The echo switches a new NuggetRenderer is made with: a plan sets them (setLongEchoEnabled) just before its renderer
 * is built, and the renderer keeps the [EchoExperimentsFlag] it was handed.
 */
object EchoTuning {
    @Volatile
    private var settings = EchoExperimentsFlag(false, false)

    /** A carrying-wave plan turns the harmonic echo on; its HRTF travel arc needs the HIGH tier's measured HRTF. */
    fun setLongEchoEnabled(tier: DeviceTier, enabled: Boolean) {
        settings = EchoExperimentsFlag(enabled, enabled && tier == DeviceTier.HIGH)
    }

    fun createSettings(): EchoExperimentsFlag = settings
}
