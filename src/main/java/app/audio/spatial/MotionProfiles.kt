/*
 * Turns profile IDs and free text into motion settings, and turns a profile plus a progress
 * fraction into a SpatialPosition built from an azimuth and elevation in degrees and a distance.
 * profileById reads a fixed table of nine profiles, and dominantTier scores text against the
 * keyword groups. computePosition clamps progress, reshapes it with the profile's curve, and then
 * feeds that value into a per-pattern formula, keeping no state between calls. All maps are built
 * once when the object initializes, and defaultProfiles reads profilesById, so it must stay
 * declared after it. Because associateBy keeps the last profile per pattern, RODIN_VORTEX there
 * maps to profile 9, not 7.
 */
package app.audio.spatial

import app.journey3.SpatialPosition
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Predefined motion profiles for common patterns
 */
object MotionProfiles {
    
    /**
     * Get motion profile by ID, falling back to profile 1
     */
    fun profileById(id: Int): MotionProfile {
        // Any ID without an entry, such as 0, -3 or 12, returns the HOVERING profile. The non-null
        // assertion holds only while key 1 stays in the table.
        return profilesById[id] ?: profilesById[1]!! // fallback to profile 1 (HOVERING)
    }
    
    /**
     * Motion profiles keyed by ID (1-9)
     */
    private val profilesById: Map<Int, MotionProfile> = mapOf(
        // 1 → HOVERING
        1 to MotionProfile(
            pattern = MotionPattern.HOVERING,
            curve = CurveType.SINUSOIDAL,
            durationS = 27f,
            azimuthStart = 0f,             // constant center
            azimuthEnd = 0f,               // no travel
            elevationStart = 0f,           // constant
            elevationEnd = 0f,             // no travel
            distanceStart = 1.0f,
            distanceEnd = 1.0f,            // constant distance
            intensity = 1.0f
        ),
        
        // 2 → BACK_TO_FRONT
        2 to MotionProfile(
            pattern = MotionPattern.BACK_TO_FRONT,
            curve = CurveType.SINUSOIDAL,
            durationS = 27f,
            azimuthStart = 180f,           // start behind
            azimuthEnd = 0f,               // approach front
            elevationStart = -5f,          // slightly low
            elevationEnd = 0f,             // center level
            distanceStart = 1.3f,          // start distant
            distanceEnd = 1.0f,
            intensity = 0.8f
        ),
        
        // 3 → LEFT_TO_RIGHT
        3 to MotionProfile(
            pattern = MotionPattern.LEFT_TO_RIGHT,
            curve = CurveType.EXPONENTIAL,
            durationS = 27f,
            azimuthStart = -90f,           // hard left
            azimuthEnd = 90f,              // hard right
            elevationStart = 0f,           // horizontal plane
            elevationEnd = 0f,             // maintain level
            distanceStart = 0.9f,
            distanceEnd = 0.9f,
            intensity = 1.2f
        ),
        
        // 4 → PENDULUM
        4 to MotionProfile(
            pattern = MotionPattern.PENDULUM,
            curve = CurveType.SINUSOIDAL,
            durationS = 27f,
            azimuthStart = -60f,           // left swing
            azimuthEnd = 60f,              // right swing
            elevationStart = -5f,
            elevationEnd = -5f,
            distanceStart = 1.4f,
            distanceEnd = 1.4f,
            intensity = 0.9f
        ),
        
        // 5 → FIGURE_EIGHT
        5 to MotionProfile(
            pattern = MotionPattern.FIGURE_EIGHT,
            curve = CurveType.SINUSOIDAL,
            durationS = 27f,
            azimuthStart = -90f,           // left wing of figure-8
            azimuthEnd = 90f,              // right wing
            elevationStart = -15f,
            elevationEnd = 15f,
            distanceStart = 1.1f,
            distanceEnd = 1.1f,            // maintain range
            intensity = 1.0f
        ),
        
        // 6 → SPIRALING
        6 to MotionProfile(
            pattern = MotionPattern.SPIRALING,
            curve = CurveType.LOGARITHMIC,
            durationS = 27f,
            azimuthStart = 0f,             // facing forward
            azimuthEnd = 360f,             // full rotation
            elevationStart = 20f,
            elevationEnd = 20f,
            distanceStart = 1.7f,
            distanceEnd = 0.8f,            // spiral inward
            intensity = 0.9f
        ),
        
        // 7 → RODIN_VORTEX
        7 to MotionProfile(
            pattern = MotionPattern.RODIN_VORTEX,
            curve = CurveType.CIRCULAR,
            durationS = 27f,
            azimuthStart = 0f,
            azimuthEnd = 360f,
            elevationStart = 25f,
            elevationEnd = 25f,
            distanceStart = 1.9f,
            distanceEnd = 1.9f,
            intensity = 1.0f
        ),
        
        // 8 → CIRCULAR_ORBIT
        8 to MotionProfile(
            pattern = MotionPattern.CIRCULAR_ORBIT,
            curve = CurveType.SINUSOIDAL,
            durationS = 27f,
            azimuthStart = 0f,
            azimuthEnd = 360f,
            elevationStart = 30f,
            elevationEnd = 30f,
            distanceStart = 2.0f,
            distanceEnd = 2.0f,
            intensity = 0.8f
        ),
        
        // 9 → RODIN_VORTEX
        9 to MotionProfile(
            pattern = MotionPattern.RODIN_VORTEX,
            curve = CurveType.CIRCULAR,
            durationS = 27f,
            azimuthStart = 180f,
            azimuthEnd = 0f,
            elevationStart = 0f,
            elevationEnd = -20f,
            distanceStart = 1.0f,
            distanceEnd = 0.7f,
            intensity = 1.0f
        )
    )
    
