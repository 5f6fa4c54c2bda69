package app.ui2

import android.util.Log
import app.retention.AppOpenEvent
import com.dalsatro.app.FocusActivity

suspend fun focusOpenSignalJob(activity: FocusActivity) {
	try {
	// Refresh both caches before emitting the retention signal.
            activity.subscriptionDetailsCache.get().refresh(force = false)
            activity.loyaltyStandingCache.get().refresh(force = false)
            activity.retentionOrchestrator.get().recordActivitySignal(
                AppOpenEvent(System.currentTimeMillis())
            )
            // Refresh the in-app gate after the signal has been recorded.
            activity.engagementInAppGate.refreshForegroundContext()
        } catch (e: Exception) {
            Log.w("FocusActivity", "Failed to emit AppOpen signal", e)
        }
}
