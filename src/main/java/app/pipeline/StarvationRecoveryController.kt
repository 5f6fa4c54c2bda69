/*
 * Tracks stalls across playback cycles and turns them into effects for the caller: sleeps, audio
 * writes, frame hand-offs and stress signals, plus log events. collectStretchEvents spends a
 * per-cycle stretch budget held in the shared FlowStretchTracker. Once that budget is exhausted,
 * it counts a streak, grows the budget and may switch on a lookahead boost. onFrameTick clears the
 * streak, can switch the boost off after the lookahead gap refills, and snapshots the pipeline
 * counter that later calls compare against.
 */
package app.pipeline

import app.audio4.JourneyScreenSupplier
import app.audio4.LazyTask
import app.logging.Logger2

internal class StarvationRecoveryController(
    private val budget: FlowStretchTracker,
    private val config: StaggeredConfig,
    private val gapSource: StaggeredPipeline?,
    private val boostSuppressed: JourneyScreenSupplier,
    private val configProvider: LazyTask?,
    private val pipelineSupplier: JourneyScreenSupplier,
) {

    /**
     * Consecutive collectStretchEvents calls that stretched nothing; it is cleared by onFrameTick
     * and by any call that does stretch.
     */
    private var streak = 0

    /**
     * Volatile, so changes are visible across threads without locking; activateBoost sets it, and
     * onFrameTick clears it once the lookahead gap recovers.
     */
    @Volatile
    private var boostActive = false

    /**
     * Pipeline counter value taken at the last onFrameTick; collectStretchEvents subtracts it to
     * see how far the pipeline moved since then.
     */
    private var pipelineBaseline = 0

    private var boostCount = 0

    private var maxStreak = 0

    /**
     * Set by the first PcmFrames effect after a tick, so frames are handed out once per tick
     * interval and the next tick knows to return SelectANumber.
     */
    private var stretchEventSent = false

    /**
     * lastCycle, lastBudgetCycle and lastExhaustedCycle each limit one action to once per cycle,
     * and each starts at -1. Only lastCycle is reset by onFrameTick.
     */
    private var lastCycle = -1

    private var lastBudgetCycle = -1

    private var lastExhaustedCycle = -1

    /**
     * Widens the gap source's lookahead by 6 without checking boostActive itself; both callers
     * here call it only while the boost is off and not suppressed.
     */
    internal fun activateBoost(cycle: Int) {
        gapSource?.expandLookahead(6)
        boostActive = true
        boostCount++
        Logger2.w(
            "StarvationRecoveryCtrl",
            plotEvent(
                "PLAY",
                "auto_boost_activated",
                mapOf(
                    "cycle" to cycle,
                    "streak" to streak,
                    "initialSlots" to 6,
                    "lookaheadGap" to (gapSource?.getLookaheadGap2() ?: -1),
                ),
            ),
        )
    }

    internal fun getMaxStreak() = maxStreak

    /**
     * Returns SelectANumber(frames) only if a collectStretchEvents call since the previous tick
     * emitted PcmFrames; otherwise it returns an empty list.
     */
    internal fun onFrameTick(cycle: Int, frames: ShortArray): List<Any> {
        streak = 0
        val wasStretchEventSent = stretchEventSent
        stretchEventSent = false
        if (boostActive && !(boostSuppressed.invoke() as Boolean)) {
            val src = gapSource
            if (src != null) {
                val done = src.isComplete()
                // The boost ends once the lookahead gap reaches one ring buffer if the source
                // reports completion, or two while it is still running; for example, 8 or 16 for a
                // ringBufferSize of 8.
                val threshold = if (done) config.ringBufferSize else config.ringBufferSize * 2
                if (src.getLookaheadGap2() >= threshold) {
                    src.logRestoredState()
                    boostActive = false
                    Logger2.info(
                        "StarvationRecoveryCtrl",
                        plotEvent(
                            "PLAY",
                            "auto_boost_deactivated",
                            mapOf(
                                "cycle" to cycle,
                                "lookaheadGap" to src.getLookaheadGap2(),
                                "gapThreshold" to threshold,
                                "renderingDone" to done,
                            ),
                        ),
                    )
                }
            }
        }
        // Clearing lastCycle lets the next exhausted streak after this tick grow the budget again,
        // even within the same cycle.
        lastCycle = -1
        pipelineBaseline = (pipelineSupplier.invoke() as Number).toInt()
        val effects = if (wasStretchEventSent) listOf(SelectANumber(frames)) else emptyList()
        return effects
    }

    /**
     * Each call records one FlowStretchEvent and returns its effects in order: a sleep whose
     * length depends on the branch taken, then WriteGracefulAudio, then PcmFrames on the first
     * call since the last tick.
     */
    internal fun collectStretchEvents(
        cycle: Int,
        frames: ShortArray,
        globalTimeMs: Long,
        playBgm: Boolean,
    ): ArrayList<Any> {
        val effects = ArrayList<Any>()
        budget.run {
            fillLevel++
            if (cycle != cycleIndex) {
                // A new cycle starts with no stretch spent and the budget back at startMs, which
                // drops any earlier growth.
                cycleIndex = cycle
                stretchMs = 0L
                cursorMs = startMs
            }
            val remaining = cursorMs - stretchMs
            // Spends up to limitMs of what is left; for example, startMs 3000 and limitMs 1000
            // give three calls of 1000 ms, then delta 0 with exhausted true on the fourth.
            val delta = minOf(limitMs, remaining).coerceAtLeast(0L)
            if (delta > 0L) {
                stretchMs += delta
                if (delta > maxSingleStretchMs) maxSingleStretchMs = delta
                targetLevel++
                if (stretchMs == delta) stretchedCycleCount++
                if (stretchMs > totalStretchMs) totalStretchMs = stretchMs
            }
            val current = stretchMs
            val exhausted = current >= cursorMs
            val event = FlowStretchEvent(delta, current, exhausted, cycle)
            events.add(event)
            // Keeps only the newest capacity events by dropping the oldest.
            if (events.size > capacity) events.removeAt(0)
            if (delta > 0L) {
                streak = 0
                if (cycle != lastBudgetCycle) {
                    lastBudgetCycle = cycle
                    Logger2.info(
                        "StarvationRecoveryCtrl",
                        plotEvent(
                            "PLAY",
                            "flow_stretch",
                            mapOf(
                                "cycle" to cycle,
                                "stretchMs" to delta,
                                "cumulativeMs" to current,
                                "budgetRemainingMs" to (cursorMs - stretchMs).coerceAtLeast(0L),
                            ),
                        ),
                    )
                }
                // The sleep is capped at 500 ms even when a larger slice of budget was spent.
                effects.add(Sleep(delta.coerceAtMost(500L)))
            } else if (exhausted) {
                streak++
                if (streak > maxStreak) maxStreak = streak
                // The budget grows only on the second consecutive exhausted call, and at most once
                // per cycle between ticks.
                if (streak >= 2 && cycle != lastCycle) {
                    lastCycle = cycle
                    // Grow the budget by 4 s, capped at 18 s but never below the starting budget.
                    cursorMs = minOf(cursorMs + 4000L, 18000L).coerceAtLeast(startMs)
                    Logger2.w(
                        "StarvationRecoveryCtrl",
                        plotEvent(
                            "PLAY",
                            "flow_stretch_budget_boost",
                            mapOf(
                                "cycle" to cycle,
                                "addMs" to 4000,
                                "remainingBudgetMs" to (cursorMs - stretchMs).coerceAtLeast(0L),
                            ),
                        ),
                    )
                    if (!boostActive && !(boostSuppressed.invoke() as Boolean)) activateBoost(cycle)
                }
                // How far the pipeline counter moved since the last tick; a move of 2 or more on
                // the first exhausted call triggers an early boost.
                val consumerDelta = (pipelineSupplier.invoke() as Number).toInt() - pipelineBaseline
                if (consumerDelta >= 2 && streak == 1 && !boostActive && !(boostSuppressed.invoke() as Boolean)) {
                    Logger2.w(
                        "StarvationRecoveryCtrl",
                        plotEvent(
                            "PLAY",
                            "preemptive_boost_pipeline_divergence",
                            mapOf(
                                "pipelineDelta" to consumerDelta,
                                "srcStreak" to streak,
                            ),
                        ),
                    )
                    activateBoost(cycle)
                }
                val srcDelta = Math.abs(consumerDelta - streak)
                if (srcDelta >= 2) {
                    Logger2.info(
                        "StarvationRecoveryCtrl",
                        plotEvent(
                            "PLAY",
                            "starvation_counter_divergence",
                            mapOf(
                                "pipelineDelta" to consumerDelta,
                                "srcStreak" to streak,
                            ),
                        ),
                    )
                }
                if (cycle != lastExhaustedCycle) {
                    lastExhaustedCycle = cycle
                    // When configProvider is present, its config supplies the logged limit instead
                    // of the constructor's.
                    val cfg = if (configProvider != null) configProvider.invoke() as StaggeredConfig else config
                    Logger2.w(
                        "StarvationRecoveryCtrl",
                        plotEvent(
                            "PLAY",
                            "starvation_budget_exhausted",
                            mapOf(
                                "cycle" to cycle,
                                "maxStretchMs" to cfg.maxFlowStretchMs,
                                "streak" to streak,
                            ),
                        ),
                    )
                }
                effects.add(EmitPipelineStress(System.currentTimeMillis()))
                // Waits 150 ms at streak 1 and 250 ms at streak 2, adding 100 ms per step up to
                // 550 ms from streak 5 on.
                val stallWait = (50L + minOf(streak * 100L, 500L)).coerceAtMost(550L)
                effects.add(Sleep(stallWait))
            } else {
                // Reached when the budget is not exhausted yet nothing was stretched, which
                // happens only when limitMs is zero or less.
                streak++
                if (streak > maxStreak) maxStreak = streak
                // Sleeps 80 ms at streak 1, adding 45 ms per step until it settles at 235 ms from
                // streak 5.
                val sleepMs = (35L + minOf(streak * 45L, 200L)).coerceAtMost(250L)
                effects.add(Sleep(sleepMs))
            }
            effects.add(WriteGracefulAudio(playBgm, globalTimeMs))
            if (!stretchEventSent) {
                effects.add(PcmFrames(frames))
                stretchEventSent = true
            }
        }
        return effects
    }
}
