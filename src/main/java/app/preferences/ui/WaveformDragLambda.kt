/*
 * One Function1 class serves four unrelated jobs, chosen by mode. Each mode casts the five untyped
 * fields to its own types. Mode 0 picks a drag handle, and mode 1 forwards to WalletViewModel.a.
 * Mode 2 tests a Segment and returns a Boolean. Any other mode draws an outline and particles into
 * a DrawScope. All modes other than 1 and 2 return Unit.
 */
package app.preferences.ui

import androidx.compose.foundation.text.selection.interpolateRadius
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.CreationExtras
import app.affirmation.core.CommonUtils
import androidx.core.graphics.PathParser
import app.pipeline.NuggetStore
import app.pipeline.PlayableTake
import app.coherence.AffirmationOrder
import app.coherence.SpeechPlacement
import app.journey3.Segment
import app.journey.ui2.ControlPanelState
import app.util.SetConstants
import ui.particles.Intensity
import ui.particles.Matrices
import ui.particles.ParticleKind
import ui.particles.ParticleLayout
import ui.particles.Vec3
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.wallet.WalletViewModel
import kotlin.jvm.functions.Function1
import kotlin.math.abs

class WaveformDragLambda(
    val source: Any?,
    val handler: Any?,
    val leftState: Any?,
    val rightState: Any?,
    val selection: Any?,
    val mode: Int
) : Function1<Any?, Any?> {

    /**
     * This constructor takes selection before rightState and always sets mode 3, the drawing mode.
     */
    constructor(
        source: ControlPanelState,
        handler: Vec3,
        leftState: ParticleLayout,
        selection: MutableState<Intensity>,
        rightState: MutableIntState
    ) : this(source, handler, leftState, rightState, selection, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (mode) {
        // Picks the handle to move. A touch within 0.08 of a handle takes that handle, and
        // otherwise the nearer handle wins. Example: start 0.2, end 0.6, touch 0.25 gives dStart
        // 0.05, so "start". A touch at 0.5 gives dStart 0.3 and dEnd 0.1, so "end". Equal
        // distances pick "end".
        0 -> {
            val fraction = CommonUtils.coerceFloat(
                (p1 as Offset).x / (source as PointerInputScope).size.width, 0f, 1f
            )
            val dStart = abs(fraction - (leftState as MutableFloatState).floatValue)
            val dEnd = abs(fraction - (rightState as MutableFloatState).floatValue)
            (selection as MutableState<String>).value = when {
                dStart <= 0.08f && dStart < dEnd -> "start"
                dEnd <= 0.08f && dEnd <= dStart -> "end"
                dStart < dEnd -> "start"
                else -> "end"
            }
            (handler as HapticFeedback).performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        1 -> {
            // Casts the five fields and p1 to the listed types, then returns the result of
            // WalletViewModel.a.
            return WalletViewModel.a(
                source as NativeLinkComponent,
                handler as LinkAccount,
                leftState as Function1<*, *>,
                rightState as Function1<*, *>,
                selection as Function1<*, *>,
                p1 as CreationExtras
            )
        }
        // Returns true only when NuggetStore.isEligible passes, shouldPrecede holds for the two
        // placements, and matchesPlacement holds; otherwise it returns false.
        2 -> {
            val segment = p1 as Segment
            val played = handler as Set<*>
            val playable = rightState as PlayableTake
            val speechPlacementByAffirmationId = leftState as Map<String, SpeechPlacement>
            // This lookup gives null when the playable's affirmationId has no entry, and the null
            // is passed to shouldPrecede as is.
            val placement = speechPlacementByAffirmationId[playable.affirmationId]
            val isSameGroup = selection as Map<String, SpeechPlacement>
            val other = (source as NuggetStore).isEligible(
                segment, played, SetConstants.DEFAULT
            )
            if (other) {
                val peer = AffirmationOrder.shouldPrecede(placement, isSameGroup[segment.affirmationId])
                if (peer && NuggetStore.matchesPlacement(
                        playable, segment, speechPlacementByAffirmationId, isSameGroup
                    )
                ) {
                    return true
                }
            }
            return false
        }
        else -> {
            val scope: DrawScope = p1 as DrawScope
            // Higher progress dims the outline: 0.4 at progress 0.0, 0.18 at progress 1.0.
            val alpha = 0.4f - CommonUtils.coerceFloat(
                (source as ControlPanelState).progress.floatValue, 0f, 1f
            ) * 0.22f

            // Matrices.tempMatrix is shared, so reset clears whatever earlier callers left in it.
            Matrices.tempMatrix.apply {
                val handleScale: Float = (handler as Vec3).y
                val handleTint: Color =
                    Color.White
                val availableWidth = scope.size.width
                val availableHeight = scope.size.height
                // The path data is laid out on a 307 x 226 canvas.
                val scaleX = availableWidth / 307f * handleScale
                val scaleY = handleScale * (availableHeight / 226f)
                val dx = (availableWidth - 307f * scaleX) / 2f
                val dy = (availableHeight - 226f * scaleY) / 2f

                // The path is parsed again on every draw. If parsing fails, only the outline is
                // skipped; the particles are still drawn.
                val androidPath = try {
                    PathParser.createPathFromPathData(
                        "M35.3,5.9 c-5.0,3.1 -8.6,10.7 -13.7,28.9 c-11.1,40.0 -17.0,62.0 -17.4,65.4 c-0.5,4.7 2.3,7.8 7.2,7.8 c6.3,0.0 6.8,-1.3 17.1,-40.0 c7.2,-26.9 11.5,-42.1 12.4,-43.8 c1.4,-2.6 5.2,9.8 14.5,47.3 c8.9,35.7 13.9,45.9 23.4,47.2 c11.2,1.5 16.1,-8.0 27.3,-52.7 c3.8,-15.1 8.1,-31.1 9.6,-35.5 l2.6,-8.0 l1.5,3.5 c0.8,1.9 4.1,13.4 7.4,25.5 c17.3,64.0 43.2,152.4 46.5,158.9 c4.7,9.4 10.6,13.0 17.7,10.6 c7.9,-2.6 12.6,-13.7 22.2,-52.4 c6.8,-27.6 11.0,-41.6 12.4,-41.6 c1.4,0.0 5.5,13.8 12.4,41.5 c9.7,38.7 13.9,49.0 21.3,52.2 c7.4,3.1 13.5,-0.3 18.2,-10.0 c3.1,-6.4 12.5,-37.7 20.6,-68.9 c4.4,-16.9 4.5,-17.9 3.0,-20.8 c-1.7,-3.2 -5.0,-4.6 -9.1,-3.6 c-3.6,0.9 -5.2,5.1 -12.4,31.6 c-9.8,36.2 -14.1,51.4 -14.9,52.9 c-1.2,2.1 -6.1,-13.6 -13.1,-42.3 c-10.5,-42.8 -15.4,-52.6 -26.0,-52.6 c-10.5,0.0 -15.6,10.3 -26.0,52.7 c-3.4,13.6 -7.5,29.1 -9.2,34.3 l-3.1,9.5 l-1.5,-3.5 c-1.4,-3.6 -17.0,-57.8 -35.7,-124.5 c-15.5,-55.5 -18.2,-63.1 -23.8,-68.3 c-3.3,-3.1 -9.4,-3.9 -13.5,-1.8 c-7.1,3.7 -11.2,13.8 -20.6,51.6 c-7.1,28.0 -11.2,42.0 -12.6,42.0 c-1.2,0.0 -5.5,-14.6 -12.0,-40.5 c-10.8,-43.9 -15.1,-53.1 -25.2,-54.2 c-3.1,-0.3 -5.2,0.1 -7.5,1.6z"
                    )
                } catch (_: Exception) {
                    return@apply
                }

                val af = this
                af.reset()
                // The scale is applied first and the translation after it, so dx and dy are in
                // canvas pixels.
                af.setScale(scaleX, scaleY)
                af.postTranslate(dx, dy)
                androidPath.transform(af)

                val fillPath = androidPath.asComposePath()

                val clampedAlpha = CommonUtils.coerceFloat(alpha, 0f, 1f)

                // The fill uses 0.6 of the outline's alpha. Both passes use Screen blending, which
                // only lightens what is underneath.
                scope.drawPath(
                    path = fillPath,
                    color = handleTint,
                    alpha = clampedAlpha * 0.6f,
                    style = Fill,
                    blendMode = BlendMode.Screen
                )
                scope.drawPath(
                    path = fillPath,
                    color = handleTint,
                    alpha = clampedAlpha,
                    style = Stroke(
                        width  = 1.0f * scope.density,
                        cap    = StrokeCap.Round,
                        join   = StrokeJoin.Round
                    ),
                    blendMode = BlendMode.Screen
                )
            }

            val tier = (selection as MutableState<*>).value as Intensity
            // Read so that the canvas redraws when this state changes.
            (rightState as MutableIntState).intValue
            val field = leftState as ParticleLayout
            val width = scope.size.width
            val height = scope.size.height
            // Particle positions are fractions of the canvas size. Particle alpha is capped at
            // 0.35 before the trail, glow and core passes use it.
            for (particle in field.particles) {
                val cx = particle.x * width
                val cy = particle.y * height
                val radius = with(scope) { Dp(particle.radiusDp).toPx() }
                val color = Color(particle.color.toInt())
                val particleAlpha = CommonUtils.coerceFloat(particle.alpha, 0f, 0.35f)
                val subliminal = particle.kind == ParticleKind.SUBLIMINAL
                if (tier.showTrails) {
                    val trailLength = particle.trailLength
                    // Trails are drawn only for non-subliminal particles whose alpha is above 0.12
                    // and whose trail has more than one point.
                    if (trailLength > 1 && !subliminal && particleAlpha > 0.12f) {
                        for (i in 0 until trailLength) {
                            // Trail points are kept in a ring buffer of 12 entries, newest first.
                            val point = if (i >= particle.trailLength) {
                                Offset.Unspecified
                            } else {
                                // Adding 24 keeps the value non-negative before the modulo.
                                // Example: head 3 gives index 2 for i 0 and index 9 for i 5.
                                val index = (particle.trailHead - 1 - i + 24) % 12
                                Offset(particle.trailX[index], particle.trailY[index])
                            }
                            if (point != Offset.Unspecified) {
                                // Older points fade. Example: age 0.5 gives alpha (1 − 0.45) ×
                                // particleAlpha × 0.3.
                                val age = i.toFloat() / 12
                                scope.drawCircle(
                                    color = color,
                                    radius = interpolateRadius(age, 0.5f, 1.0f, radius),
                                    center = Offset(point.x * width, point.y * height),
                                    alpha = (1.0f - 0.9f * age) * particleAlpha * 0.3f
                                )
                            }
                        }
                    }
                }
                // The glow is a wider, faint circle at 1.8 times the radius and 0.12 of the
                // particle's alpha.
                if (tier.showGlow && !subliminal) {
                    scope.drawCircle(
                        color = color,
                        radius = radius * 1.8f,
                        center = Offset(cx, cy),
                        alpha = particleAlpha * 0.12f,
                        blendMode = BlendMode.Screen
                    )
                }
                // The core circle is drawn for every particle, whatever the tier.
                scope.drawCircle(
                    color = color,
                    radius = radius,
                    center = Offset(cx, cy),
                    alpha = particleAlpha
                )
            }
        }
        }
        return kotlin.Unit
    }
}
