/*
 * Drives a multi-step subscription-cancellation screen in Jetpack Compose from a view model's
 * state flow and its one-shot event flow. The entry composable collects the state to choose the
 * visible step and the top-bar title. In parallel it listens to events and turns them into the
 * host's dismiss, Play Store and navigation callbacks. Each step composable holds no state of its
 * own: it renders values read from uiState and forwards taps to view model methods, so the step
 * only changes when the view model publishes a new one. Steps swap with a cross-fade keyed on the
 * step, and the confirm and pause steps share a bullet-row helper.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel

/**
 * Entry point of the flow: the state decides what is drawn, and the events decide when control
 * leaves this screen for the host. The eight callbacks are the only ways out. onDismiss is called
 * both from the event branch and directly by the Done buttons and the close button on the DONE
 * step.
 */
@Composable
fun CancelSubscriptionFlow(
  viewModel: CancelSubscriptionViewModel,
  onDismiss: () -> Unit,
  onOpenPlayStore: () -> Unit,
  onNavigateToAnnualPlans: () -> Unit,
  onNavigateToReminders: () -> Unit,
  onNavigateToFeatures: () -> Unit,
  onNavigateToBugReport: () -> Unit,
  onNavigateToFeedback: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Every recomposition reads the latest state here. The top bar, the step switch and all step
  // arguments come from this single snapshot.
  val uiState by viewModel.uiState.collectAsState()

  // Keyed on Unit, so the collector starts once when the flow enters composition and is cancelled
  // when it leaves. It is not restarted when new callback lambdas are passed in, so the callbacks
  // captured at first composition stay in use.
  LaunchedEffect(Unit) {
    // collect suspends for the life of the effect. Each event is handled in arrival order and
    // cannot start the next one until its callback returns.
    viewModel.events.collect { effect ->
      when (effect) {
        // Closing is event-driven for every step except DONE, where the close button and Done call
        // onDismiss themselves.
        subscriptionui.CancelEvent.DismissSheet -> onDismiss()
        // Both Play-related events end in the same host callback, which decides what to open.
        subscriptionui.CancelEvent.OpenPlayManagement,
        subscriptionui.CancelEvent.OpenPlaySubscriptionSettings -> onOpenPlayStore()
        // An accepted retention offer leads to the place that answers its reason.
        is subscriptionui.CancelEvent.RetentionNavigate -> when (effect.reason) {
          // Each of the five CancelReason values maps to exactly one destination. A new reason
          // needs a branch here, or this inner when stops being exhaustive.
          CancelReason.TOO_EXPENSIVE -> onNavigateToAnnualPlans()
          CancelReason.NOT_USING -> onNavigateToReminders()
          CancelReason.NO_DIFFERENCE -> onNavigateToFeatures()
          CancelReason.TECHNICAL -> onNavigateToBugReport()
          CancelReason.OTHER -> onNavigateToFeedback()
        }
        // The state's step shows these.
        subscriptionui.CancelEvent.AnnualSwitchUnavailable,
        is subscriptionui.CancelEvent.CancelSuccess -> Unit
      }
    }
  }

  // navigationBarsPadding and imePadding keep the buttons clear of the system navigation bar and
  // the on-screen keyboard. The top bar stays fixed while only the step content below it animates.
  Column(
    modifier =
      modifier
        .fillMaxSize()
        .background(AppColors.background)
        .navigationBarsPadding()
        .imePadding(),
  ) {
    // Top bar
    CancelFlowTopBar(
      step = uiState.step,
      isTrialCancellation = uiState.isTrialCancellation,
      onBack = remember(
        uiState,
        viewModel,
        onDismiss,
      ) {
        {
          // On the final step there is nothing left for the view model to decide, so closing goes
          // straight to the host.
          if (uiState.step == CancelStep.DONE) {
            onDismiss()
          } else {
            // On every other step, closing is left to the view model. Any exit then reaches this
            // screen through the event collector above rather than from here.
            viewModel.dismiss()
          }
        }
      },
    )

    // Step content with animated transitions
    AnimatedContent(
      targetState = uiState.step,
      transitionSpec =
        remember {
          { fadeIn(androidx.compose.animation.core.tween(200)) togetherWith fadeOut(androidx.compose.animation.core.tween(200)) }
        },
      label = "cancel_step",
    ) { step ->
      when (step) {
        // The lambda's step, not uiState.step, selects the screen. While the fade runs, the
        // outgoing content keeps its own step and layout but reads the current uiState for its
        // values.
        CancelStep.REASON_SELECTION ->
          ReasonSelectionStep(
            isOptional = uiState.isTrialCancellation,
            onReasonSelected = { viewModel.selectReason(it) },
            onSkip = { viewModel.declineRetentionOffer() },
          )
        // Needs a selected reason. If selectedReason is null, let yields null and this step
        // renders nothing, leaving an empty area under the top bar.
        CancelStep.RETENTION_OFFER ->
          uiState.selectedReason?.let { reason ->
            RetentionOfferStep(
              reason = reason,
              isProcessing = uiState.isProcessing,
              note = uiState.error,
              onAccept = { viewModel.acceptRetentionOffer() },
              onDecline = { viewModel.declineRetentionOffer() },
            )
          }
        // The pause step reuses uiState.error as its subtitle line and the trial flag to add the
        // trial note.
        CancelStep.PAUSE_OFFER ->
          PauseOfferStep(
            isProcessing = uiState.isProcessing,
            subtitle = uiState.error,
            isTrialOffer = uiState.isTrialCancellation,
            onPause = { viewModel.acceptPauseOffer() },
            onKeep = { viewModel.declinePauseOffer() },
          )
        // The trial, immediate-cancel and Play-managed flags pick between the wording variants
        // inside the step. The keep button routes to viewModel.dismiss, the same call the close
        // button makes on this step.
        CancelStep.CONFIRM_CANCEL ->
          ConfirmCancelStep(
            isProcessing = uiState.isProcessing,
            activeUntil = uiState.error,
            managedByPlayStore = uiState.isPlaySubscriber,
            cancelsImmediately = uiState.trialCancelledImmediately,
            periodEndDate = uiState.activeUntil,
            isTrialCancellation = uiState.isTrialCancellation,
            trialChargeDate = uiState.trialChargeDateDisplay,
            onConfirm = { viewModel.confirmCancel() },
            onKeep = { viewModel.dismiss() },
          )
        // Two steps share one success screen. Only title and message differ by step. For example,
        // PAUSE_PENDING with a pauseEndsAtDisplay of "June 3" shows "Paused until June 3", while
        // RETENTION_SUCCESS shows uiState.statusMessage.
        CancelStep.RETENTION_SUCCESS,
        CancelStep.PAUSE_PENDING,
        ->
          RetentionSuccessStep(
            title = if (step == CancelStep.PAUSE_PENDING) "Billing paused" else "You're all set",
            message = if (step == CancelStep.PAUSE_PENDING) "Paused until ${uiState.pauseEndsAtDisplay}" else uiState.statusMessage,
            onDone = onDismiss,
          )
        // The terminal step. Its Done button and the close button both call onDismiss directly.
        CancelStep.DONE ->
          CancelDoneStep(
            activeUntil = uiState.activeUntil,
            isTrialCancellation = uiState.isTrialCancellation,
            onDone = onDismiss,
          )
      }
    }
  }
}

