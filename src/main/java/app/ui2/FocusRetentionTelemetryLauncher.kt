/*
 * Reports one nudge tap for retentionRequest; the telemetry object is fetched through get() at run
 * time, not at construction.
 */
package app.ui2

import com.dalsatro.app.FocusActivity
import app.retention.NudgeCategory as RetentionNudgeRequest

/** Passes [retentionRequest] to the activity's retention nudge telemetry. */
class FocusRetentionTelemetryLauncher(
    private val activity: FocusActivity,
    private val retentionRequest: RetentionNudgeRequest
) {
    suspend fun run() {
        activity.retentionNudgeTelemetry.get().trackNudgeTap(retentionRequest)
    }
}
