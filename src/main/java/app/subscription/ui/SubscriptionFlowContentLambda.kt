/*
 * Builds the AnimatedContent bodies for two multi-step flows: a cancel subscription flow chosen by
 * a CancelStep's ordinal and an onboarding flow chosen by an integer page. Each branch wraps view
 * model actions or callbacks in small lambda objects tagged with an integer id. It remembers them,
 * so recomposition reuses the same instances. The cancel content reads uiState.value on each
 * composition, so every screen shows the current CancelFlowUiState.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.callbacks.ValueCallbackLambda
import app.handlers.DeferredCallbackLambda
import app.listeners.ForwardingCallbackLambda
import app.onboarding.ui.OnboardingStepLambda
import app.onboarding.ui.choiceStep
import app.onboarding.ui.confirmStep
import app.onboarding.ui.introStep
import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel

object SubscriptionFlowContentLambda {
    // One screen per step of the cancel subscription flow
    fun cancelFlowContent(
        actions: CancelSubscriptionViewModel,
        onDone: () -> Unit,
        uiState: State<CancelFlowUiState>,
    ): @Composable AnimatedContentScope.(CancelStep) -> Unit = { step ->
        val state: CancelFlowUiState = uiState.value
        when (step.ordinal) {
            0 -> {
                // Keyed on actions, these callbacks are rebuilt only when a different view model
                // is passed in; the integer tag picks which action each one runs.
                val onReasonSelected = remember(actions) { ValueCallbackLambda(actions, 13) }
                val onSecondary = remember(actions) { CancelFlowActionLambda(actions, 0) }
                reasonSelectionStep(state.isPlaySubscriber, onReasonSelected, onSecondary)
            }
            1 -> {
                val onAccept = remember(actions) { CancelFlowActionLambda(actions, 1) }
                val onDecline = remember(actions) { CancelFlowActionLambda(actions, 2) }
                // selectedReason is force-unwrapped, so a reason must be chosen before this step
                // is shown; a null reason throws NullPointerException.
                retentionOfferStep(state.selectedReason!!, state.isProcessing, state.error, onAccept, onDecline)
            }
            2 -> {
                val onAccept = remember(actions) { CancelFlowActionLambda(actions, 3) }
                val onDecline = remember(actions) { CancelFlowActionLambda(actions, 4) }
                // Accepting and declining the pause offer use tags 3 and 4, after the retention
                // offer's 1 and 2.
                pauseOfferStep(state.isProcessing, state.error, state.cancelAtPeriodEnd, onAccept, onDecline)
            }
            3 -> {
                val onConfirm = remember(actions) { CancelFlowActionLambda(actions, 5) }
                val onBack = remember(actions) { CancelFlowActionLambda(actions, 6) }
                // The confirm screen receives trial and pause details so its text can differ for
                // trial, paused and Play subscriptions.
                confirmCancelStep(
                    state.isProcessing,
                    state.error,
                    state.isPlaySubscriber,
                    state.isTrialCancellation,
                    state.trialChargeDateDisplay,
                    state.isPaused,
                    state.pauseEndsAtDisplay,
                    onConfirm,
                    onBack,
                )
            }
            // Steps 4 and 5 share one success screen with different title and message texts; step
            // 5 inserts pauseEndsAt into its formatted message.
            4 -> retentionSuccessStep(stringResource(2131951822), state.statusMessage, onDone)
            5 -> retentionSuccessStep(
                stringResource(2131951828),
                stringResource(2131951827, state.pauseEndsAt),
                onDone,
            )
            // Step 6 is the last screen. An ordinal beyond 6 falls to the else branch and throws
            // NoWhenBranchMatchedException.
            6 -> cancelDoneStep(state.activeUntil, state.trialCancelledImmediately, onDone)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // One page per step of the first recording onboarding
    fun onboardingContent(
        onClose: () -> Unit,
        onAction: (Any?) -> Unit,
        step: MutableIntState,
    ): @Composable AnimatedContentScope.(Int) -> Unit = { page ->
        when (page) {
            0 -> {
                // Created once with no key, this callback advances by writing the shared
                // MutableIntState.
                val onNext = remember { OnboardingStepLambda(step, 0) }
                introStep(onNext, onClose)
            }
            1 -> {
                // The selection is forwarded to onAction under tag 20; remember re-creates it only
                // when onAction changes.
                val onSelect = remember(onAction) { ForwardingCallbackLambda(onAction, 20) }
                choiceStep(onSelect, onClose)
            }
            else -> {
                // Any page other than 0 or 1 lands here, so unlike the cancel flow an out-of-range
                // page shows the confirm step instead of throwing.
                val onConfirm = remember(onAction) { DeferredCallbackLambda(onAction, 21) }
                confirmStep(onConfirm, onClose)
            }
        }
    }
}
