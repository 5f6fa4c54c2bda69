/*
 * Watches a live session's capture feed and publishes playback status snapshots built from a
 * JourneyPlan. startCapture runs a 100 ms polling loop that records when samples were last seen
 * and counts stalls past the watchdog timeout. launchPlaybackSync runs a once-per-second loop that
 * turns the byte counters into per-tick deltas and passes them, with the mix position and
 * eventIndex, to publishSnapshot. publishSnapshot derives the phase, current cycle, queued events
 * and layer count, then writes progressState and statusState on host.session. Both loops stop once
 * host.session.isRunning turns false, and each start call cancels its previous job first.
 */
package app.audio4

import app.journey3.CrrfRole
import app.journey3.CycleStatus
import app.journey3.JourneyPlan
import app.journey3.JourneyPhase
import app.journey3.JourneyStatus
import app.journey3.LayerType
import app.journey3.PerformanceMetrics
import app.journey3.QueuedEvent
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import app.journey3.TimelineEvent
import app.journey3.VoiceProvenance
import app.journey3.VoiceStatus
import app.motion.sampleAt
import app.pipeline.CycleVisualizationData
import app.pipeline.EngineScheduler
import app.pipeline.KeyComparator
import app.pipeline.VisualizationEcho
import app.pipeline.VisualizationPlacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.log10