    /**
     * Keyword to pattern mapping
     */
    val keywordPatterns = mapOf(
        "forward" to MotionPattern.LEFT_TO_RIGHT,
        "backward" to MotionPattern.RIGHT_TO_LEFT,
        "expand" to MotionPattern.FROM_CENTER,
        "center" to MotionPattern.TOWARD_CENTER,
        "ground" to MotionPattern.TOWARD_CENTER,
        "safe" to MotionPattern.TOWARD_CENTER,
        "flow" to MotionPattern.FIGURE_EIGHT,
        "circle" to MotionPattern.CIRCULAR_ORBIT,
        "orbit" to MotionPattern.CIRCULAR_ORBIT,
        "witness" to MotionPattern.HOVERING,
        "observe" to MotionPattern.HOVERING,
        "transcend" to MotionPattern.SPIRALING,
        "dissolve" to MotionPattern.SPIRALING,
        "approach" to MotionPattern.BACK_TO_FRONT,
        "return" to MotionPattern.BACK_TO_FRONT,
        "scan" to MotionPattern.LEFT_TO_RIGHT,
        "spiral" to MotionPattern.SPIRALING,
        "cosmic" to MotionPattern.CIRCULAR_ORBIT,
        "infinite" to MotionPattern.RODIN_VORTEX,
        "pendulum" to MotionPattern.PENDULUM,
        "swing" to MotionPattern.PENDULUM
    )
    
    /**
     * Chakra number to keyword mapping (1-9)
     */
    val chakraKeywordGroups = mapOf(
        1 to listOf("safe", "ground", "protect", "secure", "stable", "foundation"),
        2 to listOf("feel", "love", "joy", "emotion", "heart", "warmth", "connect"),
        3 to listOf("think", "decide", "clarity", "focus", "sharp", "precise", "understand"),
        4 to listOf("belong", "social", "together", "respect", "community", "share"),
        5 to listOf("create", "imagine", "body", "flow", "sense", "embody", "alive"),
        6 to listOf("believe", "possible", "transform", "program", "choose", "perspective"),
        7 to listOf("wisdom", "ancient", "pattern", "evolve", "witness", "observe"),
        8 to listOf("cosmic", "universe", "transcend", "infinite", "dissolve", "one"),
        9 to listOf("fulcrum", "unity", "complete", "whole", "absolute", "source", "origin")
    )
    
    /** The chakra tier (1-9) whose keywords [text] holds most; the circuit of a user affirmation. */
    fun dominantTier(text: String): Int {
        // Lowercasing makes the match case-insensitive, so "Safe" and "SAFE" both count toward
        // tier 1.
        val lower = text.lowercase()
        val hits = chakraKeywordGroups.mapValues { (_, words) ->
            words.count { lower.contains(it) }
        }.filter { it.value > 0 }
        // Tiers with no hits are dropped, so empty or unmatched text falls back to 1. On a tie,
        // maxByOrNull keeps the first maximum in insertion order, so the lower tier wins. For
        // example, "safe flow" scores tiers 1 and 5 once each and returns 1.
        return hits.maxByOrNull { it.value }?.key ?: 1
    }

