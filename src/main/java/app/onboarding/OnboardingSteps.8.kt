package app.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.config.AppConstants
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.branding.BrandedText
import app.i18n.CatalogLoader

/**
 * Main onboarding wizard screen: draws the step title, the animated step content
 * and the navigation buttons.
 */
@Composable
fun OnboardingWizardScreen(
    uiState: OnboardingWizardState,
    onAction: (OnboardingAction) -> Unit,
    localization: String,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = AppDimens.contentPadding),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(AppDimens.paddingLarge))

        // App name header
        BrandedText(
            text = AppConstants.APP_NAME,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
        )

        Spacer(Modifier.height(AppDimens.spacingXs))

        // Step title
        val stepTitle = when {
            // Content-only mode overrides every step title, whatever currentStep holds.
            uiState.contentInstallOnly -> "Finishing your audio setup"
            else -> when (uiState.currentStep) {
                // Steps run 0 to 9; any other value falls to the else branch and gets an empty
                // title.
                0 -> "Before we begin, here's what happens"
                1 -> "What makes Lumora work"
                2 -> "Private by design"
                3 -> "Let's personalise your experience"
                4 -> "You're in control"
                5 -> "Use your own voice"
                6 -> "Build a consistent practice"
                7 -> "Set a daily reminder"
                8 -> "One more thing…"
                9 -> "Setting up your app"
                else -> ""
            }
        }
        // The English title itself is passed to CatalogLoader.translate, so editing any title text
        // above changes what is looked up.
        Text(
            text = CatalogLoader.translate(stepTitle),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
        )

        Spacer(Modifier.height(AppDimens.paddingLarge))

        // Step indicator (hidden in content-only mode)
        if (!uiState.contentInstallOnly) {
            // The indicator receives the raw step number, including 9.
            StepProgressIndicator(uiState.currentStep)
        }

        // Analytics consent dialog
        if (uiState.showAnalyticsConsent) {
            // The consent dialog is shown on top of the current step rather than replacing it, and
            // every choice is reported through onAction.
            app.analytics.AnalyticsConsentDialog(
                onAccept = { onAction(OnboardingAction.AcceptAnalyticsConsent) },
                onReject = { onAction(OnboardingAction.RejectAnalyticsConsent) },
                onLearnMore = { onAction(OnboardingAction.LearnMoreAboutAnalytics) },
            )
        }

        // The step content below takes all leftover height through weight(1f), which keeps the
        // skip and navigation buttons pinned to the bottom of the screen.
        Spacer(Modifier.height(AppDimens.iconSize))

        // Content
        AnimatedContent(
            targetState = uiState.currentStep,
            modifier = Modifier.weight(1f),
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "onboarding_step",
        ) {
            // AnimatedContent is keyed on currentStep only, so a step change fades the content in
            // and out, while other uiState changes recompose it in place without a transition.
            OnboardingStepContent(
                uiState = uiState,
                onAction = onAction,
                localization = localization,
            )
        }

        // Skip buttons: skip-all is available on steps 0–2, skip-configuration on the first step only.
        // Both are hidden during content-only mode.
        if (!uiState.contentInstallOnly && uiState.currentStep <= 2) {
            TextButton(
                onClick = { onAction(OnboardingAction.ShowSkipAllDialog) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = CatalogLoader.translate("Skip and close the app"),
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // On step 0 both skip buttons show, with "Skip and close the app" stacked above this one.
        if (!uiState.contentInstallOnly && uiState.currentStep == 0) {
            TextButton(
                onClick = { onAction(OnboardingAction.ShowSkipDialog) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = CatalogLoader.translate("Skip configuration"),
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        Spacer(Modifier.height(AppDimens.paddingMedium))

        // Navigation buttons: Back stays isolated at the left, the forward/primary action sits
        // grouped (with the secondary skip option, where one exists) at the right
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back button (far left; steps 1–8) — isolated from the forward group
            if (uiState.currentStep in 1..8) {
                // Back and the forward group depend only on currentStep, not on
                // contentInstallOnly. Steps 0 and 9 never offer Back.
                TextButton(onClick = { onAction(OnboardingAction.BackStep) }) {
                    Text(
                        text = CatalogLoader.translate("Back"),
                        color = AppColors.textSecondary,
                    )
                }
            } else {
                // With SpaceBetween, a lone child would sit at the left edge, so this 1.dp spacer
                // fills the left slot and keeps the forward group pushed to the right on steps 0
                // and 9.
                Spacer(Modifier.width(1.dp)) // placeholder
            }

            // Forward / primary group (right)
            when (uiState.currentStep) {
                1 -> {
                    // Each primary button is disabled while isSaving is true, so a second tap
                    // cannot send the action again during a save.
                    Button(
                        onClick = { onAction(OnboardingAction.CompleteOnboarding) },
                        enabled = !uiState.isSaving,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Start using the app")) }
                }

                // Steps 2 to 4 share the generic SkipStep and NextStep actions, while steps 5 to 7
                // each send their own skip and complete actions.
                2,
                3,
                4,
                    -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Optional pages keep Skip available, grouped with Next at the right.
                        TextButton(onClick = { onAction(OnboardingAction.SkipStep) }) {
                            Text(
                                text = CatalogLoader.translate("Skip"),
                                color = AppColors.textSecondary,
                            )
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.NextStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) {
                            Text(
                                text = CatalogLoader.translate("Next"),
                            )
                        }
                    }
                }

                // The skip action is sent as SkipVoiceStep rather than SkipStep, so this step's
                // skip is handled separately from steps 2 to 4.
                5 -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { onAction(OnboardingAction.SkipVoiceStep) }) {
                            Text(CatalogLoader.translate("No thanks"), color = AppColors.textSecondary)
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.CompleteVoiceStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) { Text(CatalogLoader.translate("Save and continue"), fontWeight = FontWeight.Medium) }
                    }
                }

                // The "Later" label and SkipFrequencyStep keep this skip distinct from the generic
                // one.
                6 -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { onAction(OnboardingAction.SkipFrequencyStep) }) {
                            Text(CatalogLoader.translate("Later"), color = AppColors.textSecondary)
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.CompleteFrequencyStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) { Text(CatalogLoader.translate("Save and continue"), fontWeight = FontWeight.Medium) }
                    }
                }

                7 -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { onAction(OnboardingAction.SkipReminderStep) }) {
                            Text(CatalogLoader.translate("No thanks"), color = AppColors.textSecondary)
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.SetupReminderStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) { Text(CatalogLoader.translate("Save and continue"), fontWeight = FontWeight.Medium) }
                    }
                }

                // Steps 8 and 9 both send CompleteLaunchStep; only step 9 also waits for
                // contentPrepComplete.
                8 -> {
                    Button(
                        onClick = { onAction(OnboardingAction.CompleteLaunchStep) },
                        enabled = !uiState.isSaving,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Open the app")) }
                }

                // With no Back button here and Finish disabled until preparation completes, the
                // user can only wait on this step.
                9 -> {
                    Button(
                        onClick = { onAction(OnboardingAction.CompleteLaunchStep) },
                        // Disabled until the content-preparation phase finishes
                        enabled = !uiState.isSaving && uiState.contentPrepComplete,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Finish setup")) }
                }

                else -> {
                    // This branch serves step 0 and any step outside 1 to 9, always sending
                    // NextStep.
                    Button(
                        onClick = { onAction(OnboardingAction.NextStep) },
                        enabled = !uiState.isSaving,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Continue")) }
                }
            }
        }

        Spacer(Modifier.height(AppDimens.spacingM))
    }
}
