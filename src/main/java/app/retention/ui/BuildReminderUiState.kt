/*
 * Rebuilds the notification settings screen state from scratch. It reads the system notification
 * permission, the challenge engine's state, the stored state of five nudge categories, both
 * reminder times and premium status. It then publishes one state object. All reads finish before
 * the single assignment, so observers never see a partly built state. A category toggle shows as
 * on only when the category is enabled and not snoozed.
 */
package app.retention.ui

import androidx.core.app.NotificationManagerCompat
import app.challenge.ChallengeStatus
import app.retention.NudgeCategory
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.buildReminderUiState() {
        // This is the system notification switch for the app, and it is read again on every
        // rebuild.
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // The engine state drives the challenge fields. The stored CHALLENGE category state read
        // below is used only for the snoozed list.
        val challengeState = challengeEngine.getChallengeState()

        val snoozed = mutableListOf<SnoozedCategoryInfo>()
        val inactivityState = stateStore.fetchCategoryState(NudgeCategory.INACTIVITY)
        val recordingState = stateStore.fetchCategoryState(NudgeCategory.RECORDING_REMINDER)
        val challengeState2 = stateStore.fetchCategoryState(NudgeCategory.CHALLENGE)
        val trialState = stateStore.fetchCategoryState(NudgeCategory.TRIAL_CONVERSION)
        val dailyState = stateStore.fetchCategoryState(NudgeCategory.DAILY_REMINDER)
        val dailyReminderTime = stateStore.getDailyReminderTime()

        val reminderTime = stateStore.getReminderTime()

        // These checks run in a fixed order, so the snoozed list holds only snoozed categories,
        // ordered Inactivity, Recording, Challenge, Trial, Daily Reminder.
        if (inactivityState.isSnoozed) {
            snoozed += SnoozedCategoryInfo("Inactivity", formatDate(inactivityState.snoozedUntilMs))
        }
        if (recordingState.isSnoozed) {
            snoozed += SnoozedCategoryInfo("Recording", formatDate(recordingState.snoozedUntilMs))
        }
        if (challengeState2.isSnoozed) {
            snoozed += SnoozedCategoryInfo("Challenge", formatDate(challengeState2.snoozedUntilMs))
        }
        if (trialState.isSnoozed) {
            snoozed += SnoozedCategoryInfo("Trial", formatDate(trialState.snoozedUntilMs))
        }
        if (dailyState.isSnoozed) {
            snoozed += SnoozedCategoryInfo("Daily Reminder", formatDate(dailyState.snoozedUntilMs))
        }

        val isPremium = premiumManager.currentState().isPremium

        // A category that is enabled but snoozed shows as off, with its snooze date. A paused
        // challenge still counts as active. Its label reads "Day 4/30 · 2 recorded" for day 4 with
        // two sessions.
        _uiState.value =
            RetentionNotificationSettingsUiState(
                notificationsEnabled = notificationsEnabled,
                inactivityEnabled = inactivityState.enabled && !inactivityState.isSnoozed,
                inactivitySnoozedUntil = if (inactivityState.isSnoozed) formatDate(inactivityState.snoozedUntilMs) else null,
                recordingEnabled = recordingState.enabled && !recordingState.isSnoozed,
                recordingSnoozedUntil = if (recordingState.isSnoozed) formatDate(recordingState.snoozedUntilMs) else null,
                recordingReminderTime = formatTimeOfDay(reminderTime),
                hasActiveChallenge = challengeState.status == ChallengeStatus.ACTIVE ||
                        challengeState.status == ChallengeStatus.PAUSED,
                isChallengePaused = challengeState.status == ChallengeStatus.PAUSED,
                challengeDayLabel = if (
                    challengeState.status == ChallengeStatus.ACTIVE ||
                    challengeState.status == ChallengeStatus.PAUSED
                ) {
                    "Day ${challengeState.currentDay}/30 · ${challengeState.sessionsCompleted} recorded"
                } else null,
                challengeReminderTime = challengeEngine.getReminderTime(),
                dailyReminderEnabled = dailyState.enabled && !dailyState.isSnoozed,
                dailyReminderTime = formatDailyReminderTime(dailyReminderTime),
                dailyReminderSnoozedUntil = if (dailyState.isSnoozed) formatDate(dailyState.snoozedUntilMs) else null,
                isPremium = isPremium,
                trialConversionEnabled = trialState.enabled && !trialState.isSnoozed,
                trialConversionSnoozedUntil = if (trialState.isSnoozed) formatDate(trialState.snoozedUntilMs) else null,
                snoozedCategories = snoozed,
            )
    }