/**
 * Header row above the animated content. The title depends only on the step and the trial flag,
 * and the close button runs whatever onBack the caller built for the current step.
 */
@Composable
private fun CancelFlowTopBar(
  step: CancelStep,
  isTrialCancellation: Boolean,
  onBack: () -> Unit,
) {
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(
          horizontal = AppDimens.paddingMedium,
          vertical = AppDimens.spacingM,
        ),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Only CONFIRM_CANCEL and DONE change wording for trials. For example, CONFIRM_CANCEL with
    // isTrialCancellation true gives "Cancel Trial", and false gives "Confirm Cancellation".
    val title =
      when (step) {
        CancelStep.REASON_SELECTION -> "Cancel Subscription"
        CancelStep.RETENTION_OFFER -> "Before you go…"
        CancelStep.PAUSE_OFFER -> "Take a break?"
        CancelStep.CONFIRM_CANCEL -> if (isTrialCancellation) "Cancel Trial" else "Confirm Cancellation"
        CancelStep.RETENTION_SUCCESS -> "Plan Updated"
        CancelStep.PAUSE_PENDING -> "Billing Paused"
        CancelStep.DONE -> if (isTrialCancellation) "Trial Cancelled" else "Subscription Cancelled"
      }
    // weight(1f) lets the title take all space left over by the icon button, which pushes the
    // close icon to the end of the row.
    androidx.compose.material3.Text(
      text = title,
      modifier = Modifier.weight(1f),
      color = AppColors.textPrimary,
      fontSize = 20.sp,
      fontWeight = FontWeight.Bold,
    )
    androidx.compose.material3.IconButton(
      onClick = onBack,
    ) {
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Close",
        tint = AppColors.textPrimary,
      )
    }
  }
}

