/*
 * Persists retention counters, flags and timestamps in the "retention_state" DataStore. Every
 * getter reads one fresh snapshot through prefs(), and every setter changes keys inside
 * dataStore.edit, so each read-modify-write runs as a single transaction. Delivery history and
 * abort times are stored as comma-separated millisecond strings, which parseLongs reads back and
 * each count filters against the current clock. Per-category fields use keys named "cat_<NAME>_…",
 * so they follow each enum constant's name. recordDelivery and writeCategoryState take
 * MutablePreferences, so callers run them inside an edit they already hold.
 */
package app.retention

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Persists the retention state in the "retention_state" DataStore: per-category enable and snooze
 * flags and counters, delivery history for the daily/weekly/monthly caps, activity signals and the
 * free-tier allowance flags. The Java edit lambdas (Store*Effect) write the keys in the companion.
 */
class RetentionStateStore(context: Context) {

    /**
     * Built from the application context rather than the context passed in.
     */
    val dataStore: DataStore<Preferences> = context.applicationContext.retentionDataStore

    fun backingStore(): DataStore<Preferences> = dataStore

    /** The context the store's reads and writes run on (RefreshJourneyData). */
    val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    /** Persisted counters and category states, as EngagementStateLoader reads them. */
    data class RetentionState(
        val todayCount: Int,
        val weekCount: Int,
        val monthCount: Int,
        val lastDeliveryMs: Long,
        val categoryStates: Map<NudgeCategory, NudgeCategoryState>,
    )

    /**
     * Each call takes the current snapshot, so two getters called one after another may see
     * different data; methods that need consistent values read prefs() once.
     */
    private suspend fun prefs(): Preferences = dataStore.data.first()

    // ── categories ────────────────────────────────────────────────────────────

    suspend fun fetchCategoryState(category: NudgeCategory): NudgeCategoryState = readCategoryState(prefs(), category)

    /**
     * One snapshot covers every category. A category never written reads as enabled, not snoozed
     * and with zero counts, from readCategoryState's defaults.
     */
    suspend fun fetchAllCategoryStates(): Map<NudgeCategory, NudgeCategoryState> {
        val prefs = prefs()
        return NudgeCategory.entries.associateWith { readCategoryState(prefs, it) }
    }

    suspend fun saveCategoryState(state: NudgeCategoryState) {
        // Inside edit's lambda the preferences arrive as the parameter, so `this` is still the
        // store, which the companion's writeCategoryState takes first.
        dataStore.edit { writeCategoryState(this, it, state) }
    }

    /** Reads the category, applies [update] and stores the result. */
    suspend fun observeAndUpdateCategory(category: NudgeCategory, update: (NudgeCategoryState) -> NudgeCategoryState) {
        // The read and the write share one edit, so two concurrent updates of the same category
        // cannot overwrite each other. The keys written are those of the returned state's
        // category, not necessarily of [category].
        dataStore.edit { prefs -> writeCategoryState(this, prefs, update(readCategoryState(prefs, category))) }
    }

    suspend fun clearAllCategorySnoozes() {
        // With the key gone, readCategoryState reports a null snooze; enabled flags and counters
        // stay untouched.
        dataStore.edit { prefs -> NudgeCategory.entries.forEach { prefs.remove(snoozedUntilKey(it)) } }
    }

    suspend fun clearExpiredSnoozes() {
        // The clock is read once before the edit. A snooze ending exactly at now counts as expired
        // because the test is <=, so until=1000 with now=1000 is removed.
        val now = System.currentTimeMillis()
        dataStore.edit { prefs ->
            NudgeCategory.entries.forEach { cat ->
                val until = prefs[snoozedUntilKey(cat)]
                if (until != null && until <= now) prefs.remove(snoozedUntilKey(cat))
            }
        }
    }

    // ── deliveries ────────────────────────────────────────────────────────────

