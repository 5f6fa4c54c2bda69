package app.onboarding

import app.journey3.Worldview

/**
 * Immutable snapshot of the wizard, replaced via copy. currentStep 9 is where content preparation
 * starts.
 */
data class OnboardingWizardState(
    val currentStep: Int,
    val showAnalyticsConsent: Boolean,
    val gender: String,
    val worldview: Worldview,
    val isMusician: Boolean,
    val micPermissionGranted: Boolean,
    val notificationsGranted: Boolean,
    /** API 31+: true when [AlarmManager.canScheduleExactAlarms] is not required or already allowed. */
    val alarmsPermissionGranted: Boolean,
    /** True if battery optimization exemption is granted. */
    val batteryOptimizationExempt: Boolean,
    val isSaving: Boolean,
    val preferredCurrency: String,
    val disclaimerAffirmations: List<String>,
    val contentPrepProgress: Float,
    val contentPrepComplete: Boolean,
    val contentPrepPhase: PrepStep,
    val contentPrepEtaSeconds: Int?,
    val contentPrepWarmupClipsDone: Int,
    val contentPrepWarmupClipsTotal: Int,
    val contentPrepWarmupTierId: String?,
    val contentPrepFailed: Boolean,
    val isOffline: Boolean,
    val isMeteredConnection: Boolean,
    val contentPrepAwaitingNetwork: Boolean,
    val insufficientStorage: Boolean,
    val contentInstallOnly: Boolean,
    /** When true, the user opted into a daily reminder. */
    val dailyReminderEnabled: Boolean,
    /** 24h HH:mm for [dailyReminderEnabled]. */
    val dailyReminderTimeHHMM: String,
)
