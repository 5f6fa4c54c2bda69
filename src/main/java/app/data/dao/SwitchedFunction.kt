/*
 * Stores two ints and one captured object from whichever constructor ran, and fixes kind there.
 * invoke casts both its argument and the captured object to the types that kind expects, so an
 * argument of the wrong type throws ClassCastException. Every branch returns Unit. The database
 * branch needs an open SQLiteConnection. The placement branch must run inside a placement scope.
 * The pipeline branch may race with other threads on the pipeline's shared config.
 */
package app.data.dao

import androidx.compose.ui.layout.Placeable
import app.pipeline.PlanAssembler
import app.pipeline.StaggeredConfig
import app.pipeline.StaggeredPipeline
import androidx.sqlite.SQLiteConnection
import ui.LayerBlock
import kotlin.math.roundToInt

/**
 * One function shared by three callers; [kind] selects the session fragment-count update,
 * the centered placement of a placeable, or the starvation-driven config downgrade.
 */
internal class SwitchedFunction : (Any?) -> Any? {
    /**
     * 0 for the session constructor, 1 for the placeable constructor and 2 for the pipeline
     * constructor; invoke treats any value other than 0 or 1 as the pipeline case.
     */
    val kind: Int
    val first: Int
    val second: Int
    /**
     * Holds a session id String, a Placeable or a StaggeredPipeline, matching kind.
     */
    val captured: Any

    constructor(first: Int, second: Int, sessionId: String) {
        kind = 0
        this.first = first
        this.second = second
        captured = sessionId
    }

    /**
     * Here first is the cycle base added to the invoke argument, and second is the starvation
     * count used as a baseline.
     */
    constructor(first: Int, pipeline: StaggeredPipeline, second: Int) {
        kind = 2
        this.first = first
        captured = pipeline
        this.second = second
    }

    constructor(placeable: Placeable, first: Int, second: Int) {
        kind = 1
        captured = placeable
        this.first = first
        this.second = second
    }

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val sessionId = captured as String
                val conn = arg as SQLiteConnection
                val stmt = conn.prepareStatement(
                    "UPDATE session_records SET fragment_pf_count = ?, fragment_sf_count = ? WHERE session_id = ?"
                )
                // The finally block closes the statement even when a bind or step throws.
                try {
                    // Bind indices are 1-based and follow the order of the three placeholders.
                    stmt.bindLong(1, first.toLong())
                    stmt.bindLong(2, second.toLong())
                    stmt.bindText(3, sessionId)
                    stmt.step()
                } finally {
                    stmt.close()
                }
                Unit
            }
            1 -> {
                val measureScope = arg as Placeable.PlacementScope
                val placeable = captured as Placeable
                // Centers within a first-by-second area. With first 101 and width 60, 41/2 = 20.5
                // rounds to 21. A placeable wider than the area gets a negative offset.
                val x = ((first - placeable.width).toFloat() / 2.0f).roundToInt()
                val y = ((second - placeable.height).toFloat() / 2.0f).roundToInt()
                with(measureScope) {
                    placeable.placeWithLayer(x, y, layerBlock = LayerBlock(17))
                }
                Unit
            }
            else -> {
                val pipeline = captured as StaggeredPipeline
                val cycleIdx = (arg as Int) + first
                // cycleIdx - first is just the argument, so a downgraded pipeline skips its first
                // three cycles, arguments 0 to 2.
                val skipNextCycle = pipeline.downgraded && cycleIdx - first < 3
                val starvationCount = pipeline.starvationCounter.count
                val starvationDelta = starvationCount - second
                // Starvation must have grown by at least 2 since the baseline. With second 5, a
                // count of 7 proceeds and a count of 6 returns.
                if (starvationDelta < 2) {
                    return Unit
                }
                val fastPreset = StaggeredConfig.FAST_PRESET
                // Stops when the ring buffer already uses the fast preset, during the skip window,
                // or once downgradeSteps has reached batchSize.
                if (pipeline.ringBuffer == fastPreset || skipNextCycle || pipeline.downgradeSteps >= pipeline.batchSize) {
                    return Unit
                }
                var casOk = false
                // Re-reads and retries if another thread changed computeState between get and
                // compareAndSet. Reaching the fast preset ends the loop.
                while (!casOk) {
                    val oldConfig = pipeline.computeState.get()
                    if (oldConfig == fastPreset) break
                    // Step one preset down; FAST_PRESET is the last step.
                    val newConfig = if (oldConfig == StaggeredConfig.SLOW_PRESET) StaggeredConfig.DEFAULT_PRESET else {
                        if (oldConfig == StaggeredConfig.DEFAULT_PRESET ||
                            oldConfig == StaggeredConfig.BALANCED_PRESET
                        ) {
                            StaggeredConfig.STANDARD_PRESET
                        } else {
                            // Any preset not listed above, including STANDARD_PRESET, moves to the
                            // fast preset.
                            fastPreset
                        }
                    }
                    casOk = pipeline.computeState.compareAndSet(oldConfig, newConfig)
                    if (casOk) {
                        // Only a successful swap counts and logs, so each logged event matches one
                        // applied transition.
                        pipeline.downgradeSteps++
                        println(
                            PlanAssembler.logLedgerEvent(
                                "STATE", "rt_starve_parallel_downgrade",
                                mapOf(
                                    "cycleIdx" to cycleIdx,
                                    "starvationCount" to starvationCount,
                                    "starvationDelta" to starvationDelta,
                                    "oldConfig" to StaggeredPipeline.qualityName(oldConfig!!),
                                    "newConfig" to StaggeredPipeline.qualityName(newConfig),
                                    "totalDowngradeSteps" to pipeline.downgradeSteps,
                                    "reason" to "playback starved during parallel rendering"
                                )
                            )
                        )
                    }
                }
                Unit
            }
        }
    }
}
