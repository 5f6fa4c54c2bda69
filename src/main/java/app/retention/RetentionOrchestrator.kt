package app.retention

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.edit
import app.billing.SubscriptionDetailsCache
import app.billing.PaymentDue
import app.billing.SubscriptionTier
import app.i18n.CatalogLoader
import app.premium.PremiumManager
import app.telemetry.Telemetry
import com.dalsatro.app.retention.RetentionCheckWorker
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retention orchestration: reminders, reactivation, cooldowns, and notifications.
 *
 * **Single responsibility:** Map lifecycle events to retention actions and notifications.
 */
class RetentionOrchestrator(
    val stateStore: RetentionStateStore,
    private val budgetManager: NudgeEligibilityChecker,
    private val eventPoster: Telemetry,
    premiumManager: PremiumManager,
    private val subscriptionDetailsCache: SubscriptionDetailsCache,
    internal val context: Context,
) {
    // --- Dead Man's Switch instrumentation ---
    //
    // Tracks the signal type and timestamp of the last activity signal that was
    // accepted. Used by recordActivitySignal() for debouncing: if the same signal
    // type arrives within 10 seconds of the previous one, it's dropped.
    private var lastSignalTime: Long = 0
    /**
     * Both debounce fields are read and written only inside synchronized(this) in
     * recordActivitySignal.
     */
    private var lastSignalType: String? = null

    suspend fun recordDailyOpen() {
        // Record the completion; once the bonus sessions are used up, start the cooldown.
        withContext(Dispatchers.IO) {
            stateStore.markJourneyCompleted()
        }
        // The remaining bonus count is read after the completion is stored, so the cooldown starts
        // on the completion that uses up the last bonus.
        if (stateStore.getFreeInactivityBonusRemaining() <= 0) {
            withContext(Dispatchers.IO) {
                stateStore.startFreeInactivityCooldown()
            }
        }
    }

    suspend fun getInactivityMessage(): NotificationMessage? {
        val audioLastMs = stateStore.getLastRecordingTimestampMs()
        // With no recording ever made, there is no inactivity to measure.
        if (audioLastMs <= 0) return null
        val now = System.currentTimeMillis()
        val lastBudgetMs = stateStore.getLastDeliveryTimestampMs()
        val lastReminderMs = stateStore.getLastReminderTimestampMs()

        // Suppress if anything was delivered within the last day.
        val lastDeliveredMs = maxOf(lastBudgetMs, lastReminderMs)
        // Zero means nothing was ever delivered. Otherwise this suppresses for a full 24 hours
        // after the later of the two deliveries.
        if (lastDeliveredMs > 0 && now - lastDeliveredMs < DAY_MS) return null

        val inactiveDuration = now - audioLastMs
        // Requires at least 72 hours since the last recording.
        if (inactiveDuration < DEAD_MAN_SWITCH_IDLE_MS) return null

        // The budget check runs after the cheaper timestamp checks; the trigger event is posted
        // only once every check passes.
        if (!budgetManager.canShowNudge(NudgeCategory.INACTIVITY)) return null

        eventPoster.trackEvent(
            "dead_man_switch_triggered",
            mapOf(
                "hours_inactive" to (inactiveDuration / (60 * 60 * 1000L)).toString(),
                "last_signal_type" to stateStore.getLastSignalType(),
            ),
        )

        return NotificationMessage(
            category = NudgeCategory.INACTIVITY,
            title = CatalogLoader.translate("Your free listen is ready"),
            body = "Tap for today's free listen — plus one bonus session this week.",
            openAction = StartJourneyEvent(SubscriptionTier.FREE.maxSessionMs),
            channelId = "daily_reminders_channel",
        )
    }

    suspend fun getPremiumExpiryMessage(): NotificationMessage? {
        val details = subscriptionDetailsCache.readSnapshot() ?: return null
        val now = System.currentTimeMillis()

        // Cancelled Premium that is still active: remind during its last three days.
        if (details.cancelAtPeriodEnd && details.status == "active") {
            if (SubscriptionTier.parseTier(details.tier) >= SubscriptionTier.PREMIUM) {
                val periodEndSeconds = details.currentPeriodEnd
                if (periodEndSeconds > 0L) {
                    // currentPeriodEnd is in epoch seconds.
                    val expiryMs = periodEndSeconds * 1000
                    if (expiryMs > now) {
                        // Integer division floors to whole days, so 0..2 means under three days
                        // remain. For example, 71 hours left gives 2.
                        val daysRemaining = (expiryMs - now) / MS_PER_DAY
                        if (daysRemaining in 0L..2L) {
                            val endDate = if (periodEndSeconds <= 0L) {
                                "soon"
                            } else {
                                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                                    .format(Date(expiryMs))
                            }
                            return NotificationMessage(
                                category = NudgeCategory.PREMIUM_EXPIRING,
                                title = CatalogLoader.translate("Premium ends soon"),
                                body = "Cancelled — Premium active until $endDate. Tap to enjoy a session before it expires.",
                                openAction = DefaultDeepLink,
                                channelId = "dalsatro_reminders_v2",
                            )
                        }
                    }
                }
            }
        }
        return null
    }

    suspend fun getDunningMessage(): NotificationMessage? {
        val details = subscriptionDetailsCache.readSnapshot() ?: return null
        val now = System.currentTimeMillis()

        val snap = details.snapshot
        if (snap != null) {
            val pastDue = snap.trustBanner as? PaymentDue
            if (pastDue != null && snap.hasCardOnFile) {
                if (SubscriptionTier.parseTier(details.tier) >= SubscriptionTier.PREMIUM) {
                    // endsAtEpochSeconds is in seconds. A zero value stays zero and is skipped
                    // below.
                    val graceEndMs = pastDue.endsAtEpochSeconds * 1000
                    if (graceEndMs > 0) {
                        // Time left until the grace period expires
                        val graceRemainingMs = graceEndMs - now
                        if (graceRemainingMs > 0) {
                            // This applies only in the final 48 hours of grace; an already expired
                            // grace period was excluded above.
                            if (graceRemainingMs <= 48 * 60 * 60 * 1000L) {
                                return NotificationMessage(
                                    category = NudgeCategory.PREMIUM_EXPIRING,
                                    title = CatalogLoader.translate("Your card declined — it happens"),
                                    body = "Premium stays on for 2 more days. Fix your card in 30 seconds to keep it — your recordings stay either way.",
                                    openAction = OpenPaywall(source = "dunning_day3"),
                                    channelId = "dalsatro_reminders_v2",
                                )
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    suspend fun recordActivitySignal(signal: TimestampedEvent) {
        val now = System.currentTimeMillis()
        val signalType = signal::class.simpleName ?: "Unknown"
        val threadName = Thread.currentThread().name

        // ── Input validation with clock skew detection ──
        if (signal.timestampMs > now + (MS_PER_DAY)) {
            // Timestamp is more than 1 day in the future — likely clock skew
            Log.w(
                "RetentionOrchestrator",
                "⚠️ Rejected activity signal: timestamp too far in future " +
                    "(signal=${signal.timestampMs}, now=$now, drift=${signal.timestampMs - now}ms). " +
                    "Possible clock skew. Type=$signalType, thread=$threadName",
            )
            // A timestamp exactly one day ahead is still accepted; only later ones are rejected.
            return
        }
        if (signal.timestampMs < 0) {
            Log.w(
                "RetentionOrchestrator",
                "⚠️ Rejected activity signal: negative timestamp " +
                    "(signal=${signal.timestampMs}, type=$signalType, thread=$threadName)",
            )
            // Zero passes this check; only negative timestamps are rejected.
            return
        }

        // ── Debounce: drop same-type signals within 10 seconds ──
        var previousType: String? = null
        var previousTime = 0L
        synchronized(this) {
            // Debounce compares signal timestamps, not arrival time. Same type at 1,000 ms then
            // 9,000 ms is dropped; at 11,000 ms it is kept, and exactly 10,000 ms apart is also
            // kept. An older same-type signal gives a negative gap and is always dropped.
            if (lastSignalType == signalType &&
                signal.timestampMs - lastSignalTime < ACTIVITY_SIGNAL_DEBOUNCE_MS
            ) {
                return
            }
            // The debounce state is updated before persisting; if the save below throws, it is
            // restored so a same-type retry within 10 seconds is not dropped.
            previousType = lastSignalType
            previousTime = lastSignalTime
            lastSignalType = signalType
            lastSignalTime = signal.timestampMs
        }

        // Persist first; a failure here means the Dead Man's Switch may not reset,
        // so it is logged and rethrown.
        val previousSignalTime = try {
            // Read before saving, so it holds the recording time from before this signal and the
            // gap below spans the previous signal to this one.
            val previous = stateStore.getLastRecordingTimestampMs()
            withContext(Dispatchers.IO) {
                stateStore.saveActivitySignal(signal)
            }
            previous
        } catch (e: Exception) {
            Log.e(
                "RetentionOrchestrator",
                "❌ CRITICAL: Failed to record activity signal (DMS may not reset): " +
                    "type=$signalType, error=${e.message}, thread=$threadName",
                e,
            )
            synchronized(this) {
                if (lastSignalType == signalType && lastSignalTime == signal.timestampMs) {
                    lastSignalType = previousType
                    lastSignalTime = previousTime
                }
            }
            // Rethrown so the caller sees the failure; the reset event below is not posted.
            throw e
        }

        // Post DMS reset event to analytics for observability. A telemetry failure
        // is logged and ignored.
        val gapHours = if (previousSignalTime > 0) {
            (signal.timestampMs - previousSignalTime) / (60.0 * 60 * 1000)
        } else {
            // No earlier recording yields a gap of 0.0. Otherwise 5,400,000 ms between signals
            // gives 1.5 hours.
            0.0
        }
        try {
            // Formats with the default locale, so the decimal separator may be a comma.
            val gapFormatted = "%.1f".format(gapHours)
            eventPoster.trackEvent(
                "dead_man_switch_reset",
                mapOf(
                    "signal_type" to signalType,
                    "hours_since_last_reset" to gapFormatted,
                    "thread" to threadName,
                ),
            )
        } catch (e: Exception) {
            Log.w("RetentionOrchestrator", "Failed to post DMS reset analytics (non-critical)", e)
        }
    }

    /**
     * True once the dead man's switch has tripped: a recording was made once, and none for the
     * idle period (72 hours) since. AllowanceChecker then lets a preview journey past the cooldown.
     */
    suspend fun evaluateDeadManSwitch(): Boolean {
        val now = System.currentTimeMillis()
        val lastMs = stateStore.getLastRecordingTimestampMs()
        return lastMs > 0 && now - lastMs >= DEAD_MAN_SWITCH_IDLE_MS
    }

    suspend fun getFreeTrialCooldown(tier: SubscriptionTier): CooldownResult {
        // Only the free tier is ever put on cooldown.
        if (tier != SubscriptionTier.FREE) return CooldownResult.READY
        if (stateStore.isFreeInactivityLaneActive()) {
            // During bonus sessions, the user can start another listen immediately
            if (stateStore.getFreeInactivityBonusRemaining() > 0) return CooldownResult.READY
        }

        val lastJourneyMs = stateStore.getLastJourneyCompletedAtMs()
        if (lastJourneyMs <= 0) return CooldownResult.READY

        val now = System.currentTimeMillis()
        val cooldownMs = MS_PER_DAY
        // The cooldown is 24 hours from the last completion. Completing 10 hours ago leaves 14
        // hours, reported as "50400" seconds.
        val remaining = cooldownMs - (now - lastJourneyMs)
        return if (remaining > 0) {
            eventPoster.trackEvent(
                "free_trial_cooldown_shown",
                mapOf("remaining_seconds" to (remaining / 1000).toString()),
            )
            CooldownResult(false, remaining)
        } else {
            CooldownResult.READY
        }
    }

    suspend fun isReengagementDue(): Boolean {
        if (!stateStore.isFreeInactivityLaneActive()) return false
        if (stateStore.getFreeInactivityBonusRemaining() <= 0) return false
        // Each true result consumes one bonus, so repeated calls use up bonuses.
        stateStore.consumeFreeInactivityBonus()
        return true
    }

    suspend fun markReactivationIfDue(): Boolean {
        val lastJourneyMs = stateStore.getLastJourneyCompletedAtMs()
        val lastReactivationMs = stateStore.getLastReactivationAtMs()
        // Only once per completed journey
        if (lastJourneyMs <= 0L || lastReactivationMs > lastJourneyMs) return false
        val now = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            stateStore.setLastReactivationAtMs(now)
        }
        return true
    }

    suspend fun snoozeNudge(category: NudgeCategory, durationMs: Long) {
        budgetManager.snoozeCategory(category, durationMs)
        eventPoster.trackEvent(
            "retention_nudge_snoozed",
            mapOf(
                "category" to category.name,
                "snooze_duration" to "${durationMs / (60 * 60 * 1000)}h",
            ),
        )
    }

    suspend fun dismissNudge(category: NudgeCategory) {
        budgetManager.disableCategory(category)
        eventPoster.trackEvent(
            "retention_nudge_dismissed",
            mapOf(
                "category" to category.name,
                "permanent" to "true",
            ),
        )
    }

    suspend fun queueNudge(category: NudgeCategory) {
        budgetManager.enableCategory(category)
    }

    // --- Reminders set on the notification settings screen ---

    /**
     * Turns the daily journey reminder on or off: the DAILY_REMINDER category's flag, which the daily reminder's
     * alarm (armed at the start and on resume) and its worker read. Turned on, it arms the alarm at the stored time,
     * as onboarding does; turned off, the caller cancels the alarm first.
     */
    suspend fun setJourneyReminderEnabled(enabled: Boolean) {
        if (enabled) budgetManager.enableCategory(NudgeCategory.DAILY_REMINDER) else budgetManager.disableCategory(NudgeCategory.DAILY_REMINDER)
        if (enabled) scheduleDailyReminder()
    }

    /** Takes down a recording reminder that is showing (NudgeNotifier's id for RecordAffirmation nudges). */
    fun cancelPendingReminder() {
        NotificationManagerCompat.from(context).cancel(RetentionCheckWorker.NOTIFICATION_ID_RECORDING)
    }

    /** Stores the session reminder time ("HH:mm"); RetentionCheckWorker delivers the reminder in that window. */
    suspend fun scheduleJourneyReminder(hour: Int, minute: Int) {
        stateStore.dataStore.edit { it[RetentionStateStore.recordingReminderTimeKey] = "%02d:%02d".format(hour, minute) }
    }

    suspend fun refreshRetentionState() {
        val now = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            stateStore.recordAppOpened(now)
        }
        // Expired snoozes are cleared only after the app open is recorded; each step runs in its
        // own context switch.
        withContext(Dispatchers.IO) {
            stateStore.clearExpiredSnoozes()
        }
    }

    suspend fun pruneStaleState() = SnapshotFactory.loadSnapshot(stateStore, System.currentTimeMillis())

    // --- Candidates of the engagement pass (RetentionComputeDaemon.collectCandidates) ---

    /** Re-engagement after the idle period: the inactivity message as a nudge. */
    suspend fun buildReengagementNudge(): ScheduledNudge? = getInactivityMessage()?.toNudge()

    /** A paid user's card declined in the last 48 hours of grace: the dunning message as a nudge. */
    suspend fun buildStreakNudge(): ScheduledNudge? = getDunningMessage()?.toNudge()

    /** A cancelled Premium in its last three days: the expiry message as a nudge. */
    suspend fun buildListenNudge(): ScheduledNudge? = getPremiumExpiryMessage()?.toNudge()

    private fun NotificationMessage.toNudge() = ScheduledNudge(category, title, body, openAction, channelId)

    suspend fun reportWeakReachability(category: NudgeCategory) {
        val now = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            stateStore.recordWeakReachability(now)
        }
        try {
            eventPoster.trackEvent(
                "nudge_weak_reachability",
                mapOf("category" to category.name),
            )
        } catch (e: Exception) {
            // The reachability timestamp is already stored, so a telemetry failure here does not
            // undo it.
            Log.w("RetentionOrchestrator", "Failed to post weak-reachability event (non-critical)", e)
        }
    }

    companion object {
        private const val DAY_MS = 86_400_000L

        // ── Dead Man's Switch ──
        // Inactivity threshold used by getInactivityMessage().
        private const val DEAD_MAN_SWITCH_IDLE_MS = 3 * 24 * 60 * 60 * 1000L // 72 hours

        // Debounce window for recordActivitySignal() — same-type signals within
        // this many milliseconds of the previous one are dropped.
        private const val ACTIVITY_SIGNAL_DEBOUNCE_MS = 10_000L

        private const val MS_PER_DAY = 86_400_000L // 1 day in milliseconds
    }
}
