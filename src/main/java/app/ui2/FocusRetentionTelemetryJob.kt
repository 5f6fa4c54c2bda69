package app.ui2

import com.dalsatro.app.FocusActivity
import app.retention.NudgeCategory as RetentionNudgeRequest

/** Passes [retentionRequest] to the activity's retention nudge telemetry. */
class FocusRetentionTelemetryJob(
    private val activity: FocusActivity,
    private val retentionRequest: RetentionNudgeRequest
) {
    suspend fun run() {
        // get() is called on every run, not when this job is built.
        activity.retentionNudgeTelemetry.get().trackNudgeTap(retentionRequest)
    }
}