    /** Records one delivery of [category] at [now] inside an edit of the store. */
    fun recordDelivery(prefs: MutablePreferences, today: String, now: Long, category: NudgeCategory) {
        // Entries 30 days old or more are dropped (strict <) before now is appended, so the stored
        // string holds at most a month of deliveries; an entry exactly MONTH_MS old is removed.
        val history = deliveryTimes(prefs).filter { now - it < MONTH_MS } + now
        prefs[deliveryTimestampsKey] = history.joinToString(",")
        prefs[lastDeliveryTimestampKey] = now
        // A local yyyy-MM-dd date from dateString.
        prefs[lastDeliveryDateKey] = today
        // Only these two categories stamp the reminder time that getLastReminderTimestampMs
        // returns.
        if (category == NudgeCategory.DAILY_REMINDER || category == NudgeCategory.RECORDING_REMINDER) {
            prefs[lastReminderTimestampKey] = now
        }
        // Reads from the same mutable preferences, so the increment builds on any earlier write
        // made in this edit.
        val state = readCategoryState(prefs, category)
        writeCategoryState(this, prefs, state.copy(lastDeliveredMs = now, totalDelivered = state.totalDelivered + 1))
    }

    suspend fun getDailyDeliveryCount(): Int {
        val today = todayDateString()
        // Counts by local calendar date rather than the last 24 hours: a delivery at 23:50
        // yesterday no longer counts at 00:10 today.
        return deliveryTimes(prefs()).count { dateString(it) == today }
    }

    suspend fun getWeeklyDeliveryCount(): Int = countSince(WEEK_MS)

    suspend fun getMonthlyDeliveryCount(): Int = countSince(MONTH_MS)

    /**
     * A rolling window with a strict bound. Old entries are only pruned when recordDelivery runs,
     * so this filter still excludes them here.
     */
    private suspend fun countSince(windowMs: Long): Int {
        val now = System.currentTimeMillis()
        return deliveryTimes(prefs()).count { now - it < windowMs }
    }

    /**
     * 0 means nothing was ever delivered.
     */
    suspend fun getLastDeliveryTimestampMs(): Long = prefs()[lastDeliveryTimestampKey] ?: 0L

    suspend fun getLastReminderTimestampMs(): Long = prefs()[lastReminderTimestampKey] ?: 0L

    /**
     * One snapshot and one clock read, so today, week and month counts agree with each other and
     * with the category states.
     */
    suspend fun loadRetentionState(): RetentionState {
        val prefs = prefs()
        val now = System.currentTimeMillis()
        val today = todayDateString()
        val times = deliveryTimes(prefs)
        return RetentionState(
            todayCount = times.count { dateString(it) == today },
            weekCount = times.count { now - it < WEEK_MS },
            monthCount = times.count { now - it < MONTH_MS },
            lastDeliveryMs = prefs[lastDeliveryTimestampKey] ?: 0L,
            categoryStates = NudgeCategory.entries.associateWith { readCategoryState(prefs, it) },
        )
    }

    // ── activity signals ──────────────────────────────────────────────────────

    suspend fun getLastActivityTimestampMs(): Long = prefs()[lastActivityTimestampKey] ?: 0L

    /**
     * Empty string when no signal has been stored.
     */
    suspend fun getLastActivitySignalType(): String = prefs()[lastActivitySignalTypeKey] ?: ""

    suspend fun getLastSignalType(): String = getLastActivitySignalType()

    /** True when the last activity signal lies within [windowMs] of now. */
    suspend fun isActivityWithin(windowMs: Long): Boolean {
        // A stored 0 means no activity. The window is inclusive, so a signal exactly windowMs old
        // still counts.
        val last = getLastActivityTimestampMs()
        return last > 0L && System.currentTimeMillis() - last <= windowMs
    }

    /** Writes [signal]'s activity time and kind (and a recording's time) through SignalPropertyLogger. */
    suspend fun saveActivitySignal(signal: TimestampedEvent) {
        // SignalPropertyLogger(signal) is invoked with the mutable preferences, so all of its
        // writes land in this one edit.
        dataStore.edit { SignalPropertyLogger(signal)(it) }
    }

