/*
 * Times the named stages that one scheduler slot passes through, using the scheduler's clock, and
 * publishes the current stage into the scheduler's per-slot stage array. Call markStage as each
 * stage begins and finish once at the end.
 */
package app.pipeline

internal class StageTimer(private val js: SlotScheduler, private val slot: Int) {
    private val startTime = js.clock()
    private var stageStart = startTime
    private var currentStage: String? = null
    private val stageDurations = LinkedHashMap<String, Long>(8)

    fun markStage(stage: String) {
        val now = js.clock()
        // A stage's time is added only when the next stage starts, so a repeated name accumulates;
        // marks at 0 and 30 and then finish at 50 give 30 ms and 20 ms.
        currentStage?.let { stageDurations[it] = (stageDurations[it] ?: 0L) + (now - stageStart) }
        currentStage = stage
        stageStart = now
        js.slotStages.set(slot, stage)
    }

    fun finish(): MutableMap<String, Any> {
        // Marking "done" closes the last open stage; the total also goes into the scheduler's
        // shared wait counters.
        markStage("done")
        val total = js.clock() - startTime
        js.totalWaitMs.addAndGet(total)
        js.waitCount.incrementAndGet()
        return mapOf<String, Any>("slot" to slot, "totalMs" to total)
            .toMutableMap()
            .apply { stageDurations.forEach { (s, d) -> put("${s}Ms", d) } }
    }
}
