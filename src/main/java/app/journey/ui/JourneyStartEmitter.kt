/*
 * Records a journey-start signal with the retention orchestrator, and logs and swallows ordinary
 * failures so the journey starts anyway.
 */
package app.journey.ui

import android.util.Log
import app.retention.JourneyStart
import kotlin.coroutines.cancellation.CancellationException
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

internal suspend fun JourneyStartEmitter(model: DynamicPlayerViewModel, text: String) {
    try {
        model.retentionOrchestrator.recordActivitySignal(JourneyStart(text))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still stops.
        throw e
    } catch (e: Exception) {
        Log.w("DynamicPlayerVM", "Failed to emit JourneyStart signal", e)
    }
}
