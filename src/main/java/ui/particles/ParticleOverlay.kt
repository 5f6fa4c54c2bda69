/*
 * Composes a particle overlay whose layout and look all come from one seed. The seed is the
 * session seed once it is non-zero, and the composition start time until then. From that seed a
 * ParticleField is built with structural particles along StructuralPath and the rest clustered
 * around voice anchors, and a motion pattern, a wave orientation and a colour temperature are
 * picked. The field and a set of remembered state holders go to an intro coroutine and a main-loop
 * coroutine that advance them. Reading the frame tick makes every tick recompose the canvases. The
 * helpers below average voice colours, pick a renderer per phase and recolour particles each
 * frame.
 */
package ui.particles

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.alarm.ui.SwitchLambda
import app.journey.ui2.ControlPanelState
import app.journey3.CallType
import app.journey3.JourneyPhase
import app.pipeline.SessionSettings
import app.preferences.ui.WaveformDragLambda
import animation.ConstellationMurmurationStyle
import animation.FrameRenderer
import animation.TemporalRiverStyle
import animation.tween.SeededNoise
import animation.tween.TransitionState
import animation.tween.TweenClock
import common.readiness.ReadinessReport
import kotlin.random.Random

/**
 * The particle overlay that floats over the running screen.
 *
 * Nothing is shown while [hidden] is set. While [paused] is set the effects keep running
 * but nothing is drawn.
 */