    suspend fun getLastRecordingTimestampMs(): Long = prefs()[lastRecordingTimestampKey] ?: 0L

    suspend fun lastRecordingAtMs(): Long = getLastRecordingTimestampMs()

    suspend fun recordAppOpened(now: Long) {
        // A missing count starts from 0, so the first open stores 1. The count, the activity time
        // and the "AppOpen" kind change together.
        dataStore.edit {
            it[sessionCountKey] = (it[sessionCountKey] ?: 0) + 1
            it[lastActivityTimestampKey] = now
            it[lastActivitySignalTypeKey] = "AppOpen"
        }
    }

    suspend fun getSessionCount(): Int = prefs()[sessionCountKey] ?: 0

    /** Stamps the time of the backup just saved (BackupCreationJob); settings show it. */
    suspend fun onBackupCreated() {
        // Uses the clock at write time, not a time passed in.
        dataStore.edit { it[lastBackupTimestampKey] = System.currentTimeMillis() }
    }

    suspend fun getLastBackupTimestampMs(): Long = prefs()[lastBackupTimestampKey] ?: 0L

    suspend fun recordWeakReachability(now: Long) {
        dataStore.edit { it[lastWeakReachabilityKey] = now }
    }

    suspend fun getLastReactivationAtMs(): Long = prefs()[lastReactivationKey] ?: 0L

    suspend fun setLastReactivationAtMs(now: Long) {
        dataStore.edit { it[lastReactivationKey] = now }
    }

    // ── journeys and the free-tier allowance ──────────────────────────────────

    suspend fun markJourneyCompleted() {
        // The time is taken before the edit, and the completion count starts from 0 when missing.
        val now = System.currentTimeMillis()
        dataStore.edit {
            it[lastJourneyCompletedKey] = now
            it[journeyCompletedCountKey] = (it[journeyCompletedCountKey] ?: 0) + 1
        }
    }

    suspend fun getLastJourneyCompletedAtMs(): Long = prefs()[lastJourneyCompletedKey] ?: 0L

    suspend fun getJourneyCompletedCount(): Int = prefs()[journeyCompletedCountKey] ?: 0

    /** Abort timestamps of the last 24 hours before [nowMs]. */
    suspend fun getFreeAbortsWithinDay(nowMs: Long): List<Long> =
        parseLongs(prefs()[freeAbortTimestampsKey]).filter { nowMs - it <= DAY_MS }

    /** Adds an early stop at [nowMs] to the last day's aborts; a second one within the day sets the hard gate. */
    suspend fun recordGracefulAbortAt(nowMs: Long) {
        // Aborts more than a day before nowMs are dropped (an abort exactly DAY_MS old is kept)
        // and nowMs is appended. Two in the list turn the hard gate on: aborts at t and t+23h give
        // a size of 2 and gate true. Aborts at t and t+25h give a size of 1, and the gate is left
        // as it was, since this method only ever sets it to true.
        dataStore.edit { prefs ->
            val items = parseLongs(prefs[freeAbortTimestampsKey]).filter { nowMs - it <= DAY_MS } + nowMs
            prefs[freeAbortTimestampsKey] = items.joinToString(",")
            if (items.size >= 2) prefs[freeAbortHardGateActiveKey] = true
        }
    }

    /** Drops abort timestamps older than a day before [nowMs]. */
    suspend fun pruneFreeAbortTimestamps(nowMs: Long) {
        // The gate is cleared only when no abort remains within the day. With one left, the gate
        // keeps its stored value. An empty list is stored as an empty string.
        dataStore.edit { prefs ->
            val kept = parseLongs(prefs[freeAbortTimestampsKey]).filter { nowMs - it <= DAY_MS }
            prefs[freeAbortTimestampsKey] = kept.joinToString(",")
            if (kept.isEmpty()) prefs[freeAbortHardGateActiveKey] = false
        }
    }

