/*
 * Snapshot of audio render health: timing, buffer underruns, HRTF convolution cost, heap use,
 * active voices and layers, and HRTF state.
 */
package app.journey3

/**
 * vbmPosition defaults to 1, while the other counters default to 0.
 */
data class RenderMetrics(
    val avgRenderTimeMs:       Float = 0f,
    val maxRenderTimeMs:       Float = 0f,
    val bufferUnderruns:       Int   = 0,
    val hrtfConvolutionTimeMs: Float = 0f,
    val heapUsageMb:           Float = 0f,
    val activeVoiceCount:      Int   = 0,
    val activeLayerCount:      Int   = 0,
    val vbmPosition:           Int   = 1,
    val crrfCycleIndex:        Int   = 0,
    val measuredHrtfActive:    Boolean = false,
    val hrtfMode:              GenerationMode = GenerationMode.AUTO
)