@Composable
fun JourneyParticleOverlay(
    realtimeState: ControlPanelState,
    voiceIds: List<String>,
    identityIntent: String?,
    hidden: Boolean = false,
    onVoiceSelected: (String) -> Unit,
    onModeSelected: (FrameRenderer) -> Unit,
    sessionSettings: SessionSettings,
    paused: Boolean = false,
    onParticleFieldReady: ((ParticleField) -> Unit)? = null,
    onReadinessReportAvailable: ((ReadinessReport) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Returning before any remember means all remembered state here is dropped while hidden and
    // created fresh when the overlay shows again.
    if (hidden) return

    val densityState = remember { mutableStateOf(ParticleDensity.MID) }
    val fallbackSeed = remember { System.currentTimeMillis() }

    // The session seed wins once it is known; until then the start time seeds the run.
    val sessionSeed = realtimeState.sessionSeed.longValue
    // Zero is treated as "no session seed yet", so a session seed that really is zero can never be
    // used.
    val seed = if (sessionSeed != 0L) sessionSeed else fallbackSeed

    // Clamps the font scale, so an extreme accessibility setting is passed to the main loop as at
    // most 1.5 and at least 0.8.
    val fontScale = LocalDensity.current.fontScale.coerceIn(0.8f, 1.5f)

    // -- Particle field: structural particles along the path, the rest grouped around each voice --
    val density = densityState.value
    // Rebuilt whenever the seed or the density changes, and a new field also restarts the
    // main-loop effect, which is keyed on it. The same seed and density always give the same
    // layout, because every random draw comes from Random(seed) in a fixed order.
    val particleField = remember(seed, density) {
        val fieldDensity = densityState.value
        val field = ParticleField(fieldDensity)
        val particles = field.particles
        if (particles.isNotEmpty()) {
            val random = Random(seed)
            val structuralCount = fieldDensity.structuralCount
            val voiceCount = particles.size - structuralCount
            // Spreads the structural particles evenly over the path parameter, for example 5
            // particles sample 0, 0.25, 0.5, 0.75 and 1. A single particle sits at the midpoint,
            // which avoids dividing by zero.
            val points: List<Offset> = when {
                structuralCount <= 0 -> emptyList()
                structuralCount == 1 -> listOf(StructuralPath.pointAt(0.5f))
                else -> (0 until structuralCount).map {
                    StructuralPath.pointAt(it.toFloat() / (structuralCount - 1))
                }
            }
            for (i in 0 until structuralCount) {
                val particle = particles[i]
                val point = points[i]
                // Each jitter is within ±0.01, and the clamp keeps every point inside the unit
                // square.
                val jitterX = (random.nextFloat() - 0.5f) * 0.02f
                val jitterY = (random.nextFloat() - 0.5f) * 0.02f
                val x = (point.x + jitterX).coerceIn(0.01f, 0.99f)
                val y = (point.y + jitterY).coerceIn(0.01f, 0.99f)
                particle.x = x
                particle.y = y
                particle.homeX = x
                particle.homeY = y
                // Structural sizes fall in 1.2 to 2.2, and every third particle (indices 0, 3, 6
                // and so on) gets the first colour.
                val size = random.nextFloat() * 1.0f + 1.2f
                particle.baseSize = size
                particle.size = size
                particle.color = if (i % 3 == 0) 0xFF808890L else 0xFFB0B8C0L
            }
            if (voiceCount > 0) {
                val layoutVoices = VoiceLayout.voiceIds
                // Splits the voice particles as evenly as possible. For example, 10 particles over
                // 3 voices gives perVoice 3 and extra 1, so the first voice gets 4 and the others
                // get 3 each.
                val perVoice = voiceCount / layoutVoices.size
                val extra = voiceCount % layoutVoices.size
                var next = structuralCount
                layoutVoices.forEachIndexed { voiceIndex, voiceId ->
                    val anchor = VoiceLayout.anchors[voiceId] ?: Pair(0.5f, 0.5f)
                    val count = (if (voiceIndex < extra) 1 else 0) + perVoice
                    var placed = 0
                    // The bound on next stops placement at the end of the particle list even if
                    // the counts would ask for more.
                    while (placed < count && next < particles.size) {
                        val particle = particles[next]
                        // The sum of two uniforms minus 1 spans -1 to 1 and peaks at 0, so
                        // particles crowd near the anchor and reach at most ±0.22 from it before
                        // clamping.
                        val offsetX = (random.nextFloat() + random.nextFloat() - 1.0f) * 0.22f
                        val offsetY = (random.nextFloat() + random.nextFloat() - 1.0f) * 0.22f
                        val x = (anchor.first + offsetX).coerceIn(0.05f, 0.95f)
                        val y = (anchor.second + offsetY).coerceIn(0.05f, 0.95f)
                        particle.x = x
                        particle.y = y
                        particle.homeX = x
                        particle.homeY = y
                        particle.voiceId = voiceId
                        val size = random.nextFloat() * 1.0f + 1.5f
                        particle.baseSize = size
                        particle.size = size
                        particle.color = ParticleColors.voiceColor(voiceId)
                        next++
                        placed++
                    }
                }
            }
        }
        field
    }

    // Hands every newly built field to the caller, and hands it again if the callback itself
    // changes.
    LaunchedEffect(particleField, onParticleFieldReady) {
        onParticleFieldReady?.invoke(particleField)
    }

    // -- Seed-derived look: motion pattern, wave orientation and colour temperature --
    val motionPattern = remember(seed) {
        // The seed mod 6 picks a slot in the cycle. For example, seed 13 gives index 1, value 2
        // and so ELLIPTICAL. Negative seeds are shifted back into 0..5 because Kotlin's % keeps
        // the sign.
        val cycle = intArrayOf(1, 2, 4, 8, 7, 5)
        var index = (seed % 6).toInt()
        if (index < 0) index += 6
        when (cycle[index]) {
            1 -> MotionPattern.CIRCULAR
            2 -> MotionPattern.ELLIPTICAL
            4 -> MotionPattern.FIGURE_EIGHT
            8 -> MotionPattern.SQUARE_WAVE
            7 -> MotionPattern.PETAL
            5 -> MotionPattern.SPIRAL
            else -> MotionPattern.CIRCULAR
        }
    }
    val orientation = remember(seed) {
        // Even seeds give horizontal waves and odd seeds give vertical ones.
        if (seed % 2 == 0L) WaveOrientation.HORIZONTAL else WaveOrientation.VERTICAL
    }
    val temperature = remember(seed) {
        // Uses the seed divided by 9, then mod 9. For example, seed 100 gives 11, then 2, so COOL,
        // with the same negative correction as above.
        var bucket = (seed / 9 % 9).toInt()
        if (bucket < 0) bucket += 9
        when (bucket) {
            in 0..2 -> ColorTemperature.COOL
            in 3..5 -> ColorTemperature.NEUTRAL
            in 6..8 -> ColorTemperature.WARM
            else -> ColorTemperature.NEUTRAL
        }
    }

    // Starts with the seed's motion pattern. Later renderer changes go through this holder.
    val rendererState = remember { mutableStateOf<FrameRenderer>(ConstellationMurmurationStyle(motionPattern)) }
    val modePickerState = remember { ModePickerState() }
    val tweenClock = remember { TweenClock() }
    // Starts settled, going from CALL to CALL at full progress, so no transition is in flight.
    val callTransition = remember {
        TransitionState().apply {
            from = CallType.CALL
            to = CallType.CALL
            progress = 1.0f
        }
    }
    val viewport = remember { ViewportState().apply { zoom = 1.0f } }
    // -1 matches no list index, so no voice starts out selected.
    val selectedVoiceIndex = remember { mutableIntStateOf(-1) }
    val overlaySnapshot = remember { mutableStateOf(OverlaySnapshot.EMPTY) }
    // The ambient colours start at opaque white with a blend of 1; for these values
    // updateParticleColors applies no tint pull.
    val ambientColor = remember { mutableLongStateOf(0xFFFFFFFFL) }
    val previousAmbientColor = remember { mutableLongStateOf(0xFFFFFFFFL) }
    val ambientBlend = remember { mutableFloatStateOf(1.0f) }
    val renderPhase = remember { mutableStateOf(JourneyPhase.OPENING) }
    val phaseStep = remember { mutableIntStateOf(0) }
    val phaseProgress = remember { mutableFloatStateOf(0.0f) }
    val rendererSwitching = remember { mutableStateOf(false) }
    val introProgress = remember { mutableFloatStateOf(0.0f) }
    val lastFrameNanos = remember { mutableLongStateOf(-1L) }
    val rendererAlpha = remember { mutableFloatStateOf(1.0f) }
    val elapsedSeconds = remember { mutableFloatStateOf(0.0f) }

    val noise = remember(seed) { SeededNoise(seed) }
    val introDone = remember { mutableStateOf(false) }

    // Keyed on a constant, so the intro runs once for this composition and keeps the noise and
    // field it was first given.
    LaunchedEffect(true) {
        _intro_collectOnce(noise, particleField, introDone, introProgress)
    }

    val frameCount = remember { mutableIntStateOf(0) }
    val frameTick = remember { mutableLongStateOf(0L) }

    // -- Main loop --
    LaunchedEffect(true, densityState.value, particleField) {
        // Restarts only when the density or the field (and so the seed) changes. All other
        // arguments stay as they were at launch until then.
        _mainLoop_collectOnce(
            noise,
            particleField,
            modePickerState,
            tweenClock,
            realtimeState,
            motionPattern,
            orientation,
            callTransition,
            voiceIds,
            viewport,
            fontScale,
            identityIntent,
            temperature,
            onReadinessReportAvailable,
            paused,
            sessionSettings,
            onVoiceSelected,
            rendererState,
            renderPhase,
            rendererSwitching,
            phaseStep,
            phaseProgress,
            lastFrameNanos,
            rendererAlpha,
            frameCount,
            elapsedSeconds,
            selectedVoiceIndex,
            overlaySnapshot,
            ambientColor,
            previousAmbientColor,
            ambientBlend,
            introProgress,
            frameTick,
            densityState,
        )
    }

    // Read so that every frame tick recomposes the overlay.
    frameTick.longValue

    // Placed after the effects are launched, so the loops keep running while paused and only the
    // drawing below is skipped.
    if (paused) return

    // With the Unit key the tap handler is installed once and is not restarted on recomposition.
    Box(modifier = modifier.pointerInput(Unit) { routeModePickerTaps(modePickerState) }) {
        // -- Base particle canvas --
        val drawParticles = remember(realtimeState, particleField) {
            // Recreated only when the state object or the field changes.
            WaveformDragLambda(realtimeState, viewport, particleField, densityState, frameCount)
        }
        Canvas(
            modifier = Modifier.matchParentSize(),
            onDraw = drawParticles,
        )

        // Small top-right marker while a mode is selected in the picker.
        if (modePickerState.selectedRenderer.value != null) {
            val drawMarker = remember { SwitchLambda(10) }
            Canvas(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .size(4.dp),
                onDraw = drawMarker,
            )
        }

        // The picker is given the label of the current renderer, so it updates whenever the
        // renderer holder changes.
        ModePickerOverlay(
            modePickerState,
            rendererState.value.label,
            Modifier.matchParentSize(),
            onModeSelected,
        )
    }
}

/** Alpha-weighted average colour of the visible voice particles, or white when none is visible. */
fun averageVoiceColor(field: ParticleField): Color {
    // Sums the 8-bit red, green and blue of each ARGB colour, weighted by alpha. Particles with
    // alpha at or below 0.01 are skipped. For example, a voice with red 255 at alpha 1 and one
    // with red 0 at alpha 0.5 give 255 / 1.5 = 170, so a red of about 0.67.
    var weight = 0.0f
    var red = 0.0f
    var green = 0.0f
    var blue = 0.0f
    for (particle in field.particles) {
        if (particle.role == ParticleRole.VOICE) {
            val alpha = particle.alpha
            if (alpha > 0.01f) {
                val color = particle.color
                red += ((color shr 16) and 0xFFL) * alpha
                green += ((color shr 8) and 0xFFL) * alpha
                blue += (color and 0xFFL) * alpha
                weight += alpha
            }
        }
    }
    // Requiring more than 0.01 of total weight avoids dividing by a near-zero sum.
    return if (weight > 0.01f) {
        Color(
            (red / weight / 255.0f).coerceIn(0.0f, 1.0f),
            (green / weight / 255.0f).coerceIn(0.0f, 1.0f),
            (blue / weight / 255.0f).coerceIn(0.0f, 1.0f),
            1.0f,
        )
    } else {
        Color.White
    }
}

/**
 * As a when expression with no else, it must cover every JourneyPhase. The Constellation phases
 * get the style's default motion pattern rather than the seed's.
 */
fun rendererForPhase(phase: JourneyPhase, orientation: WaveOrientation): FrameRenderer = when (phase) {
    JourneyPhase.OPENING -> ConstellationMurmurationStyle()
    JourneyPhase.EXPLORING -> TemporalRiverStyle(orientation)
    JourneyPhase.DEEPENING -> ConstellationMurmurationStyle()
    JourneyPhase.CLOSING -> TemporalRiverStyle(orientation)
    JourneyPhase.BOOTING -> ConstellationMurmurationStyle()
}

/**
 * Recolours every particle for the current frame. [tint] is first blended with [previousTint]
 * by [tintBlend]; structural particles get a phase bias and a light pull towards that tint.
 */
fun updateParticleColors(
    field: ParticleField,
    realtimeState: ControlPanelState,
    selectedIndex: Int,
    tint: Long,
    previousTint: Long,
    tintBlend: Float,
    temperature: ColorTemperature,
) {
    val callType = realtimeState.callType.value
    val energy = realtimeState.energy.floatValue
    val phase = realtimeState.phase
    val active = realtimeState.isActive.value
    var blendedTint = tint
    // Lerps all four ARGB channels, alpha included, from previousTint to tint. For example, at t
    // 0.25 a red of 200 over a previous 100 gives 125. At a blend of 1 or more the tint is used as
    // it is.
    if (tintBlend < 1.0f) {
        val t = tintBlend.coerceIn(0.0f, 1.0f)
        val rest = 1 - t
        blendedTint = ((((tint shr 24) and 0xFFL) * t + ((previousTint shr 24) and 0xFFL) * rest).toLong() shl 24) or
            ((((tint shr 16) and 0xFFL) * t + ((previousTint shr 16) and 0xFFL) * rest).toLong() shl 16) or
            ((((tint shr 8) and 0xFFL) * t + ((previousTint shr 8) and 0xFFL) * rest).toLong() shl 8) or
            ((tint and 0xFFL) * t + (previousTint and 0xFFL) * rest).toLong()
    }
    for (particle in field.particles) {
        // The base colour and, after it, the alpha come from ParticleColors. Only structural
        // particles are adjusted in between.
        var color = ParticleColors.colorFor(particle, callType, selectedIndex, energy, temperature)
        if (particle.role == ParticleRole.STRUCTURAL) {
            val bias = when (phase) {
                JourneyPhase.OPENING -> 0.08f
                JourneyPhase.DEEPENING, JourneyPhase.CLOSING -> -0.08f
                else -> 0.0f
            }
            if (bias != 0.0f) {
                // A positive bias warms the colour and a negative one cools it. At OPENING red is
                // scaled by 1.08, green by 1.024 and blue by 0.92, so a red of 200 becomes 216.
                // DEEPENING and CLOSING mirror this. The original alpha byte is kept.
                val red = ((bias + 1.0f) * ((color shr 16) and 0xFFL)).toInt().coerceIn(0, 255)
                val green = ((1.0f + bias * 0.3f) * ((color shr 8) and 0xFFL)).toInt().coerceIn(0, 255)
                val blue = ((1.0f - bias) * (color and 0xFFL)).toInt().coerceIn(0, 255)
                color = (((color shr 24) and 0xFFL) shl 24) or (red.toLong() shl 16) or
                    (green.toLong() shl 8) or blue.toLong()
            }
            val tintMix = 0.1f.coerceIn(0.0f, 0.15f)
            // Skipped for opaque white. Otherwise each channel takes 10% from the tint and 90%
            // from the colour, for example 255 and 100 give 115, and the colour's own alpha byte
            // is kept.
            if (blendedTint != 0xFFFFFFFFL && tintMix > 0.0f) {
                val keep = 1.0f - tintMix
                val red = (((blendedTint shr 16) and 0xFFL) * tintMix + ((color shr 16) and 0xFFL) * keep)
                    .toInt().coerceIn(0, 255)
                val green = (((blendedTint shr 8) and 0xFFL) * tintMix + ((color shr 8) and 0xFFL) * keep)
                    .toInt().coerceIn(0, 255)
                val blue = ((blendedTint and 0xFFL) * tintMix + (color and 0xFFL) * keep)
                    .toInt().coerceIn(0, 255)
                color = (red.toLong() shl 16) or (((color shr 24) and 0xFFL) shl 24) or
                    (green.toLong() shl 8) or blue.toLong()
            }
        }
        particle.color = color
        // Alpha is set after the colour, so readers such as averageVoiceColor see both values from
        // the same pass.
        particle.alpha = ParticleColors.alphaFor(particle, callType, energy, active)
    }
}
