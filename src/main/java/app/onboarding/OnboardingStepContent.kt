package app.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The animated content slot rendered for each onboarding step. Each call
 * routes the animated step index to the matching `[OnboardingSteps]` helper
 * inside a vertically scrolling `Column`.
 */
@Composable
private fun AnimatedContentScope.OnboardingStepContent(
    step: Int,
    state: OnboardingWizardState,
    onAction: (OnboardingAction) -> Unit,
    label: String,
) {
    // Fills the animated slot and scrolls, so a step taller than the screen stays reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        // Only steps 0 to 9 have content; any other index leaves this scrolling column empty.
        when (step) {
            0 -> OnboardingSteps.disclaimerStep(
                affirmations = state.disclaimerAffirmations,
            )
            1 -> OnboardingSteps.ExperienceStep()
            2 -> OnboardingSteps.privacyStep(onIcloudBackupToggled = { onAction(OnboardingAction.IcloudBackupToggled) })
            // The preferred name shown comes from the label argument, not from state.
            3 -> OnboardingSteps.profileStep(
                gender = state.gender,
                worldview = state.worldview,
                onGenderSelected = { onAction(SelectGender(it)) },
                onWorldviewSelected = { onAction(SelectWorldview(it)) },
                preferredName = label,
                onPreferredNameChanged = { onAction(OnboardingAction.PreferredNameChanged(it)) },
            )
            4 -> OnboardingSteps.ControlStep()
            5 -> OnboardingSteps.MicPermissionStep(
                micGranted = state.micPermissionGranted,
                onRequestPermission = { onAction(OnboardingAction.RequestMicPermission) },
            )
            6 -> OnboardingSteps.notificationPermissionStep(
                notificationsGranted = state.notificationsGranted,
                onRequestNotifications = { onAction(OnboardingAction.RequestNotificationPermission) },
                alarmsGranted = state.alarmsPermissionGranted,
                onRequestAlarms = { onAction(OnboardingAction.RequestAlarmsPermission) },
            )
            7 -> OnboardingSteps.DailyReminderStep(
                initialHHMM = state.dailyReminderTimeHHMM,
            )
            8 -> OnboardingSteps.HeadphoneStep(
                batteryOptimizationExempt = state.batteryOptimizationExempt,
                onRequestBatteryOptimizationExemption = { onAction(OnboardingAction.RequestBatteryOptimizationExemption) },
                onOpenBatterySettings = { onAction(OnboardingAction.OpenBatterySettings) },
            )
            9 -> {
                // Shown only while offline and content prep is unfinished. It never appears
                // together with the metered overlay below, which requires being online.
                val connectingShown = state.isOffline && !state.contentPrepComplete
                AnimatedVisibility(
                    visible = connectingShown,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    ConnectingBanner()
                }
                // Metered and awaiting-network notices can show together. Both, like the
                // connecting banner, hide once content prep completes.
                AnimatedVisibility(
                    visible = state.isMeteredConnection && !state.isOffline &&
                        !state.contentPrepComplete,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    DownloadErrorOverlay()
                }
                // Shown while prep waits for network even though the device reports being online.
                AnimatedVisibility(
                    visible = state.contentPrepAwaitingNetwork && !state.isOffline &&
                        !state.contentPrepComplete,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    InsufficientStorageToast()
                }
                // Unlike the banners above, this ignores offline state and completion, so it can
                // stay visible after prep finishes.
                AnimatedVisibility(
                    visible = state.insufficientStorage,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    InsufficientStorageBanner()
                }
                // Always rendered below whichever banners are visible. Ready, failed and
                // awaiting-network flags all come straight from state.
                OnboardingSteps.ContentPrepStep(
                    progress = state.contentPrepProgress,
                    phase = state.contentPrepPhase,
                    etaSeconds = state.contentPrepEtaSeconds,
                    firstClipDone = state.contentPrepWarmupClipsDone,
                    totalClips = state.contentPrepWarmupClipsTotal,
                    firstClipTierId = state.contentPrepWarmupTierId,
                    gender = state.gender,
                    isReady = state.contentPrepComplete,
                    isFailed = state.contentPrepFailed,
                    awaitingNetwork = state.contentPrepAwaitingNetwork,
                    onDismissError = { onAction(OnboardingAction.DismissContentPrepError) },
                )
            }
        }
    }
}
