/*
 * Backs the notification settings screen with one StateFlow of UI state. loadState is the single
 * reader: it pulls the three nudge categories, the challenge and its days, snoozed categories,
 * notification permission, premium status and reminder times, then copies them into the state in
 * one update. Screen actions arrive through onAction. Each handler launches on viewModelScope,
 * calls the state store, orchestrator or challenge engine, and usually reloads so the screen shows
 * what was stored. The two time setters instead patch only their label on success. The other
 * public functions format snooze times, clock times and dates for display.
 */
package com.dalsatro.app.retention.ui

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenge.ChallengeEngine
import app.challenge.ChallengeStatus
import app.premium.PremiumManager
import app.retention.NudgeCategory
import app.retention.NudgeEligibilityChecker
import app.retention.RetentionNudgeTracker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.retention.cancelDailyReminder
import app.retention.scheduleDailyReminder
import app.retention.ui.applyDailyReminderTime
import app.retention.ui.RetentionNotificationSettingsUiState
import app.retention.ui.SnoozedCategoryInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RetentionNotificationSettingsViewModel
    @Inject
    constructor(
        @ApplicationContext internal val context: Context,
        internal val stateStore: RetentionStateStore,
        private val budgetManager: NudgeEligibilityChecker,
        internal val orchestrator: RetentionOrchestrator,
        internal val challengeEngine: ChallengeEngine,
        private val premiumManager: PremiumManager,
        val retentionNudgeTelemetry: RetentionNudgeTracker,
    ) : ViewModel() {
        // Only this class writes the state; uiState exposes it read-only to the screen.
        private val _uiState = MutableStateFlow(RetentionNotificationSettingsUiState())
        val uiState: StateFlow<RetentionNotificationSettingsUiState> = _uiState.asStateFlow()

        init {
            // Fills the state as soon as the view model is created. The fragment's ScreenResumed
            // refreshes it later.
            loadState()
        }

        fun onAction(action: RetentionAction) {
            when (action) {
                ScreenResumed -> {
                    loadState()
                }

                RefreshRequested -> {
                    loadState()
                }

                // NoOpAction, IgnoredAction and DismissedAction are accepted and do nothing.
                NoOpAction -> {}

                ToggleInactivity -> {
                    toggleCategory(
                        NudgeCategory.INACTIVITY,
                    )
                }

                ToggleRecordingReminder -> {
                    toggleCategory(
                        NudgeCategory.RECORDING_REMINDER,
                    )
                }

                ToggleTrialConversion -> {
                    toggleCategory(
                        NudgeCategory.TRIAL_CONVERSION,
                    )
                }

                // Unlike the three category toggles, this one also changes scheduling through the
                // orchestrator.
                ToggleDailyReminder -> {
                    toggleDailyReminder()
                }

                is SetDailyReminderTime -> {
                    setDailyReminderTime(action.hour, action.minute)
                }

                IgnoredAction -> {}

                is SetRecordingReminderTime -> {
                    setRecordingReminderTime(action.hour, action.minute)
                }

                PauseChallenge -> {
                    pauseChallenge()
                }

                ResumeChallenge -> {
                    resumeChallenge()
                }

                AbandonChallenge -> {
                    abandonChallenge()
                }

                ClearAllSnoozes -> {
                    clearAllSnoozes()
                }

                DismissedAction -> {}
            }
        }

        fun loadState() {
            // All reads run inside one coroutine, and the state is replaced in a single update at
            // the end, so the screen never sees half-loaded values.
            viewModelScope.launch {
                val inactivity = stateStore.fetchCategoryState(NudgeCategory.INACTIVITY)
                val recording = stateStore.fetchCategoryState(NudgeCategory.RECORDING_REMINDER)
                val trial = stateStore.fetchCategoryState(NudgeCategory.TRIAL_CONVERSION)

                val journey = challengeEngine.getChallengeState()
                // Only active or paused challenges count. Any other status leaves challengeActive
                // false and the progress text null.
                val hasJourney =
                    journey.status == ChallengeStatus.ACTIVE ||
                        journey.status == ChallengeStatus.PAUSED
                // Days are fetched whenever the challenge has an id, but their count is shown only
                // when hasJourney is true.
                val challengeDays =
                    if (journey.id.isNotEmpty()) {
                        challengeEngine.getDays(journey.id)
                    } else {
                        emptyList()
                    }

                // Keeps the categories that have time left on their snooze. The label turns the
                // enum name into words: TRIAL_CONVERSION becomes "trial_conversion", then "Trial
                // Conversion".
                val snoozedCategories =
                    stateStore.fetchAllCategoryStates()
                        .filter { (cat, state) -> snoozeDurationLabel(cat, state.snoozedUntilMs) != null }
                        .map { (cat, state) ->
                            SnoozedCategoryInfo(
                                categoryLabel = cat.name.lowercase().split("_").joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } },
                                snoozedUntil = snoozeDurationLabel(cat, state.snoozedUntilMs)!!,
                            )
                        }

                _uiState.update {
                    // The daily reminder toggle mirrors the recording reminder category's enabled
                    // flag. Progress text example: a blank title, 5 days returned and streak 3
                    // give "Challenge · 5 days · streak 3". A blank stored session time shows as
                    // "7:00 PM".
                    it.copy(
                        notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
                        showTrialSection = !premiumManager.isPremium(),
                        inactivityEnabled = inactivity.enabled,
                        inactivitySnoozedUntil = snoozeDurationLabel(NudgeCategory.INACTIVITY, inactivity.snoozedUntilMs),
                        recordingReminderEnabled = recording.enabled,
                        recordingReminderSnoozedUntil = snoozeDurationLabel(NudgeCategory.RECORDING_REMINDER, recording.snoozedUntilMs),
                        trialConversionEnabled = trial.enabled,
                        trialSnoozedUntil = snoozeDurationLabel(NudgeCategory.TRIAL_CONVERSION, trial.snoozedUntilMs),
                        challengeActive = hasJourney,
                        challengePaused = journey.status == ChallengeStatus.PAUSED,
                        challengeProgressText = if (hasJourney) "${journey.title.ifBlank { "Challenge" }} · ${challengeDays.size} days · streak ${journey.streakCount}" else null,
                        challengeReminderTime = journey.dailyReminderTime.ifBlank { null },
                        dailyReminderEnabled = recording.enabled,
                        dailyReminderTimeLabel = formatDailyReminderTime(stateStore.getDailyReminderTime()),
                        recordingReminderTimeLabel = stateStore.getReminderTime().ifBlank { "7:00 PM" },
                        snoozedCategories = snoozedCategories,
                    )
                }
            }
        }

        // Reloads after the store write so the toggle shows the value actually saved.
        private fun toggleCategory(category: NudgeCategory) {
            viewModelScope.launch {
                // The flip is based on the value inside the update lambda, read in the same edit.
                stateStore.observeAndUpdateCategory(category) {
                    it.copy(enabled = !it.enabled)
                }
                loadState()
            }
        }

        private fun toggleDailyReminder() {
            viewModelScope.launch {
                // The old value is read before the write and is used for both the flip and the
                // rollback.
                val previous = stateStore.fetchCategoryState(NudgeCategory.RECORDING_REMINDER)
                stateStore.observeAndUpdateCategory(NudgeCategory.RECORDING_REMINDER) {
                    it.copy(enabled = !previous.enabled)
                }
                val desiredEnabled = !previous.enabled

                // When disabling, pending and daily reminders are cancelled before the journey
                // reminder flag is turned off. Enabling only turns the flag on. Any exception is
                // caught here rather than escaping the coroutine.
                val result: Result<Unit> =
                    runCatching {
                        if (desiredEnabled) {
                            orchestrator.setJourneyReminderEnabled(true)
                        } else {
                            orchestrator.cancelPendingReminder()
                            orchestrator.cancelDailyReminder()
                            orchestrator.setJourneyReminderEnabled(false)
                        }
                    }

                // On failure the category flag is written back to its old value, so the stored
                // toggle does not claim a state the orchestrator did not reach. The reload then
                // shows it.
                result.fold(
                    onSuccess = { Unit },
                    onFailure = { exception ->
                        stateStore.observeAndUpdateCategory(NudgeCategory.RECORDING_REMINDER) {
                            it.copy(enabled = previous.enabled)
                        }
                    },
                )

                loadState()
            }
        }

        private fun setDailyReminderTime(
            hour: Int,
            minute: Int,
        ) {
            viewModelScope.launch {
                // formatHHMM zero-pads, so 7 and 5 give "07:05", which formatDailyReminderTime
                // later shows as "Every day · 7:05 AM".
                val timeLabel = formatHHMM(hour, minute)

                val result: Result<Unit> =
                    runCatching {
                        // The new time is applied before the reminder is scheduled. If either call
                        // throws, the label keeps its old value and the failure is only logged.
                        applyDailyReminderTime(hour, minute)
                        orchestrator.scheduleDailyReminder()
                    }

                result.fold(
                    onSuccess = {
                        _uiState.update {
                            // Patches the state directly instead of reloading. It also shows the
                            // recording reminder as enabled, but only in the UI state.
                            it.copy(
                                dailyReminderTimeLabel = formatDailyReminderTime(timeLabel),
                                recordingReminderEnabled = true,
                            )
                        }
                    },
                    onFailure = { exception ->
                        Log.w("RetentionNotifSettings", "T5 WR: Recording reminder schedule failed: ${exception.message}")
                    },
                )
            }
        }

        private fun setRecordingReminderTime(
            hour: Int,
            minute: Int,
        ) {
            viewModelScope.launch {
                // Kept as zero-padded HH:MM, unlike the daily label, which is converted to 12-hour
                // form.
                val timeLabel = formatHHMM(hour, minute)

                val result: Result<Unit> =
                    runCatching {
                        // Only the label changes on success; no category flag is touched and no
                        // reload follows.
                        orchestrator.scheduleJourneyReminder(hour, minute)
                    }

                result.fold(
                    onSuccess = {
                        _uiState.update {
                            it.copy(recordingReminderTimeLabel = timeLabel)
                        }
                    },
                    onFailure = { exception ->
                        Log.w(
                            "RetentionNotifSettings",
                            "F1 WR: Session reminder schedule failed: ${exception.message}",
                        )
                    },
                )
            }
        }

        /** Time left on a category's snooze ("3d", "5h", "20m"), or null when it is not snoozed. */
        fun snoozeDurationLabel(
            category: NudgeCategory,
            snoozedUntilMs: Long?,
        ): String? {
            // A null snooze time returns null through the elvis return, and a time at or before
            // now also returns null.
            val leftMs = (snoozedUntilMs ?: return null) - System.currentTimeMillis()
            if (leftMs <= 0L) return null
            val minutes = leftMs / 60_000L
            // Integer division truncates to the largest whole unit. For example, 150 minutes left
            // gives "2h" and 4,620 gives "3d". Thirty seconds, which is 0 minutes, is raised to
            // "1m".
            return when {
                minutes >= 1440L -> "${minutes / 1440L}d"
                minutes >= 60L -> "${minutes / 60L}h"
                else -> "${maxOf(minutes, 1L)}m"
            }
        }

        /** Formats hour and minute as zero-padded HH:MM. */
        fun formatHHMM(
            hour: Int,
            minute: Int,
        ): String {
            // Formats the digits with the default locale.
            return "%02d:%02d".format(hour, minute)
        }

        /** Builds the daily reminder label from an HH:MM time. */
        fun formatDailyReminderTime(timeHHMM: String): String {
            val readable = formatTimeOfDay(timeHHMM)
            return "Every day \u00B7 $readable"
        }

        /** Converts "HH:MM" to a 12-hour display string; returns the input if it can't be parsed. */
        fun formatTimeOfDay(timeHHMM: String): String {
            return try {
                // Examples: "19:05" gives "7:05 PM", "00:30" gives "12:30 AM", "12:00" gives
                // "12:00 PM", and "9" with no minute part gives "9:00 AM".
                val parts = timeHHMM.split(":")
                val hour = parts[0].toInt()
                val minute = parts.getOrNull(1)?.toInt() ?: 0
                val amPm = if (hour < 12) "AM" else "PM"
                val displayHour =
                    when {
                        hour == 0 -> 12
                        hour > 12 -> hour - 12
                        else -> hour
                    }
                "$displayHour:${"%02d".format(minute)} $amPm"
            } catch (_: Exception) {
                // Any parse failure, such as a non-numeric hour, falls back to showing the stored
                // string unchanged.
                timeHHMM
            }
        }

        /** Formats a positive epoch-millis date; returns an empty string otherwise. */
        fun formatDate(epochMs: Long?): String {
            if (epochMs != null && epochMs > 0L) {
                // Uses the device's default locale and time zone in medium date style.
                return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date(epochMs))
            }
            return ""
        }

        private fun pauseChallenge() {
            viewModelScope.launch {
                // Pausing is done by the engine's one-week snooze, and the state is reloaded
                // without checking a result.
                challengeEngine.snooze1Week()
                loadState()
            }
        }

        private fun resumeChallenge() {
            viewModelScope.launch {
                val result = challengeEngine.resume()
                // Only a successful resume reloads. On failure the screen keeps showing the paused
                // state and the error is logged.
                result.fold(
                    onSuccess = { loadState() },
                    onFailure = { exception ->
                        Log.w(
                            "RetentionNotifSettings",
                            "F8 WR: Challenge resume failed: ${exception.message}",
                        )
                    },
                )
            }
        }

        private fun abandonChallenge() {
            viewModelScope.launch {
                val journey = challengeEngine.getChallengeState()
                // A blank id means there is no challenge to abandon; the state is reloaded either
                // way.
                if (journey.id.isNotBlank()) {
                    challengeEngine.abandon(journey.id)
                }
                loadState()
            }
        }

        private fun clearAllSnoozes() {
            viewModelScope.launch {
                // Reloading afterwards makes the snoozed labels and list match what the store now
                // holds.
                stateStore.clearAllCategorySnoozes()
                loadState()
            }
        }

        /**
         * Enables the recording reminder through the orchestrator unless the
         * recording reminder category is already enabled.
         */
        suspend fun ensureRecordingReminderEnabled() {
            // Nothing is written to the category state here. When the flag is off, the only call
            // made is the orchestrator's queueNudge.
            val sessionState = stateStore.fetchCategoryState(NudgeCategory.RECORDING_REMINDER)
            if (!sessionState.enabled) {
                orchestrator.queueNudge(NudgeCategory.RECORDING_REMINDER)
            }
        }
    }
