/*
 * Records a tap on an education-tip retention nudge by fetching the activity's telemetry instance
 * through get() and tracking the tap under EDUCATION_TIP.
 */
package app.ui2

import app.retention.NudgeCategory
import com.dalsatro.app.FocusActivity
import kotlinx.coroutines.CoroutineScope

class RetentionNudgeCoroutine(
    private val activity: FocusActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val retentionNudgeTelemetry = activity.retentionNudgeTelemetry
        retentionNudgeTelemetry.get().trackNudgeTap(NudgeCategory.EDUCATION_TIP)
    }
}
