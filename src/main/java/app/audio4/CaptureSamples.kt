package app.audio4

import app.pipeline.NuggetStreamEntry

/**
 * One decoded nugget as NuggetStream plays it: its entry and both tracks as interleaved stereo
 * shorts. [frameCount] counts the conscious track's frames.
 */
class CaptureSamples(
    val source: NuggetStreamEntry,
    val consciousSamples: ShortArray,
    val subliminalSamples: ShortArray,
    val frameCount: Int,
)
