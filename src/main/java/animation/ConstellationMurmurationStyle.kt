/*
 * Drives particle positions each frame in one of two modes, picked by `variant`, from audio
 * features and the voice layout. The private constructor pairs each variant with its `data`: a
 * `MotionPattern` for constellation (0), or a reusable 64-cell grid for murmuration. `update`
 * reads `velocityX`/`velocityY` as each particle's home target and keeps its per-frame velocity in
 * `baseWidth`/`baseHeight`. It then advances `x`/`y` by velocity times `dt` and clamps them to
 * 0.01..0.99. Both modes add `AudioUtils.computeVolumeGain` to the horizontal velocity only.
 */
package animation

import androidx.compose.animation.a_2
import app.audio4.TextBuilders
import app.affirmation.core.CommonUtils
import app.error.InvalidMessageException
import ui.particles.MotionPattern
import ui.particles.ParticleKind
import ui.particles.ParticleLayout
import java.io.Serializable
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Visualization style with two variants: Constellation and Murmuration.
 *
 * **Constellation Variant**:
 * Particles orbit their home positions while the whole layout breathes in and out.
 * - Orbital radius is modulated by level, structural particles use tighter orbits
 * - One of six orbit shapes, chosen by the [MotionPattern] ordinal
 * - Voice particles blend toward their speaker anchor positions based on playback progress
 * - Physics uses spring-damping for smooth motion
 *
 * **Murmuration Variant**:
 * Flocking behavior using Boids-like simulation on an 8×8 grid.
 * - Separation rule: avoid nearby neighbors
 * - Alignment rule: match velocity of nearby neighbors
 * - Cohesion rule: move toward center of nearby neighbors
 * - Voice particles seek the nearest speaker anchor, others return to their home position
 * - Particles near the edges are pushed back inwards and clamped to the unit square
 */
class ConstellationMurmurationStyle private constructor(val variant: Int, val data: Serializable) : FrameRenderer {

    /** Primary constellation constructor — shape determines the orbit geometry. */
    constructor(orbitShape: MotionPattern) : this(0, orbitShape)

    /** Default murmuration constructor — grid is managed internally. */
    constructor() : this(1, Array(8 * 8) { mutableListOf<Int>() })

    /**
     * Variant 0 is labelled Constellation, and every other value Murmuration, matching the
     * dispatch in `update`.
     */
    override fun getLabel(): String = when (variant) {
        0 -> "Constellation"
        else -> "Murmuration"
    }