    suspend fun isFreeAbortHardGateActive(): Boolean = prefs()[freeAbortHardGateActiveKey] ?: false

    suspend fun isFreeInactivityLaneActive(): Boolean = prefs()[freeInactivityLaneActiveKey] ?: false

    suspend fun getFreeInactivityBonusRemaining(): Int = prefs()[freeInactivityBonusRemainingKey] ?: 0

    /** Opens the inactivity lane with one bonus listen. */
    suspend fun startFreeInactivityCooldown() {
        // Resets the bonus to exactly 1, whatever count was stored before.
        dataStore.edit {
            it[freeInactivityLaneActiveKey] = true
            it[freeInactivityBonusRemainingKey] = 1
        }
    }

    /** Uses one bonus listen; the lane closes when none is left. */
    suspend fun consumeFreeInactivityBonus() {
        dataStore.edit {
            // coerceAtLeast keeps the count from going negative: 1 becomes 0 and 0 stays 0, and in
            // both cases the lane closes.
            val left = ((it[freeInactivityBonusRemainingKey] ?: 0) - 1).coerceAtLeast(0)
            it[freeInactivityBonusRemainingKey] = left
            if (left == 0) it[freeInactivityLaneActiveKey] = false
        }
    }

    // ── reminders, tips, feedback, offers ─────────────────────────────────────

    /** Recording reminder time "HH:mm". */
    suspend fun getReminderTime(): String = prefs()[recordingReminderTimeKey] ?: DEFAULT_REMINDER_TIME

    /**
     * Same value as getReminderTime.
     */
    suspend fun reminderTime(): String = getReminderTime()

    /** Daily reminder time "HH:mm". */
    suspend fun getDailyReminderTime(): String = prefs()[dailyReminderTimeKey] ?: DEFAULT_DAILY_REMINDER_TIME

    /**
     * Stored as given, without a format check. scheduleDailyReminder hands this string to
     * DailyReminderScheduler.
     */
    suspend fun saveDailyReminderTime(timeHHMM: String) {
        dataStore.edit { it[dailyReminderTimeKey] = timeHHMM }
    }

    suspend fun getLastEducationTipSentAt(): Long = prefs()[lastEducationTipSentAtKey] ?: 0L

    /**
     * Ids are stored comma-separated. Empty pieces are dropped, so an empty stored string yields
     * an empty set.
     */
    suspend fun getSentEducationTips(): Set<String> =
        prefs()[sentEducationTipsKey]?.split(",")?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

    suspend fun reviewPromptLastShownMs(): Long = prefs()[reviewPromptLastShownKey] ?: 0L

    suspend fun reviewPromptJourneysAtLast(): Int = prefs()[reviewPromptJourneysAtLastKey] ?: 0

    suspend fun positiveInAppFeedback(): Boolean = prefs()[positiveInAppFeedbackKey] ?: false

    suspend fun getReviewPromptLastShownMs(): Long = reviewPromptLastShownMs()

    suspend fun getReviewPromptJourneysAtLast(): Int = reviewPromptJourneysAtLast()

    suspend fun isPositiveInAppFeedback(): Boolean = positiveInAppFeedback()

    suspend fun isDopamineSessionShown(): Boolean = prefs()[dopamineSessionShownKey] ?: false

    /**
     * Same comma-separated form as the education tips.
     */
    suspend fun getShownDopamineTriggers(): Set<String> =
        prefs()[shownDopamineTriggersKey]?.split(",")?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

    suspend fun getLastNudgeInteractionMs(): Long = prefs()[lastNudgeInteractionKey] ?: 0L

    suspend fun getLastOwnVoicePreviewExemptionMs(): Long = prefs()[lastOwnVoicePreviewExemptionKey] ?: 0L

    suspend fun isInAppFeedbackSubmitted(): Boolean = prefs()[inAppFeedbackSubmittedKey] ?: false

    /**
     * True only when both times fall on the same local date.
     */
    suspend fun isReviewPromptShownOnSameDay(nowMs: Long): Boolean = sameDay(prefs()[reviewPromptLastShownKey], nowMs)

