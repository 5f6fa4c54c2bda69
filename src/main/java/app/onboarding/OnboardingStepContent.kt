/*
 * Renders the body of one onboarding page: the step index chooses a single helper, which reads its
 * values from the shared OnboardingWizardState and reports user input back only through onAction.
 * Indices 0 to 9 are mapped; any other value leaves the scrolling column empty. Step 9 stacks up
 * to four animated notices above the content-preparation view, each shown or hidden by
 * connectivity, metering, storage and completion flags.
 */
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
internal fun AnimatedContentScope.OnboardingStepContent(
    step: Int,
    state: OnboardingWizardState,
    onAction: (OnboardingAction) -> Unit,
    label: String,
) {
    // Scrolls vertically so tall pages, such as step 9 with several notices stacked, stay fully
    // reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        when (step) {
            0 -> OnboardingSteps.DisclaimerStep(
                affirmations = state.disclaimerAffirmations,
            )
            1 -> ExperienceStep()
            // The privacy page's own continue callback dispatches NextStep.
            2 -> OnboardingSteps.PrivacyStep(onContinue = { onAction(OnboardingAction.NextStep) })
            // The voice is the gender choice ("male"/"female"); a preview chip plays that voice's sample.
            3 -> OnboardingSteps.ProfileStep(
                voice = state.gender,
                ritualTone = state.worldview,
                onVoiceChange = { onAction(SelectGender(it)) },
                onToneChange = { onAction(SelectWorldview(it)) },
                voicePreviewSpeaking = null,
                onVoicePreviewToggle = { onAction(PlayVoiceSample(it)) },
            )
            4 -> OnboardingSteps.ControlStep()
            // isDone mirrors the granted mic permission, the same flag that switches
            // AllowMicButtonLabel from "Allow mic" to "Next"; skipping dispatches SkipStep.
            5 -> OnboardingSteps.MicPermissionStep(
                isDone = state.micPermissionGranted,
                onSkip = { onAction(OnboardingAction.SkipStep) },
            )
            // Both buttons read the same notificationsGranted flag, so they hide together once
            // permission is granted; before that, granting dispatches
            // RequestNotificationPermission and "maybe later" dispatches SkipStep.
            6 -> NotificationPermissionStep(
                hideGrantPermission = state.notificationsGranted,
                onGrantPermission = { onAction(OnboardingAction.RequestNotificationPermission) },
                hideMaybeLater = state.notificationsGranted,
                onMaybeLater = { onAction(OnboardingAction.SkipStep) },
            )
            // Only shows the reminder time string; no action callback is wired here.
            7 -> OnboardingSteps.DailyReminderStep(
                timeLabel = state.dailyReminderTimeHHMM,
            )
            // Done state follows the battery-optimization exemption: the primary action requests
            // the exemption, the secondary opens the battery settings.
            8 -> OnboardingSteps.HeadphoneStep(
                isDone = state.batteryOptimizationExempt,
                onPrimary = { onAction(OnboardingAction.RequestBatteryExemption) },
                onSecondary = { onAction(OnboardingAction.OpenBatterySettings) },
            )
            9 -> {
                // Example: offline with prep unfinished shows the connecting banner; once
                // contentPrepComplete becomes true it hides even while still offline.
                val connectingShown = state.isOffline && !state.contentPrepComplete
                AnimatedVisibility(
                    visible = connectingShown,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    ConnectingBanner()
                }
                // Requires being online, so it never appears together with the connecting banner;
                // it also needs a metered connection and unfinished prep.
                AnimatedVisibility(
                    visible = state.isMeteredConnection && !state.isOffline &&
                        !state.contentPrepComplete,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    DownloadErrorOverlay()
                }
                // Same online and unfinished guard as above; a metered connection and
                // awaiting-network prep can both hold, showing this notice and the previous one
                // together.
                AnimatedVisibility(
                    visible = state.contentPrepAwaitingNetwork && !state.isOffline &&
                        !state.contentPrepComplete,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    InsufficientStorageToast()
                }
                // Unlike the other three notices, this one ignores connectivity and completion and
                // follows insufficientStorage alone.
                AnimatedVisibility(
                    visible = state.insufficientStorage,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    InsufficientStorageBanner()
                }
                // Always rendered below whichever banners are visible. Ready, failed and
                // awaiting-network flags all come straight from state.
                // Its "Try again" button shows on failure and while prep waits for the network.
                OnboardingSteps.ContentPrepStep(
                    progress = state.contentPrepProgress,
                    prepStep = state.contentPrepPhase,
                    etaSeconds = state.contentPrepEtaSeconds,
                    segmentsDone = state.contentPrepWarmupClipsDone,
                    segmentsTotal = state.contentPrepWarmupClipsTotal,
                    warmingKey = state.contentPrepWarmupTierId,
                    gender = state.gender,
                    isDone = state.contentPrepComplete,
                    failed = state.contentPrepFailed,
                    isCancelable = state.contentPrepAwaitingNetwork,
                    onCancel = { onAction(OnboardingAction.RetryContentPrep) },
                )
            }
        }
    }
}