    /**
     * Only variant 0 runs the orbit branch; any other value is treated as murmuration and expects
     * `data` to be the grid.
     */
    override fun update(field: ParticleLayout, f: Float, zcr: Float, bright: Float, rms: Float, dt: Float, q: Int, spatial: VoiceSpatialContext) {
        when (variant) {
            0 -> {
                // `breathe` stays within 0.93..1.07 and scales each target's distance from the
                // centre, so the whole layout swells and shrinks with `zcr`.
                val breathe = 1.0f + sin(zcr * 2 * PI.toFloat()) * 0.07f
                // `spin` stays within 0.9..1.1 and scales how far `f` advances the orbit phase.
                val spin = 1.0f + sin(bright * 2 * PI.toFloat()) * 0.1f
                for (s in field.particles) {
                    s.pushSample()
                    // The id offset staggers particles around their orbits so they do not move in
                    // lockstep.
                    val ox = s.id * 0.1f + f * 2 * PI.toFloat() * spin
                    // Structural and other particles differ only in the last argument, 0.02
                    // against 0.04.
                    val radBase = if (s.owner == ParticleKind.STRUCTURAL) {
                        a_2.a(rms, 0.5f, 0.5f, 0.02f)
                    } else {
                        a_2.a(rms, 0.5f, 0.5f, 0.04f)
                    }
                    val shape = data as MotionPattern
                    // An ordinal above 5 has no shape and throws `InvalidMessageException`.
                    val (osx, osy) = when (shape.ordinal) {
                        0 -> Pair(cos(ox) * radBase, sin(ox) * radBase)
                        // The horizontal radius is doubled, giving an ellipse twice as wide as it
                        // is tall.
                        1 -> Pair(cos(ox) * radBase * 2f, sin(ox) * radBase)
                        // Using twice the phase horizontally traces a figure-eight.
                        2 -> Pair(sin(ox * 2f) * radBase, sin(ox) * radBase)
                        3 -> {
                            // The radius grows linearly through each turn, from `radBase` up to
                            // 1.3 × `radBase`. For example, a phase remainder of π gives 1.15 ×
                            // `radBase`.
                            val radClover = ((ox % (2 * PI.toFloat())) * 0.3f / (2 * PI.toFloat()) + 1f) * radBase
                            Pair(cos(ox) * radClover, sin(ox) * radClover)
                        }
                        4 -> {
                            // |cos 3θ| peaks six times per turn, so the orbit has six petals that
                            // touch the centre between them.
                            val radStar = abs(cos(ox * 3)) * radBase
                            Pair(cos(ox) * radStar, sin(ox) * radStar)
                        }
                        5 -> {
                            // Only the signs of cos and sin are kept, so the offset jumps between
                            // the four corners of a square.
                            val sq_x = if (cos(ox) >= 0f) 1.0f else -1.0f
                            val sq_y = if (sin(ox) >= 0f) 1.0f else -1.0f
                            Pair(sq_x * radBase, sq_y * radBase)
                        }
                        else -> throw InvalidMessageException()
                    }
                    var tx = s.velocityX
                    var ty = s.velocityY
                    // Only non-structural particles whose label matches a voice (the first match
                    // found) are pulled toward that voice's anchor.
                    if (s.owner != ParticleKind.STRUCTURAL && spatial.voices.isNotEmpty()) {
                        val anchor = spatial.voices.find { it.voiceLabel == s.label }
                        if (anchor != null) {
                            // With a zero or negative total duration, progress is 0 and no
                            // blending happens.
                            val prog = if (spatial.totalDurationMs > 0)
                                CommonUtils.coerceFloat(spatial.positionMs.toFloat() / spatial.totalDurationMs, 0f, 1f) else 0f
                            // Schedule: blend is 0 until 20% progress, rises to 0.3 by 50% and to
                            // 0.6 by 70%, then holds 0.6. After 90% it falls to 0.2 at the end.
                            // For example, progress 0.35 gives 0.15.
                            val t = when {
                                prog < 0.2f -> 0f
                                prog < 0.5f -> (prog - 0.2f) / 0.3f * 0.3f
                                prog < 0.7f -> 0.3f + (prog - 0.5f) / 0.2f * 0.3f
                                prog < 0.9f -> 0.6f
                                else -> 0.6f - (prog - 0.9f) / 0.1f * 0.4f
                            }
                            val blend = CommonUtils.coerceFloat(t, 0f, 0.6f)
                            tx = TextBuilders.mapLinear(anchor.positionX, tx, blend, tx)
                            ty = TextBuilders.mapLinear(anchor.positionY, ty, blend, ty)
                        }
                    }
                    val finalTx = (tx - 0.5f) * breathe + 0.5f + osx
                    val finalTy = (ty - 0.5f) * breathe + 0.5f + osy
                    val r = if (s.owner == ParticleKind.STRUCTURAL) 4f else 2.5f
                    // Structural particles use a factor of 4 and others 2.5. The previous velocity
                    // is decayed by 0.95 before it is passed in.
                    s.baseWidth = a_2.B(finalTx - s.x, r, dt, s.baseWidth * 0.95f)
                    s.baseHeight = a_2.B(finalTy - s.y, r, dt, s.baseHeight * 0.95f)
                    s.baseWidth += AudioUtils.computeVolumeGain(spatial, dt)
                    s.x += s.baseWidth * dt
                    s.y += s.baseHeight * dt
                    s.x = CommonUtils.coerceFloat(s.x, 0.01f, 0.99f)
                    s.y = CommonUtils.coerceFloat(s.y, 0.01f, 0.99f)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val grid = data as Array<MutableList<Int>>
                // The grid lives on the instance across frames, so its cells must be emptied
                // before they are refilled.
                grid.forEach { it.clear() }
                val particles = field.particles
                for (s in particles) {
                    // The cell is floor(x × 8) clamped to 0..7; for example, x = 0.99 goes to cell
                    // 7.
                    val cx = CommonUtils.coerceInt((s.x * 8).toInt(), 0, 8 - 1)
                    val cy = CommonUtils.coerceInt((s.y * 8).toInt(), 0, 8 - 1)
                    if (cx in 0 until 8 && cy in 0 until 8) grid[cy * 8 + cx].add(s.id)
                }
                // `speed` stays within 0.85..1.15 and only scales the speed cap applied later.
                val speed = 1.0f + sin(f * 2 * PI.toFloat()) * 0.15f
                val maxSep = 0.03f
                val maxAlign = 0.06f
                val maxCoh = 0.08f
                val wSep = 3.0f
                val wAlign = 1.5f
                // The cohesion weight swings between 0.5 and 1.5 with `zcr`.
                val wCoh = 1.0f + sin(zcr * 2 * PI.toFloat()) * 0.5f
                // `bright` sets the direction of a constant drift of magnitude 0.02.
                val wDrift = bright * 2 * PI.toFloat()
                val dx = cos(wDrift) * 0.02f
                val dy = sin(wDrift) * 0.02f
                for (s in particles) {
                    s.pushSample()
                    val cx = CommonUtils.coerceInt((s.x * 8).toInt(), 0, 8 - 1)
                    val cy = CommonUtils.coerceInt((s.y * 8).toInt(), 0, 8 - 1)
                    var sepX = 0f
                    var sepY = 0f
                    var sepCount = 0
                    var alignX = 0f
                    var alignY = 0f
                    var alignCount = 0
                    var cohX = 0f
                    var cohY = 0f
                    var cohCount = 0
                    // Cells are 0.125 wide and the largest radius is 0.08, so every neighbour in
                    // range lies in the 3×3 block around the particle's cell.
                    for (dXcell in -1..1) {
                        for (dYcell in -1..1) {
                            val nx = cx + dXcell
                            val ny = cy + dYcell
                            if (nx < 0 || nx >= 8 || ny < 0 || ny >= 8) continue
                            for (oid in grid[ny * 8 + nx]) {
                                if (oid == s.id) continue
                                // This lookup requires each particle's id to equal its index in
                                // `field.particles`.
                                val o = particles[oid]
                                val distX = o.x - s.x
                                val distY = o.y - s.y
                                val dist = sqrt(distX * distX + distY * distY)
                                // The lower bound skips coincident particles, whose unit vector
                                // would divide by nearly zero.
                                if (dist < maxSep && dist > 0.001f) {
                                    sepX -= distX / dist
                                    sepY -= distY / dist
                                    sepCount++
                                }
                                if (dist < maxAlign) {
                                    // Neighbours already processed in this loop contribute their
                                    // velocities as updated in this frame.
                                    alignX += o.baseWidth
                                    alignY += o.baseHeight
                                    alignCount++
                                }
                                if (dist < maxCoh) {
                                    cohX += o.x
                                    cohY += o.y
                                    cohCount++
                                }
                            }
                        }
                    }
                    if (sepCount > 0) {
                        sepX /= sepCount.toFloat()
                        sepY /= sepCount.toFloat()
                    }
                    if (alignCount > 0) {
                        alignX /= alignCount.toFloat()
                        alignY /= alignCount.toFloat()
                    }
                    if (cohCount > 0) {
                        // Cohesion becomes the offset from the particle to its neighbours'
                        // centroid.
                        cohX = cohX / cohCount.toFloat() - s.x
                        cohY = cohY / cohCount.toFloat() - s.y
                    }
                    val r1 = wSep
                    val r2 = wAlign
                    val r3 = wCoh
                    // The three rules are applied in order (separation, alignment, cohesion), each
                    // taking the previous result as its input.
                    s.baseWidth = a_2.B(sepX, r1, dt, s.baseWidth)
                    s.baseHeight = a_2.B(sepY, r1, dt, s.baseHeight)
                    s.baseWidth = a_2.B(alignX, r2, dt, s.baseWidth)
                    s.baseHeight = a_2.B(alignY, r2, dt, s.baseHeight)
                    s.baseWidth = a_2.B(cohX, r3, dt, s.baseWidth)
                    s.baseHeight = a_2.B(cohY, r3, dt, s.baseHeight)
                    s.baseWidth += dx * dt
                    s.baseHeight += dy * dt

                    // Voice particles steer toward the nearest voice anchor, the rest back to their home position
                    val voiceAnchors = spatial.voices
                    val (ttx, tty) = if (s.owner == ParticleKind.VOICE && voiceAnchors.isNotEmpty()) {
                        // `minByOrNull` returns null only for an empty list, which the
                        // `isNotEmpty` check excludes. Candidates are compared by squared
                        // distance.
                        val best = voiceAnchors.minByOrNull { v ->
                            val dx = v.positionX - s.x
                            val dy = v.positionY - s.y
                            dx * dx + dy * dy
                        }!!
                        // Voice particles are pulled at 0.7 × their offset, harder than the 0.5
                        // used for the return home.
                        Pair((best.positionX - s.x) * 0.7f, (best.positionY - s.y) * 0.7f)
                    } else {
                        Pair((s.velocityX - s.x) * 0.5f, (s.velocityY - s.y) * 0.5f)
                    }
                    s.baseWidth = ttx * dt + s.baseWidth
                    s.baseHeight = tty * dt + s.baseHeight

                    // The cap ranges from 0.1275 to 0.1725 as `speed` varies.
                    val finalMaxSpeed = 0.15f * speed
                    val mag = sqrt(s.baseWidth * s.baseWidth + s.baseHeight * s.baseHeight)
                    if (mag > finalMaxSpeed) {
                        s.baseWidth = s.baseWidth / mag * finalMaxSpeed
                        s.baseHeight = s.baseHeight / mag * finalMaxSpeed
                    }
                    s.baseWidth += AudioUtils.computeVolumeGain(spatial, dt)
                    s.x += s.baseWidth * dt
                    s.y += s.baseHeight * dt
                    // The wall push is applied after the move, so it changes the next frame's
                    // motion; the clamp below bounds this frame's position.
                    val wallForce = 1.0f
                    if (s.x < 0.05f) s.baseWidth += wallForce * dt
                    if (s.x > 0.95f) s.baseWidth -= wallForce * dt
                    if (s.y < 0.05f) s.baseHeight += wallForce * dt
                    if (s.y > 0.95f) s.baseHeight -= wallForce * dt
                    s.x = CommonUtils.coerceFloat(s.x, 0.01f, 0.99f)
                    s.y = CommonUtils.coerceFloat(s.y, 0.01f, 0.99f)
                }
            }
        }
    }
}
