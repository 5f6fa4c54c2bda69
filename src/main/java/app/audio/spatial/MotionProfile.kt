package app.audio.spatial

/**
 * Spatial motion profile: pattern, curve and start/end coordinates
 */
data class MotionProfile(
    val pattern: MotionPattern,
    val curve: CurveType = CurveType.SINUSOIDAL,
    val durationS: Float = 27f,           // Default 27 second cycle
    val azimuthStart: Float = 0f,         // Starting azimuth in degrees
    val azimuthEnd: Float = 0f,           // Ending azimuth in degrees
    val elevationStart: Float = 0f,       // Starting elevation in degrees
    val elevationEnd: Float = 0f,         // Ending elevation in degrees
    val distanceStart: Float = 1.0f,      // Starting distance
    val distanceEnd: Float = 1.0f,        // Ending distance
    val orbitalDirection: OrbitalDirection = OrbitalDirection.CLOCKWISE,
    val breathingEnabled: Boolean = true,  // Apply subtle breathing motion
    val breathingAmplitude: Float = 10f,  // Breathing amplitude in degrees
    val intensity: Float = 1f             // Movement intensity
)