    /**
     * Default motion profiles per pattern: the ID profiles keyed by their pattern,
     * overridden by dedicated entries
     */
    private val defaultProfiles = profilesById.values.associateBy { it.pattern } + mapOf(
        MotionPattern.STATIC to MotionProfile(
            pattern = MotionPattern.STATIC,
            curve = CurveType.LINEAR,
            durationS = 27f,
            breathingEnabled = false,
            intensity = 0f
        ),
        
        MotionPattern.TOWARD_CENTER to MotionProfile(
            pattern = MotionPattern.TOWARD_CENTER,
            curve = CurveType.EASE_IN_OUT,
            durationS = 27f,
            azimuthStart = 90f,     // Right side
            azimuthEnd = 0f,        // Center
            distanceStart = 1.4f,   // Far
            distanceEnd = 0.9f,     // Close
            intensity = 0.8f
        ),
        
        MotionPattern.FROM_CENTER to MotionProfile(
            pattern = MotionPattern.FROM_CENTER,
            curve = CurveType.EASE_IN_OUT,
            durationS = 27f,
            azimuthStart = 0f,      // Center
            azimuthEnd = 90f,       // Right side
            distanceStart = 0.8f,   // Close
            distanceEnd = 1.6f,     // Far
            intensity = 0.9f
        ),
        
        MotionPattern.RIGHT_TO_LEFT to MotionProfile(
            pattern = MotionPattern.RIGHT_TO_LEFT,
            curve = CurveType.EXPONENTIAL,
            durationS = 27f,
            azimuthStart = 90f,     // Right
            azimuthEnd = -90f,      // Left
            distanceStart = 0.9f,
            distanceEnd = 0.9f,
            intensity = 1.2f
        )
    )
    
