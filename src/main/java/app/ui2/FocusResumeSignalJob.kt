/*
 * On resume, refreshes the subscription and loyalty caches, records an AppResumeEvent, re-syncs
 * the in-app gate and cancels stale notifications, in that order. It then re-arms the daily
 * reminder at the stored time when that category is enabled. Any exception stops the remaining
 * steps and is only logged, so a failed cache refresh also skips the reminder re-arm.
 */
package app.ui2

import android.util.Log
import app.engagement.NotificationCanceller
import app.retention.AppResumeEvent
import app.retention.DailyReminderScheduler
import app.retention.NudgeCategory
import com.dalsatro.app.FocusActivity

suspend fun focusResumeSignalJob(activity: FocusActivity) {
	try {
	// Refresh both caches before the signal lands.
            activity.subscriptionDetailsCache.get().refresh(force = false)
            activity.loyaltyStandingCache.get().refresh(force = false)
            activity.retentionOrchestrator.get().recordActivitySignal(
                AppResumeEvent()
            )
            // Re-sync the in-app gate's foreground context on resume.
            activity.engagementInAppGate.refreshForegroundContext()
            activity.retentionAlarmRegistry.cancelStaleNotifications()
            // Re-arm the daily-reminder alarm only when daily reminders are enabled.
            val store = activity.retentionStateStore.get()
            val reminderState = store
                .fetchCategoryState(NudgeCategory.DAILY_REMINDER)
            if (reminderState.enabled) {
                DailyReminderScheduler.schedule(
                    activity.applicationContext,
                    store.getDailyReminderTime()
                )
            }
        } catch (e: Exception) {
            Log.w(
                "FocusActivity",
                "Failed to emit AppResume signal / re-arm reminder",
                e
            )
        }
}