// --- Step 1: Reason Selection ---

@Composable
private fun ReasonSelectionStep(
  isOptional: Boolean,
  onReasonSelected: (CancelReason) -> Unit,
  onSkip: () -> Unit,
) {
  // The content scrolls vertically so that all reason rows and the optional Skip button stay
  // reachable on short screens or with the keyboard up.
  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(AppDimens.paddingLarge),
    verticalArrangement = Arrangement.Top,
  ) {
    androidx.compose.material3.Text(
      text = CatalogLoader.translate("We're sorry to see you go."),
      color = AppColors.textPrimary,
      fontSize = 18.sp,
      fontWeight = FontWeight.Medium,
    )

    Spacer(modifier = Modifier.height(AppDimens.spacingS))

    // Trial cancellations get the wording that says the answer is optional, matching the Skip
    // button shown only in that case.
    androidx.compose.material3.Text(
      text =
        if (isOptional) {
          "Mind telling us why? It's optional — it just helps us improve."
        } else {
          "Would you mind telling us why? This helps us improve."
        },
      color = AppColors.textSecondary,
      fontSize = 14.sp,
    )

    Spacer(modifier = Modifier.height(AppDimens.spacingXl))

    // One tappable row per CancelReason, in the enum's declaration order. Each row's click lambda
    // is remembered per reason and callback, so recompositions keep the same lambda instance.
    CancelReason.entries.forEach { reason ->
      androidx.compose.material3.Surface(
        modifier =
          Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(reason, onReasonSelected) { { onReasonSelected(reason) } }),
        shape = AppShapes.large,
        color = AppColors.surface,
      ) {
        androidx.compose.material3.Text(
          text = reason.label,
          modifier = Modifier.padding(AppDimens.paddingMedium),
          color = AppColors.textPrimary,
          fontSize = 15.sp,
        )
      }
      Spacer(modifier = Modifier.height(AppDimens.spacingM))
    }

    // The Skip button exists only when the reason is optional. Its callback in the caller is
    // declineRetentionOffer, so skipping moves on without a reason being selected.
    if (isOptional) {
      Spacer(modifier = Modifier.height(AppDimens.spacingM))
      androidx.compose.material3.OutlinedButton(
        onClick = onSkip,
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        colors =
          ButtonDefaults.outlinedButtonColors(
            contentColor = AppColors.textSecondary,
          ),
      ) {
        Text(text = "Skip")
      }
    }
  }
}

// --- Step 2: Retention Offer ---