    suspend fun getFeedbackTrustpilotCtaLastShownMs(): Long = prefs()[feedbackTrustpilotCtaLastShownKey] ?: 0L

    suspend fun isTrustpilotShownOnSameDay(nowMs: Long): Boolean = sameDay(prefs()[feedbackTrustpilotCtaLastShownKey], nowMs)

    suspend fun getGiftOfferLastMintedMs(): Long = prefs()[giftOfferLastMintedKey] ?: 0L

    suspend fun giftOfferLastMintedMs(): Long = getGiftOfferLastMintedMs()

    suspend fun recordGiftOfferLastMinted(nowMs: Long) {
        dataStore.edit { it[giftOfferLastMintedKey] = nowMs }
    }

    /**
     * The ms > 0 test keeps the default 0 from being read as a real day.
     */
    private fun sameDay(ms: Long?, nowMs: Long): Boolean = ms != null && ms > 0L && dateString(ms) == dateString(nowMs)

    /**
     * Defaults when a key is missing are enabled true, snooze null and zero counts. Keys are built
     * from the enum name, so renaming a constant leaves its stored values behind.
     */
    private fun readCategoryState(prefs: Preferences, category: NudgeCategory) = NudgeCategoryState(
        category = category,
        enabled = prefs[enabledKey(category)] ?: true,
        snoozedUntilMs = prefs[snoozedUntilKey(category)],
        lastDeliveredMs = prefs[longPreferencesKey("cat_${category.name}_last_delivered")] ?: 0L,
        totalDelivered = prefs[intPreferencesKey("cat_${category.name}_delivered")] ?: 0,
        totalTapped = prefs[intPreferencesKey("cat_${category.name}_tapped")] ?: 0,
        totalDismissed = prefs[intPreferencesKey("cat_${category.name}_dismissed")] ?: 0,
    )

    private fun deliveryTimes(prefs: Preferences): List<Long> = parseLongs(prefs[deliveryTimestampsKey])

