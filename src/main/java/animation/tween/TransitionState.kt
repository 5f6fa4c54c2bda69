package animation.tween

import animation.FrameRenderer

/**
 * Tracks the progress of an A-to-B transition between two animation frame renderers.
 *
 * Holds references to the outgoing ([from]) and incoming ([to]) renderers.
 */
class TransitionState {
    /** Outgoing frame renderer (the one being transitioned FROM). */
    var from: FrameRenderer? = null

    /** Incoming frame renderer (the one being transitioned TO). */
    var to: FrameRenderer? = null

    /** True once the transition has been started (from/to renderers locked in). */
    var started: Boolean = false

    var startTime: Float = 0f

    var elapsed: Float = 0f

    var startAmplitudes: FloatArray? = null

    var endAmplitudes: FloatArray? = null

    var startColors: FloatArray? = null

    var endColors: FloatArray? = null

    /**
     * Reset for a new transition.
     *
     * @param from    The renderer transitioning FROM.
     * @param to      The renderer transitioning TO.
     */
    fun reset(from: FrameRenderer, to: FrameRenderer?) {
        this.from = from
        this.to = to
        started = true
        startTime = 0f
        elapsed = 0f
        startAmplitudes = null
        endAmplitudes = null
        startColors = null
        endColors = null
    }
}
