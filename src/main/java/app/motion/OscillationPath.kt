package app.motion

import kotlin.math.PI
import kotlin.math.sin

/**
 * The path a journey's mix position swings along: a sine of [amplitude] around the centre with
 * one swing per CRRF cycle ([periodS]); CaptureSession maps -amplitude..amplitude onto the 3D
 * view's 0..1.
 */
class OscillationPath(val amplitude: Float = 6.5f, val periodS: Float = 27f)

/** The position at [seconds] into the journey. */
fun OscillationPath.sampleAt(seconds: Float): Float = amplitude * sin(2 * PI.toFloat() * seconds / periodS)