internal class CaptureSession(
    internal val host: SessionAccessor,
) {
    val lock = Any()

    /**
     * Wall-clock time of the last tick that saw captured samples; startCapture resets it, and the
     * watchdog measures stalls against it.
     */
    internal val lastSampleMillis = AtomicLong(0L)
    /**
     * Listeners visited at the end of every publishSnapshot call for imminent events and layer
     * overload.
     */
    private val pendingEvents: ArrayList<PendingEvent> = ArrayList()
    /**
     * Set when the session is constructed and set again on each startCapture.
     */
    internal val sessionStartMillis = AtomicLong(System.currentTimeMillis())
    /**
     * Cumulative byte totals; launchPlaybackSync reports only their growth between its ticks.
     */
    internal val sentBytes = AtomicLong(0L)
    internal val receivedBytes = AtomicLong(0L)
    internal val droppedFrames = AtomicLong(0L)
    internal val retryCount = AtomicLong(0L)
    /**
     * Passed to publishSnapshot as the queued count that ends up in PerformanceMetrics.
     */
    internal val eventIndex = AtomicInteger(0)
    /**
     * Counts polling ticks that saw samples, not individual samples.
     */
    internal val sampleCount = AtomicInteger(0)
    /**
     * Grows once per 100 ms tick for as long as a stall lasts beyond the timeout, so a 10 s stall
     * adds about 20.
     */
    internal val errorCount = AtomicInteger(0)

    private var captureJob: Job? = null

    private var syncJob: Job? = null

    fun startCapture() {
        // Cancelling first keeps a single watchdog loop alive across repeated starts.
        captureJob?.cancel()
        val nowMs = System.currentTimeMillis()
        // Both timestamps start at the same instant, so a fresh start is not immediately counted
        // as a stall.
        lastSampleMillis.set(nowMs)
        sessionStartMillis.set(nowMs)
        captureJob =
            host.session.scope.launch {
                // isRunning is checked only once per tick, so the loop may run one more tick after
                // the session stops.
                while (host.session.isRunning) {
                    val size = host.session.capturedSamplesSize()
                    if (size > 0) {
                        lastSampleMillis.set(System.currentTimeMillis())
                        sampleCount.incrementAndGet()
                    } else if (System.currentTimeMillis() - lastSampleMillis.get() >
                        WATCHDOG_TIMEOUT_MS
                    ) {
                        errorCount.incrementAndGet()
                    }
                    // Sets the polling rate and is also where cancellation from the next
                    // startCapture takes effect.
                    delay(100)
                }
            }
    }

    fun launchPlaybackSync(
        plan: JourneyPlan,
        decode: DecodeAction,
    ) {
        // Only one sync loop runs; a new plan or decode replaces the old loop.
        syncJob?.cancel()
        // Mutable baselines captured by the coroutine; each tick swaps them for the current
        // totals, so deltas cover one tick only.
        var sentAtStart = sentBytes.get()
        var receivedAtStart = receivedBytes.get()
        syncJob =
            host.session.scope.launch(Dispatchers.Default) {
                while (host.session.isRunning) {
                    val nowSent = sentBytes.get()
                    val nowReceived = receivedBytes.get()
                    // Throughput since the previous tick.
                    val sendKbps = (nowSent - sentAtStart) / 1024f
                    // Dividing by 1024 gives kilobytes per tick: the counter going from 10240 to
                    // 30720 bytes yields 20.
                    val receiveKbps = (nowReceived - receivedAtStart) / 1024f
                    sentAtStart = nowSent
                    receivedAtStart = nowReceived
                    // The decoder's mix position serves as the elapsed playback time for the
                    // snapshot.
                    publishSnapshot(plan, decode.mixConfig.position.value, eventIndex.get(), sendKbps, receiveKbps)
                    delay(1_000L)
                }
            }
    }

    /**
     * Rebuilds the whole status and visualization from the plan at elapsedMs, with no state kept
     * between calls; queued and the throughput figures only pass into the metrics.
     */
    fun publishSnapshot(
        plan: JourneyPlan,
        elapsedMs: Long,
        queued: Int,
        sendKbps: Float,
        receiveKbps: Float,
    ) {
        val config = plan.config
        // A fresh scheduler is built on every call, and it is used for phase and engine lookups.
        val scheduler = EngineScheduler(plan, config)
        val player = host.session
        // Converts by enum name, so valueOf throws IllegalArgumentException if the scheduler
        // returns a name JourneyPhase lacks.
        val phase = JourneyPhase.valueOf(scheduler.getPhaseAt(elapsedMs).name)
        // Look a little ahead so an upcoming cycle is already reported.
        val lookAheadMs = elapsedMs + 3_000L
        // Picks the last cycle starting within 3 s ahead, or the first cycle even if it starts
        // later. With cycles at 0 and 27000 and elapsed 25000, look-ahead 28000 selects the second
        // cycle.
        val currentCycle =
            plan.crrfCycles.lastOrNull { it.startMs <= lookAheadMs } ?: plan.crrfCycles.firstOrNull()
        val crrfCycle =
            if (currentCycle != null) {
                val cycleStart = currentCycle.startMs.toLong()
                // The offset can be negative because of the look-ahead: in the example above it is
                // 25000 - 27000 = -2000.
                val cycleOffset = elapsedMs - cycleStart
                // Windows within a cycle: CALL below 6 s, RESPONSE to 14 s, REFLECTION to 22 s,
                // FLOW after; negative offsets fall into CALL.
                val role =
                    when {
                        cycleOffset < 6_000L -> CrrfRole.CALL
                        cycleOffset < 14_000L -> CrrfRole.RESPONSE
                        cycleOffset < 22_000L -> CrrfRole.REFLECTION
                        else -> CrrfRole.FLOW
                    }
                val cycleAffirmation = plan.affirmationIndex[currentCycle.affirmationId]
                // The fallback order is the indexed text if not blank, then the call recording's
                // custom text, then the response recording's, then an empty string; segments with
                // SUBSTITUTED provenance are skipped.
                val affirmationText =
                    cycleAffirmation?.takeIf { it.isNotBlank() }
                        ?: currentCycle.callSegment
                            ?.takeIf { it.provenance != VoiceProvenance.SUBSTITUTED }
                            ?.userRecording
                            ?.customText
                        ?: currentCycle.responseSegment
                            ?.takeIf { it.provenance != VoiceProvenance.SUBSTITUTED }
                            ?.userRecording
                            ?.customText
                        ?: ""
                // Each cycle is treated as a fixed 27 s window for the overlap checks below.
                val cycleEnd = cycleStart + 27_000L
                // Affirmation ids of every placement that overlaps this cycle, in placement order
                // with duplicates removed; placements without a segment are skipped.
                val upcomingAffirmations =
                    JourneyPlayer.placementsOf(plan)
                        .filter { p ->
                            val seg = p.segment ?: return@filter false
                            // A half-open overlap test: a placement ending exactly at cycleStart,
                            // or starting exactly at cycleEnd, is excluded.
                            p.startMs < cycleEnd &&
                                (p.startMs + seg.durationMs) > cycleStart
                        }.mapNotNull { p -> p.segment?.affirmationId }
                        .distinct()
                // Any role outside the four listed gives no active segment and so no voice
                // statuses.
                val activeSegment =
                    when (role) {
                        CrrfRole.CALL -> currentCycle.callSegment
                        CrrfRole.RESPONSE -> currentCycle.responseSegment
                        CrrfRole.REFLECTION -> currentCycle.reflectionSegment
                        CrrfRole.FLOW -> currentCycle.flowSegment
                        else -> null
                    }
                val voiceStatuses =
                    if (activeSegment?.segment != null) {
                        listOf(
                            VoiceStatus(
                                voice = activeSegment.segment.voice,
                                layer = activeSegment.layer,
                                volumeDb =
                                    if (activeSegment.volume <= 0f) {
                                        // log10 is undefined at zero or below, so silence is
                                        // reported as negative infinity.
                                        Float.NEGATIVE_INFINITY
                                    } else {
                                        // Converts linear gain to decibels: 1.0 gives 0 dB and 0.5
                                        // gives about -6.02 dB.
                                        log10(activeSegment.volume) * 20f
                                    },
                                spatialPosition = activeSegment.spatialPosition,
                            ),
                        )
                    } else {
                        emptyList()
                    }
                CycleStatus(
                    cycleIndex = currentCycle.cycleIndex,
                    totalCycles = plan.crrfCycles.size,
                    crrfRole = role,
                    affirmationId = currentCycle.affirmationId,
                    affirmationText = affirmationText,
                    subliminalAffirmationIds = upcomingAffirmations,
                    activeVoices = voiceStatuses,
                )
            } else {
                // A placeholder used only when the plan has no cycles at all.
                CycleStatus(
                    cycleIndex = 0,
                    totalCycles = 0,
                    crrfRole = CrrfRole.CALL,
                    affirmationId = "",
                    affirmationText = "",
                    subliminalAffirmationIds = emptyList(),
                    activeVoices = emptyList(),
                )
            }

        val engineStatuses = scheduler.buildEngineList(elapsedMs)
        // Only events strictly after elapsedMs are kept, ordered by KeyComparator(7).
        val pending =
            plan.eventTimeline.events
                .filter { it.triggerMs > elapsedMs }
                .sortedWith(KeyComparator(7))
                .map { event ->
                    val remainingMs = (event.triggerMs - elapsedMs).coerceAtLeast(0L)
                    // Truncated to whole seconds for the m:ss label: 125999 ms gives 125 s and
                    // "2:05".
                    val remainingSeconds = (remainingMs / 1000).toInt()
                    QueuedEvent(
                        id = event.id,
                        type = event.type,
                        displayName = event.displayName,
                        description = event.description,
                        testerDescription = event.testerDescription,
                        triggerMs = event.triggerMs,
                        remainingMs = remainingMs,
                        remainingDisplay =
                            "${remainingSeconds / 60}:${(remainingSeconds % 60).toString().padStart(2, '0')}",
                        perceptualLayer = event.perceptualLayer,
                        canSkipTo = event.canSkipTo,
                    )
                }

        // Base voice layer plus every optional layer the configuration enables.
        var layerCount = config.subliminalTierCount + 1
        // Harmony replaces the base count rather than adding to it, giving four more layers. With
        // 3 tiers, harmony and music on: 3 + 5 + 1 = 9.
        if (config.harmonyVoicesEnabled) {
            layerCount = config.subliminalTierCount + 5
        }
        if (config.entrainmentSubstrateEnabled) {
            layerCount++
        }
        if (config.neuroacousticSoundscapeEnabled) {
            layerCount++
        }
        if (config.backgroundMusicEnabled) {
            layerCount++
        }
        if (config.echoDepth != app.pipeline.EchoDepth.NONE) {
            layerCount++
        }
        // Murmuration adds one more layer to the final count.
        val activeLayerCount = if (config.murmurationEnabled) layerCount + 1 else layerCount

        val metrics =
            PerformanceMetrics(
                0f,
                0f,
                activeLayerCount,
                12,
                queued,
                sendKbps,
                receiveKbps,
            )

        val status =
            JourneyStatus(
                positionMs = elapsedMs,
                totalMs = plan.totalDurationMs.toLong(),
                journeyPhase = phase,
                currentCycle = crrfCycle,
                activeEngines = engineStatuses,
                queuedEvents = pending,
                performanceMetrics = metrics,
            )
        // The status is published before the visualization is built, so observers may see the new
        // status first.
        player.progressState.value = status

        // Normalized oscillation position for the 3D view
        val rawPosition = player.mixTargets.sampleAt(elapsedMs / 1000f)
        // Maps a raw value in -6.5..6.5 linearly onto 0..1 and clamps it: 0 gives 0.5 and 3.25
        // gives 0.75.
        val oscillatedPosition = ((rawPosition + 6.5f) / 13f).coerceIn(0f, 1f)

        // CRRF visualization: instant snapshot of current cycle
        val crrfViz: CycleVisualizationData =
            run {
                val vizPhase = JourneyPhase.valueOf(scheduler.getPhaseAt(elapsedMs).name)
                // Unlike the status above, there is no look-ahead here; before the first cycle
                // starts, the EMPTY visualization is returned.
                val currentCycle =
                    plan.crrfCycles.lastOrNull { it.startMs <= elapsedMs }
                        ?: return@run CycleVisualizationData.EMPTY
                val cycleStart = currentCycle.startMs
                val cycleEnd = cycleStart + 27_000L
                // Never negative here, because the cycle started at or before elapsedMs.
                val relMs = elapsedMs - cycleStart
                val role =
                    when {
                        relMs < 6_000L -> CrrfRole.CALL
                        relMs < 14_000L -> CrrfRole.RESPONSE
                        relMs < 22_000L -> CrrfRole.REFLECTION
                        else -> CrrfRole.FLOW
                    }
                val affirmation = plan.affirmationIndex[currentCycle.affirmationId]
                // Falls back to the id when the index has no entry; blank text is kept as is,
                // unlike in the status.
                val affirmationName = affirmation ?: currentCycle.affirmationId

                // Segment carrying the current role
                val activeSegment =
                    when (role) {
                        CrrfRole.CALL -> currentCycle.callSegment
                        CrrfRole.RESPONSE -> currentCycle.responseSegment
                        CrrfRole.REFLECTION -> currentCycle.reflectionSegment
                        CrrfRole.FLOW -> currentCycle.flowSegment
                        else -> null
                    }
                // The active segment is always drawn on the CONSCIOUS layer with its CRRF role.
                val segments =
                    if (activeSegment?.segment != null) {
                        listOf(
                            VisualizationPlacement(
                                affirmationId = currentCycle.affirmationId,
                                affirmationText = affirmationName,
                                voice = activeSegment.segment.voice,
                                layerType = LayerType.CONSCIOUS,
                                crrfRole = role,
                                volumeDb =
                                    if (activeSegment.volume <= 0f) {
                                        Float.NEGATIVE_INFINITY
                                    } else {
                                        log10(activeSegment.volume) * 20f
                                    },
                                azimuthDeg = activeSegment.spatialPosition.azimuth,
                                isUserRecording = activeSegment.segment.voice.isUserRecording(),
                                elevationDeg = activeSegment.spatialPosition.elevation,
                            ),
                        )
                    } else {
                        emptyList()
                    }

                // Overlapping board segments from full segment placement list
                val boardSegments =
                    JourneyPlayer.placementsOf(plan)
                        .filter { sp ->
                            val segDur = sp.segment?.durationMs ?: 0
                            val spStart = sp.startMs
                            val spEnd = spStart + segDur
                            spStart < cycleEnd && spEnd > cycleStart
                        }.mapNotNull { sp ->
                            val seg = sp.segment ?: return@mapNotNull null
                            val segName = plan.affirmationIndex[seg.affirmationId] ?: seg.affirmationId
                            val boardPos = sp.spatialPosition
                            // Board volumes are fixed per layer type rather than read from the
                            // placement; other layer types get 0 dB.
                            val vol =
                                when (sp.layer) {
                                    LayerType.BED -> -8f
                                    LayerType.PAD, LayerType.SHIMMER -> -12f
                                    LayerType.TEXTURE -> -18f
                                    LayerType.SPARKLE -> -24f
                                    else -> 0f
                                }
                            VisualizationPlacement(
                                affirmationId = seg.affirmationId,
                                affirmationText = segName,
                                voice = seg.voice,
                                layerType = sp.layer,
                                crrfRole = null,
                                volumeDb = vol,
                                azimuthDeg = boardPos.azimuth,
                                isUserRecording = seg.voice.isUserRecording(),
                                elevationDeg = boardPos.elevation,
                            )
                        }
                // The active-role placement comes first, ahead of the board placements.
                val placements = segments + boardSegments

                // Echoes overlapping the current cycle
                val activeEchoes =
                    plan.echoPlacements
                        .filter { e ->
                            e.startMs < cycleEnd && e.endMs > cycleStart
                        }.map { echo ->
                            val srcRef =
                                listOfNotNull(
                                    currentCycle.callSegment,
                                    currentCycle.responseSegment,
                                    currentCycle.reflectionSegment,
                                    currentCycle.flowSegment,
                                ).firstOrNull {
                                    // An echo's source voice is looked up only among this cycle's
                                    // four role segments.
                                    it.segment?.id == echo.sourceSegmentId
                                }
                            // Echoes whose source is not in this cycle default to the PM voice.
                            val srcVoice = srcRef?.segment?.voice ?: ReferenceVoice.PM
                            // The delay is the echo's offset from the cycle start times its echo
                            // index, with an index below 1 counted as 1. An echo 2000 ms in with
                            // index 3 gives 6000.
                            VisualizationEcho(
                                sourceVoice = srcVoice,
                                azimuthDeg = echo.spatialPosition.azimuth,
                                elevationDeg = echo.spatialPosition.elevation,
                                volumeDb = echo.volumeDb,
                                delayMs = (echo.startMs - cycleStart) * maxOf(1, echo.echoIndex),
                                lowpassHz = echo.reverbDecayS,
                            )
                        }
                // The number of distinct layer types among the overlapping board segments.
                val fieldActive = boardSegments.map { it.layerType }.distinct().size
                // The scheduler is asked again for the same elapsedMs, and only engine names are
                // kept.
                val realEngineIds = scheduler.buildEngineList(elapsedMs).map { it.name }.toSet()
                CycleVisualizationData(
                    currentCycle.cycleIndex,
                    vizPhase,
                    placements,
                    activeEchoes,
                    oscillatedPosition,
                    fieldActive,
                    realEngineIds,
                )
            }
        player.statusState.value = crrfViz

        // Each listener receives the earliest queued event due within 1 to 3000 ms, if there is
        // one.
        for (listener in pendingEvents) {
            val imminent = status.queuedEvents.firstOrNull { it.remainingMs in 1L..3_000L }
            if (imminent != null) {
                listener.onEventImminent(imminent)
            }
        }

        // The overload callback fires for each listener only when the layer count exceeds 12.
        if (metrics.activeLayerCount > 12) {
            for (listener in pendingEvents) {
                listener.onLayerOverload(metrics)
            }
        }
    }
}

/** Stall time (ms) after which the capture watchdog counts an error on each tick. */
private const val WATCHDOG_TIMEOUT_MS = 8_000L

/** Hears of a snapshot's imminent event and of a layer overload. */
internal interface PendingEvent {
    fun onEventImminent(event: QueuedEvent)
    fun onLayerOverload(metrics: PerformanceMetrics)
}