    companion object {
        // A fixed 24-hour day. The week and month below are fixed multiples of it, with no
        // calendar or daylight-saving adjustment.
        private const val DAY_MS = 86_400_000L
        private const val WEEK_MS = 7 * DAY_MS
        private const val MONTH_MS = 30 * DAY_MS
        // Both defaults use the "HH:mm" form that the reminder getters return.
        const val DEFAULT_REMINDER_TIME = "19:00"
        const val DEFAULT_DAILY_REMINDER_TIME = "09:00"

        // @JvmField exposes these keys as static fields to the Java edit lambdas; the private keys
        // below are reached only from this class.
        @JvmField val KEY_DAYS_REMAINING = intPreferencesKey("days_remaining")
        @JvmField val lastActivityTimestampKey = longPreferencesKey("last_activity_timestamp")
        @JvmField val lastActivitySignalTypeKey = stringPreferencesKey("last_activity_signal_type")
        @JvmField val lastRecordingTimestampKey = longPreferencesKey("last_recording_timestamp")
        @JvmField val lastBackupTimestampKey = longPreferencesKey("last_backup_timestamp")
        @JvmField val freeAbortTimestampsKey = stringPreferencesKey("free_abort_timestamps")
        @JvmField val freeAbortHardGateActiveKey = booleanPreferencesKey("free_abort_hard_gate_active")
        @JvmField val freeInactivityLaneActiveKey = booleanPreferencesKey("free_inactivity_lane_active")
        @JvmField val freeInactivityBonusRemainingKey = intPreferencesKey("free_inactivity_bonus_remaining")
        @JvmField val inAppFeedbackSubmittedKey = booleanPreferencesKey("in_app_feedback_submitted")
        @JvmField val positiveInAppFeedbackKey = booleanPreferencesKey("positive_in_app_feedback")
        @JvmField val lastNegativeFeedbackKey = longPreferencesKey("last_negative_feedback")
        @JvmField val feedbackTrustpilotCtaLastShownKey = longPreferencesKey("feedback_trustpilot_cta_last_shown")
        @JvmField val giftOfferLastMintedKey = longPreferencesKey("gift_offer_last_minted")
        @JvmField val lastEducationTipSentAtKey = longPreferencesKey("last_education_tip_sent_at")
        @JvmField val recordingReminderTimeKey = stringPreferencesKey("recording_reminder_time")
        @JvmField val reviewPromptJourneysAtLastKey = intPreferencesKey("review_prompt_journeys_at_last")
        @JvmField val reviewPromptLastShownKey = longPreferencesKey("review_prompt_last_shown")
        @JvmField val dopamineSessionShownKey = booleanPreferencesKey("dopamine_session_shown")
        @JvmField val shownDopamineTriggersKey = stringPreferencesKey("shown_dopamine_triggers")
        @JvmField val lastNudgeInteractionKey = longPreferencesKey("last_nudge_interaction")
        @JvmField val lastOwnVoicePreviewExemptionKey = longPreferencesKey("last_own_voice_preview_exemption")
        private val dailyReminderTimeKey = stringPreferencesKey("daily_reminder_time")
        @JvmField val sentEducationTipsKey = stringPreferencesKey("sent_education_tips")
        private val deliveryTimestampsKey = stringPreferencesKey("delivery_timestamps")
        private val lastDeliveryTimestampKey = longPreferencesKey("last_delivery_timestamp")
        private val lastDeliveryDateKey = stringPreferencesKey("last_delivery_date")
        private val lastReminderTimestampKey = longPreferencesKey("last_reminder_timestamp")
        private val sessionCountKey = intPreferencesKey("session_count")
        private val lastWeakReachabilityKey = longPreferencesKey("last_weak_reachability")
        private val lastReactivationKey = longPreferencesKey("last_reactivation_at")
        private val lastJourneyCompletedKey = longPreferencesKey("last_journey_completed_at")
        private val journeyCompletedCountKey = intPreferencesKey("journey_completed_count")

        // Per-category keys such as "cat_DAILY_REMINDER_enabled".
        private fun enabledKey(c: NudgeCategory) = booleanPreferencesKey("cat_${c.name}_enabled")
        private fun snoozedUntilKey(c: NudgeCategory) = longPreferencesKey("cat_${c.name}_snoozed_until")

        /** Today's local date as yyyy-MM-dd. */
        @JvmStatic
        fun todayDateString(): String = dateString(System.currentTimeMillis())

        // A new formatter is made on each call. It formats in the default time zone, and Locale.US
        // keeps the digits ASCII, so stored dates compare as plain strings.
        private fun dateString(ms: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))

        // Pieces are trimmed and unparsable ones skipped, and null gives an empty list: "1, x,3"
        // becomes [1, 3].
        private fun parseLongs(csv: String?): List<Long> =
            csv?.split(",")?.mapNotNull { it.trim().toLongOrNull() } ?: emptyList()

        /** Writes every field of [state] into [prefs]; the Java ApplyRuleEffect calls it. */
        @JvmStatic
        fun writeCategoryState(store: RetentionStateStore, prefs: MutablePreferences, state: NudgeCategoryState) {
            val name = state.category.name
            prefs[enabledKey(state.category)] = state.enabled
            val until = state.snoozedUntilMs
            // A null snooze removes the key, so a later read sees null instead of an old end time.
            if (until == null) prefs.remove(snoozedUntilKey(state.category)) else prefs[snoozedUntilKey(state.category)] = until
            prefs[longPreferencesKey("cat_${name}_last_delivered")] = state.lastDeliveredMs
            prefs[intPreferencesKey("cat_${name}_delivered")] = state.totalDelivered
            prefs[intPreferencesKey("cat_${name}_tapped")] = state.totalTapped
            prefs[intPreferencesKey("cat_${name}_dismissed")] = state.totalDismissed
        }
    }
}
