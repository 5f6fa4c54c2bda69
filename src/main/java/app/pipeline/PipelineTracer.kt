package app.pipeline

/**
 * No-op tracer for pipeline diagnostics.
 */
class PipelineTracer {
    /**
     * Both methods discard their arguments, so calls have no effect.
     */
    fun logStage(component: String, stage: String) {}
    fun logEvent(component: String?, stage: String) {}
}
