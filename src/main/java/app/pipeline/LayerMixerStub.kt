/*
 * Implements AudioEngine without producing sound. Most overrides have empty bodies. applyFade and
 * applyEffect record the last intensity per key in layerLevels and layerVolumes, setListener
 * records mode, and getState defers to the optional stateProvider. The layer and diagnostic
 * methods that are not overrides all throw UnsupportedOperationException. No call order is needed,
 * because state only builds up in the two maps and the mode field.
 */
package app.pipeline

import app.journey3.AmbientLayer
import app.journey3.AudioEngine
import app.journey3.GenerationMode
import app.journey3.ReferenceVoice
import app.journey3.RenderMetrics

/**
 * Placeholder [AudioEngine].
 *
 * Records layer levels and volumes and ignores most calls. Operations that only
 * StreamingJourneyPlayer can handle throw [UnsupportedOperationException].
 */
class LayerMixerStub : AudioEngine {

    /**
     * Not part of AudioEngine, so it can only be called through a LayerMixerStub reference, and
     * every such call throws.
     */
    fun exportDiagnosticLog(): String {
        throw UnsupportedOperationException("exportDiagnosticLog must be implemented by StreamingJourneyPlayer directly")
    }

    fun soloLayer(layer: String) {
        throw UnsupportedOperationException("soloLayer must be implemented by StreamingJourneyPlayer directly")
    }

    /**
     * Stores intensity unchanged under its AmbientLayer key, and a repeat call replaces the value.
     * For example, 0.2f then 0.8f for one layer leaves 0.8f.
     */
    override fun applyFade(fadeType: AmbientLayer, intensity: Float) {
        layerLevels[fadeType] = intensity
    }

    override fun mute() {
    }

    override fun unmute() {
    }

    override fun setListener(listener: GenerationMode) {
        this.mode = listener
    }

    fun muteLayer(layer: String, muted: Boolean) {
        throw UnsupportedOperationException("muteLayer must be implemented by StreamingJourneyPlayer directly")
    }

    /**
     * Follows the same last-write-wins rule as applyFade, but is keyed by ReferenceVoice into
     * layerVolumes.
     */
    override fun applyEffect(layer: ReferenceVoice, intensity: Float) {
        layerVolumes[layer] = intensity
    }

    override fun release2() {
    }

    // PlaybackControl: the stub plays nothing, so the transport calls are ignored like start and resume.
    override fun getName(): String = "LayerMixerStub"
    override fun stop() {}
    override fun pause() {}
    override fun seekTo(position: Float, duration: Long) {}
    override fun setTitle(title: String?) {}
    override fun setSource(source: String?, playWhenReady: Boolean) {}

    fun unsoloAll() {
        throw UnsupportedOperationException("unsoloAll must be implemented by StreamingJourneyPlayer directly")
    }

    override fun setVolume(progress: Float) {
        progress.coerceIn(0.0f, 1.0f)
    }

    override fun start() {
    }

    override fun resume() {
    }

    fun unmuteAll() {
        throw UnsupportedOperationException("unmuteAll must be implemented by StreamingJourneyPlayer directly")
    }

    override fun flush() {
    }

    override fun reset() {
    }

    override fun fadeOut() {
    }

    fun boostSubliminal(intensity: Float, durationMs: Long) {
        throw UnsupportedOperationException("boostSubliminal must be implemented by StreamingJourneyPlayer directly")
    }

    override fun setPitch(speed: Float) {
        speed.coerceIn(0.5f, 3.0f)
    }

    override fun fadeIn() {
    }

    /**
     * Stays AUTO until setListener assigns another GenerationMode.
     */
    var mode: GenerationMode = GenerationMode.AUTO
    val layerVolumes = mutableMapOf<ReferenceVoice, Float>()
    val layerLevels = mutableMapOf<AmbientLayer, Float>()
    var stateProvider: (() -> RenderMetrics)? = null

    override fun prepare() {
    }

    override fun getState(): RenderMetrics {
        // With no provider set, returns a newly constructed default RenderMetrics on each call.
        return stateProvider?.invoke() ?: RenderMetrics()
    }
}