@Composable
private fun RetentionOfferStep(
  reason: CancelReason,
  isProcessing: Boolean,
  note: String?,
  onAccept: () -> Unit,
  onDecline: () -> Unit,
) {
  // Offer screen tailored to the chosen reason. Its title, description and button label all come
  // from the reason's own properties.
  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(AppDimens.paddingLarge),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    androidx.compose.material3.Text(
      text = reason.offerTitle,
      color = AppColors.textPrimary,
      fontSize = 22.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

    // The description may hold a %SAVINGS% token, matched case-sensitively. It is replaced with a
    // value derived from the annual product's discountPercent against the monthly product.
    // Descriptions without the token pass through unchanged.
    val description =
      if (reason.offerDescription.contains("%SAVINGS%", ignoreCase = false)) {
        val discount =
          app.billing.SubscriptionProduct.premiumAnnual.discountPercent(
            app.billing.SubscriptionProduct.premiumMonthly,
          )
        // A positive discount becomes text built by TextBuilders.prefixWithInt from the number and
        // "%". A discount of zero or below falls back to a phrase. For example, "Save %SAVINGS%"
        // with discount 0 becomes "Save on the annual plan".
        val replacement =
          if (discount > 0) {
            app.audio4.TextBuilders.prefixWithInt(
              discount,
              "%",
            )
          } else {
            "on the annual plan"
          }
        // replace substitutes every occurrence of the token, not just the first.
        reason.offerDescription.replace("%SAVINGS%", replacement)
      } else {
        reason.offerDescription
      }
    androidx.compose.material3.Text(
      text = description,
      color = AppColors.textSecondary,
      fontSize = 16.sp,
      textAlign = TextAlign.Center,
      lineHeight = 24.sp,
    )

    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    // Inline note
    if (note != null) {
      // Accent-coloured note taken from uiState.error, shown above the buttons only when it is
      // non-null.
      androidx.compose.material3.Text(
        text = note,
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.accent,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
    }

    // Accept button
    Button(
      onClick = onAccept,
      modifier = Modifier.fillMaxWidth(),
      enabled = !isProcessing,
      shape = AppShapes.large,
      colors =
        ButtonDefaults.buttonColors(
          containerColor = AppColors.primary,
          contentColor = AppColors.onPrimary,
        ),
    ) {
      // While an accept or decline is in progress, both buttons are disabled. The spinner replaces
      // the label so the button keeps its place and size.
      if (isProcessing) {
        CircularProgressIndicator(
          modifier = Modifier.size(20.dp),
          color = AppColors.onPrimary,
          strokeWidth = 2.dp,
        )
      } else {
        Text(text = reason.offerButtonLabel, fontWeight = FontWeight.SemiBold)
      }
    }

    Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

    // Decline button
    androidx.compose.material3.OutlinedButton(
      onClick = onDecline,
      modifier = Modifier.fillMaxWidth(),
      enabled = !isProcessing,
      shape = AppShapes.large,
      colors =
        ButtonDefaults.outlinedButtonColors(
          contentColor = AppColors.textSecondary,
        ),
    ) {
      // Decline leads to declineRetentionOffer. What comes next is decided by the view model's
      // next step.
      Text(text = "No thanks, continue")
    }
  }
}

// --- Step: Retention Success ---

@Composable
private fun RetentionSuccessStep(
  title: String,
  message: String,
  onDone: () -> Unit,
) {
  // Centered confirmation with a fixed check icon. Title and message are supplied by the caller,
  // so one layout serves both the accepted-offer and the paused-billing outcomes.
  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .padding(AppDimens.paddingLarge),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
  ) {
    Icon(
      imageVector = Icons.Default.CheckCircle,
      contentDescription = stringResource(R.string.desc_icon_checkcircle),
      modifier = Modifier.size(64.dp),
      tint = AppColors.primary,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

    androidx.compose.material3.Text(
      text = title,
      color = AppColors.textPrimary,
      fontSize = 22.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

    androidx.compose.material3.Text(
      text = message,
      color = AppColors.textSecondary,
      fontSize = 16.sp,
      textAlign = TextAlign.Center,
      lineHeight = 24.sp,
    )

    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    // Done calls onDone directly, which the caller wires to onDismiss, so no view model call
    // happens here.
    Button(
      onClick = onDone,
      modifier = Modifier.fillMaxWidth(),
      enabled = true,
      shape = AppShapes.large,
      colors =
        ButtonDefaults.buttonColors(
          containerColor = AppColors.primary,
          contentColor = AppColors.onPrimary,
        ),
    ) {
      Text(text = "Done", fontWeight = FontWeight.SemiBold)
    }
  }
}

// --- Step 3: Pause Offer ---

@Composable
private fun PauseOfferStep(
  isProcessing: Boolean,
  subtitle: String?,
  isTrialOffer: Boolean,
  onPause: () -> Unit,
  onKeep: () -> Unit,
) {
  // Offer to pause billing instead of cancelling. The pause and continue buttons map to
  // acceptPauseOffer and declinePauseOffer in the caller.
  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(AppDimens.paddingLarge),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    androidx.compose.material3.Text(
      text = stringResource(R.string.title_take_a_break),
      color = AppColors.textPrimary,
      fontSize = 22.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

    androidx.compose.material3.Text(
      text = stringResource(R.string.desc_pause_billing),
      color = AppColors.textSecondary,
      fontSize = 16.sp,
      textAlign = TextAlign.Center,
      lineHeight = 24.sp,
    )

    // Trial users see an extra boxed line explaining how the pause interacts with their trial.
    if (isTrialOffer) {
      Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
      androidx.compose.material3.Surface(
        shape = AppShapes.large,
        color = AppColors.surface,
      ) {
        Text(
          text = "Your trial stays active until the pause starts.",
          modifier = Modifier.padding(AppDimens.paddingMedium),
          color = AppColors.textSecondary,
          fontSize = 14.sp,
        )
      }
    }

    Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

    androidx.compose.material3.Surface(
      shape = AppShapes.large,
      color = AppColors.surface,
    ) {
      // Fixed benefit list drawn with the shared bullet row.
      Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
        BulletPoint("No charges while billing is paused")
        BulletPoint("All your data and progress will be kept")
      }
    }

    // An optional accent line, fed from uiState.error by the caller, sits between the benefits and
    // the buttons.
    if (subtitle != null) {
      Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
      androidx.compose.material3.Text(
        text = subtitle,
        color = AppColors.accent,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
      )
    }

    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    Button(
      onClick = onPause,
      modifier = Modifier.fillMaxWidth(),
      enabled = !isProcessing,
      shape = AppShapes.large,
      colors =
        ButtonDefaults.buttonColors(
          containerColor = AppColors.primary,
          contentColor = AppColors.onPrimary,
        ),
    ) {
      // Both buttons are disabled while processing, and the spinner takes the place of the pause
      // label.
      if (isProcessing) {
        CircularProgressIndicator(
          modifier = Modifier.size(20.dp),
          color = AppColors.onPrimary,
          strokeWidth = 2.dp,
        )
      } else {
        Text(text = "Pause billing", fontWeight = FontWeight.SemiBold)
      }
    }

    Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

    androidx.compose.material3.OutlinedButton(
      onClick = onKeep,
      modifier = Modifier.fillMaxWidth(),
      enabled = !isProcessing,
      shape = AppShapes.large,
      colors =
        ButtonDefaults.outlinedButtonColors(
          contentColor = AppColors.textSecondary,
        ),
    ) {
      Text(text = "No thanks, continue")
    }
  }
}

// --- Step: Confirm Cancel ---

@Composable
private fun ConfirmCancelStep(
  isProcessing: Boolean,
  activeUntil: String?,
  managedByPlayStore: Boolean,
  cancelsImmediately: Boolean,
  periodEndDate: String,
  isTrialCancellation: Boolean,
  trialChargeDate: String,
  onConfirm: () -> Unit,
  onKeep: () -> Unit,
) {
  // Final confirmation before cancelling. Three flags choose the wording, in a fixed priority:
  // Play-managed first, then immediate trial cancel, then the default with an end date.
  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(AppDimens.paddingLarge),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    Icon(
      imageVector = Icons.Default.Warning,
      contentDescription = stringResource(R.string.desc_icon_warning),
      modifier = Modifier.size(48.dp),
      tint = AppColors.error,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

    // The title follows that priority. For example, managedByPlayStore and cancelsImmediately both
    // true still gives "Manage in Google Play".
    androidx.compose.material3.Text(
      text =
        when {
          managedByPlayStore -> "Manage in Google Play"
          cancelsImmediately -> "Cancel trial?"
          else -> "Are you sure?"
        },
      color = AppColors.textPrimary,
      fontSize = 22.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

    // Notice shown only for trial cancellations that are neither managed by Play Store nor immediate
    if (isTrialCancellation && !managedByPlayStore && !cancelsImmediately) {
      // A light error-tinted box holding trialChargeDate as given, shown only for a trial that
      // ends at period end and is not Play-managed.
      androidx.compose.material3.Surface(
        shape = AppShapes.large,
        color = AppColors.error.copy(alpha = 0.12f),
      ) {
        Text(
          text = trialChargeDate,
          modifier = Modifier.padding(AppDimens.paddingMedium),
          color = AppColors.error,
          fontSize = 14.sp,
        )
      }
      Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
    }

    androidx.compose.material3.Surface(
      shape = AppShapes.large,
      color = AppColors.surface,
    ) {
      Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
        // The single bullet follows the same priority as the title. The default branch
        // interpolates periodEndDate, for example "Premium access stays active until 30 Sep".
        when {
          managedByPlayStore -> BulletPoint("This subscription is managed in Google Play")
          cancelsImmediately -> BulletPoint("Premium access ends right away")
          else -> BulletPoint("Premium access stays active until $periodEndDate")
        }
      }
    }

    // A non-null activeUntil adds one accent line under the bullet box. The caller fills this
    // argument from uiState.error, not uiState.activeUntil.
    if (activeUntil != null) {
      Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

      androidx.compose.material3.Text(
        text = activeUntil,
        color = AppColors.accent,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
      )
    }

    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    // Confirm button
    Button(
      onClick = onConfirm,
      modifier = Modifier.fillMaxWidth(),
      enabled = !isProcessing,
      shape = AppShapes.large,
      colors =
        ButtonDefaults.buttonColors(
          containerColor = if (managedByPlayStore) AppColors.primary else AppColors.accent,
          contentColor = AppColors.onPrimary,
        ),
    ) {
      if (isProcessing) {
        CircularProgressIndicator(
          modifier = Modifier.size(20.dp),
          color = AppColors.onPrimary,
          strokeWidth = 2.dp,
        )
      } else {
        // Unlike the title, the label treats the trial flag alone as a trial. For example,
        // isTrialCancellation true with cancelsImmediately false shows "Cancel trial" under an
        // "Are you sure?" title.
        Text(
          text =
            when {
              managedByPlayStore -> "Open Google Play"
              cancelsImmediately || isTrialCancellation -> "Cancel trial"
              else -> "Cancel subscription"
            },
          fontWeight = FontWeight.SemiBold,
        )
      }
    }

    Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

    // Keep button
    androidx.compose.material3.TextButton(
      onClick = onKeep,
      modifier = Modifier.fillMaxWidth(),
    ) {
      // Uses the same trial test as the confirm label, so a trial that is not immediate still
      // reads "Keep my trial".
      Text(
        text = if (cancelsImmediately || isTrialCancellation) "Keep my trial" else "Keep my subscription",
        color = AppColors.textSecondary,
      )
    }
  }
}

/** The bullet row under the name the cancel steps' bodies call it by. */
@Composable
internal fun bulletPoint(text: String) = BulletPoint(text)

/**
 * Row of a bold bullet glyph, a spacer and the text. Row's default top vertical alignment keeps
 * the glyph on the first line when the text wraps.
 */
@Composable
private fun BulletPoint(text: String) {
  Row(
    horizontalArrangement = Arrangement.Start,
    ) {
    androidx.compose.material3.Text(
      text = "•",
      color = AppColors.primary,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold,
    )
    Spacer(modifier = Modifier.width(AppDimens.spacingM))
    androidx.compose.material3.Text(
      text = text,
      color = AppColors.textSecondary,
      fontSize = 14.sp,
      lineHeight = 20.sp,
    )
  }
}

// --- Step: Done ---

@Composable
private fun CancelDoneStep(
  activeUntil: String,
  isTrialCancellation: Boolean,
  onDone: () -> Unit,
) {
  // Terminal screen after cancelling. The title mirrors the top bar's DONE wording for the same
  // trial flag.
  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .padding(AppDimens.paddingLarge),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
  ) {
    Icon(
      imageVector = Icons.Default.CheckCircle,
      contentDescription = stringResource(R.string.desc_icon_checkcircle),
      modifier = Modifier.size(64.dp),
      tint = AppColors.primary,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

    androidx.compose.material3.Text(
      text = if (isTrialCancellation) "Trial Cancelled" else "Subscription Cancelled",
      color = AppColors.textPrimary,
      fontSize = 22.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

    // The end date shows only for non-trial cancellations with a non-empty activeUntil. For
    // example, a trial, or activeUntil "", skips this line and its spacer.
    if (!isTrialCancellation && activeUntil.isNotEmpty()) {
      androidx.compose.material3.Text(
        text = "Premium active until $activeUntil",
        color = AppColors.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.height(AppDimens.spacingM))
    }

    // The trial wording drops "again" because a trial has had no charge yet.
    androidx.compose.material3.Text(
      text =
        if (isTrialCancellation) {
          "You won't be charged. All your data and progress will be kept."
        } else {
          "You won't be charged again. All your data and progress will be kept."
        },
      color = AppColors.textSecondary,
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
      lineHeight = 22.sp,
    )

    Spacer(modifier = Modifier.height(AppDimens.iconSize))

    // Done calls onDone, which the caller wires to onDismiss, ending the flow without going
    // through the view model.
    Button(
      onClick = onDone,
      modifier = Modifier.fillMaxWidth(),
      enabled = true,
      shape = AppShapes.large,
      colors =
        ButtonDefaults.buttonColors(
          containerColor = AppColors.primary,
          contentColor = AppColors.onPrimary,
        ),
    ) {
      Text(text = "Done", fontWeight = FontWeight.SemiBold)
    }
  }
}