    /**
     * Calculate position at given progress along a motion profile
     */
    fun computePosition(profile: MotionProfile, progress: Float): SpatialPosition {
        // Progress outside 0..1 is pinned to the nearest end, so every curve below sees t in [0,
        // 1] and the sqrt in CIRCULAR never gets a negative argument.
        val t = progress.coerceIn(0f, 1f)
        
        // Apply curve interpolation
        val curvedT = when (profile.curve) {
            CurveType.LINEAR -> t
            // Shifting t by 0.5 maps it onto the rising half of a sine wave. t = 0 gives 0, t =
            // 0.5 gives 0.5 and t = 1 gives 1, with slow ends and a fast middle. The clamp absorbs
            // float rounding at the ends.
            CurveType.SINUSOIDAL -> (sin((t - 0.5f) * PI.toFloat()) * 0.5f + 0.5f).coerceIn(0f, 1f)
            CurveType.EASE_IN_OUT -> {
                // The two halves meet at 0.5 when t = 0.5. For example, t = 0.25 gives 0.125.
                if (t < 0.5f) 2f * t * t
                else {
                    val f = -2f * t + 2f
                    // Mirrors the first half. For example, t = 0.75 gives f = 0.5 and a result of
                    // 0.875.
                    1f - f * f / 2f
                }
            }
            // The formula alone would give 2^-10 (about 0.001) at t = 0, so 0 is special-cased to
            // start exactly at zero. t = 0.5 gives 0.03125 and t = 0.9 gives 0.5, so almost all
            // travel happens near the end.
            CurveType.EXPONENTIAL -> if (t == 0f) 0f else if (t == 1f) 1f else 2f.pow((t - 1f) * 10f)
            // This is log2(1 + t), which already gives 0 at t = 0 and 1 at t = 1. It rises fast
            // early: t = 0.5 gives about 0.585.
            CurveType.LOGARITHMIC -> if (t == 0f) 0f else (ln(t + 1f) / ln(2f))
            // A quarter-circle ease-in. t = 0.5 gives about 0.134 and t = 1 gives 1.
            CurveType.CIRCULAR -> 1f - sqrt(1f - t * t)
            CurveType.BEZIER -> {
                // Cubic Bézier with control values 0, 0.25, 0.25, 1
                val u = 1f - t
                // u3 holds 3u, so the next line expands the Bernstein terms 3u²t and 3ut² without
                // separate constants.
                val u3 = u * 3f
                // The first term is always zero because its control value is 0. At t = 0.5 the
                // terms are 0.09375, 0.09375 and 0.125, for a total of 0.3125.
                u * u * u * 0f + u * u3 * t * 0.25f + u3 * t * t * 0.25f + t * t * t * 1f
            }
        }
        
        // Calculate base position based on pattern
        var azimuth: Float
        // These are declared without initial values. Every branch of the when below must assign
        // all three, or the return will not compile.
        var elevation: Float
        var distance: Float
        
        when (profile.pattern) {
            // Azimuth and elevation shrink from their start values, scaled by intensity, down to
            // 0. Distance ends at exactly 1.0 whatever distanceEnd holds. With the default entry,
            // azimuth starts at 90 × 0.8 = 72°, and distance is 1.2 at curvedT 0.5.
            MotionPattern.TOWARD_CENTER -> {
                azimuth = profile.azimuthStart * (1f - curvedT) * profile.intensity // → 0°
                elevation = profile.elevationStart * (1f - curvedT) * profile.intensity // → 0°
                distance = (1f - profile.distanceStart) * curvedT + profile.distanceStart // → 1.0
            }
            // Always starts at azimuth 0 and distance 1.0, ignoring the start fields. With the
            // default entry it ends at 90 × 0.9 = 81° and distance 1.6.
            MotionPattern.FROM_CENTER -> {
                azimuth = profile.azimuthEnd * curvedT * profile.intensity
                elevation = profile.elevationEnd * curvedT * profile.intensity
                distance = (profile.distanceEnd - 1f) * curvedT + 1f
            }
            // The number of revolutions is 0.06 × durationS × intensity. For profile 8 that is
            // 0.06 × 27 × 0.8 = 1.296 turns, or about 466.56° of azimuth, which wraps to about
            // 106.56°. azimuthEnd is not read.
            MotionPattern.CIRCULAR_ORBIT -> {
                // Orbit at 0.06 revolutions per second over the profile duration
                val angle = (2 * PI).toFloat() * curvedT * (0.06f.coerceIn(0.04f, 0.08f) * profile.durationS) * profile.intensity
                val direction = if (profile.orbitalDirection == OrbitalDirection.CLOCKWISE) 1f else -1f
                // Kotlin's % keeps the sign of the dividend, so counterclockwise orbits give
                // azimuths in (-360, 0].
                azimuth = (direction * angle * 180f / PI.toFloat() + profile.azimuthStart) % 360f
                
                // Apply breathing effect
                val breathDistance = if (profile.breathingEnabled) sin(curvedT * (4 * PI).toFloat()) * 0.2f else 0f
                // Over one run, distance makes two full sine cycles of ±0.2 and elevation makes
                // 1.5 cycles of ±breathingAmplitude. For profile 8 that gives distance 2.0 ± 0.2
                // and elevation 30 ± 10°.
                val breathElevation = if (profile.breathingEnabled) sin(curvedT * (3 * PI).toFloat()) * profile.breathingAmplitude else 0f
                elevation = profile.elevationStart + breathElevation
                distance = profile.distanceStart + breathDistance
            }
            MotionPattern.FIGURE_EIGHT -> {
                // Figure-8 movement: azimuth follows sin(t), elevation sin(2t)
                azimuth = (profile.azimuthEnd - profile.azimuthStart) / 2f * sin((2 * PI).toFloat() * curvedT) * profile.intensity +
                    (profile.azimuthStart + profile.azimuthEnd) / 2f
                // Elevation runs at twice the azimuth frequency, which traces the figure eight.
                // Both oscillate about the midpoint of their ranges with half-range amplitude. The
                // path starts and ends at the centre. For profile 5 at curvedT 0.25, azimuth is
                // 90° and elevation is 0°.
                elevation = (profile.elevationEnd - profile.elevationStart) / 2f * sin(curvedT * (4 * PI).toFloat()) * profile.intensity +
                    (profile.elevationStart + profile.elevationEnd) / 2f
                distance = profile.distanceStart
            }
            MotionPattern.LEFT_TO_RIGHT -> {
                // Intensity scales only the azimuth travel. For profile 3, the 180° range becomes
                // 216°, so azimuth runs from -90° to 126°. Elevation and distance move exactly
                // from start to end.
                azimuth = (profile.azimuthEnd - profile.azimuthStart) * curvedT * profile.intensity + profile.azimuthStart
                elevation = (profile.elevationEnd - profile.elevationStart) * curvedT + profile.elevationStart
                distance = (profile.distanceEnd - profile.distanceStart) * curvedT + profile.distanceStart
            }
            MotionPattern.RIGHT_TO_LEFT -> {
                // Each value starts at its End field and moves toward its Start field. Only the
                // azimuth travel is scaled by intensity.
                azimuth = profile.azimuthEnd - (profile.azimuthEnd - profile.azimuthStart) * curvedT * profile.intensity // Reverse direction
                elevation = profile.elevationEnd - (profile.elevationEnd - profile.elevationStart) * curvedT
                distance = profile.distanceEnd - (profile.distanceEnd - profile.distanceStart) * curvedT
            }
            MotionPattern.BACK_TO_FRONT -> {
                // Azimuth is fixed to run from 180° × intensity down to 0, ignoring azimuthStart
                // and azimuthEnd. For profile 2 it starts at 144°, while elevation goes from -5°
                // to 0° and distance from 1.3 to 1.0.
                azimuth = (1f - curvedT) * 180f * profile.intensity // Behind → front
                elevation = (profile.elevationEnd - profile.elevationStart) * curvedT + profile.elevationStart
                distance = (profile.distanceEnd - profile.distanceStart) * curvedT + profile.distanceStart
            }
            MotionPattern.SPIRALING -> {
                // The whole product is taken mod 360 because * and % share precedence and group
                // left to right. For profile 6 the azimuth covers 3 × 0.9 = 2.7 turns and ends at
                // 252°.
                azimuth = (2 * PI).toFloat() * curvedT * 3f * profile.intensity * 180f / PI.toFloat() % 360f // Triple rotation
                elevation = profile.elevationStart
                // With the LOGARITHMIC curve, most of the inward travel happens early: at t = 0.5,
                // curvedT is about 0.585 and distance is about 1.17.
                distance = (profile.distanceEnd - profile.distanceStart) * curvedT + profile.distanceStart
            }
            MotionPattern.HOVERING -> {
                // This is a small jitter around the start values: ±2° of azimuth over 2.5 cycles
                // and ±1° of elevation over 3.5 cycles, both scaled by intensity. Elevation starts
                // at +1° and ends at -1° from elevationStart.
                val x = sin((5 * PI).toFloat() * curvedT) * 2.0f * profile.intensity
                val y = cos(curvedT * (7 * PI).toFloat()) * 1.0f * profile.intensity
                azimuth = profile.azimuthStart + x
                elevation = profile.elevationStart + y
                distance = profile.distanceStart
            }
            // One full swing whose amplitude shrinks linearly to 70% by the end. For profile 4 the
            // amplitude is 54°, giving about 49.95° at curvedT 0.25 and -41.85° at 0.75.
            MotionPattern.PENDULUM -> {
                // Damped swing around the middle of the azimuth range
                azimuth = (profile.azimuthEnd - profile.azimuthStart) / 2f * sin(curvedT * (2 * PI).toFloat()) * (1f - curvedT * 0.3f) * profile.intensity +
                    (profile.azimuthStart + profile.azimuthEnd) / 2f
                elevation = profile.elevationStart
                distance = profile.distanceStart
            }
            MotionPattern.RODIN_VORTEX -> {
                // Torus knot: 3 turns around the axis, 2 through the tube
                val theta = curvedT * (2 * PI).toFloat() * profile.intensity
                val twoTheta = 2f * theta
                // The tube radius stays within [1, 2].
                val radius = cos(twoTheta) * 0.5f + 1.5f
                val threeTheta = theta * 3f
                val x = cos(threeTheta) * radius
                val y = radius * sin(threeTheta)
                val z = sin(twoTheta) * 0.5f
                // atan2 already returns (-180, 180], so % 360 leaves the value unchanged. The
                // azimuth follows 3θ, giving three turns per loop.
                azimuth = atan2(y, x) * 180f / PI.toFloat() % 360f
                // |z| ≤ 0.5, so the asin argument stays within ±1/3, the pitch within about
                // ±19.47°, and the clamp never changes the value.
                val pitch = (asin(z / 1.5f) * 180f / PI.toFloat()).coerceIn(-90f, 90f)
                val normalizedRadius = sqrt(x * x + y * y + z * z) / 1.5f
                elevation = pitch * 0.5f + profile.elevationStart
                // Distance swings about ±0.1 around distanceStart. At θ = 0 the radius is 2, the
                // normalized radius is about 1.333, and distance is +0.1. Only elevationStart and
                // distanceStart are read from the profile here.
                distance = (normalizedRadius - 1f) * 0.3f + profile.distanceStart
            }
            MotionPattern.STATIC -> {
                // Holds the start values for the whole run. The default STATIC entry gives azimuth
                // 0, elevation 0 and distance 1.0.
                azimuth = profile.azimuthStart
                elevation = profile.elevationStart
                distance = profile.distanceStart
            }
        }
        
        // Azimuth is wrapped only in some branches, so callers can receive negative values, such
        // as -90° at the start of profile 3, or values above 180°.
        return SpatialPosition(azimuth, elevation, distance)
    }
}
