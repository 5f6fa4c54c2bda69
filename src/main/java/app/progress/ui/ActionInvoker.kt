package app.progress.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.Fragment
import app.core.AppHelpers
import app.feedback.ui.BugCategory
import app.flow.StorageSlot
import landingpage.LandingPageArgs
import app.quickplay.WorkingProgress
import app.recording.model.SubscriptionAction
import app.ui.model.ChallengeHomeCardUiModel
import app.ui.model.ChallengeRecordTapped
import app.ui.model.HrtfMode
import app.ui.model.RecordAffirmation
import app.ui.model.RecordingPromptDisplay
import app.ui.model.ReminderSettings
import app.ui.model.RenderTarget
import app.ui.model.SetHrtfMode
import app.ui.model.VoicePreviewUiModel
import app.ui.model.WhatsNextSuggestion
import app.ui.model.WhatsNextTapped
import app.ui2.NavItem
import app.util2.QuickPlaySessionExportWorker
import com.dalsatro.app.LandingPageAudioActivity
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.quickplay.QuickPlayActivity
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.link.ui.LinkAppBarKt
import com.stripe.android.link.ui.signup.SignUpScreenKt
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.analytics.EventReporter
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt
import com.stripe.android.ui.core.StripeCardScanProxy
import com.stripe.android.ui.core.elements.AfterpayClearpayElementUIKt
import com.stripe.android.ui.core.elements.AfterpayClearpayHeaderElement
import com.stripe.android.ui.core.elements.ScanCardButtonUIKt
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.ShippingInfoWidget
import java.util.regex.Pattern

/**
 * Runs one of several captured actions; [kind] selects which one and
 * [first] / [second] hold the values it captured.
 */
class ActionInvoker(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * Kind 17 stores depth as first and handler as second, which is the order branch 17 reads them
     * in.
     */
    constructor(handler: MutableState<*>, depth: MutableIntState) : this(17, depth, handler)

    override fun invoke(): Any? {
        // Each kind expects fixed types in first and second; a mismatched pair throws
        // ClassCastException. Any kind above 28 or below 0 falls to the else branch.
        when (kind) {
            0 -> {
                (second as MutableState<StorageSlot>).value = first as StorageSlot
            }
            1 -> {
                val activity = first as QuickPlayActivity
                // An export already in flight or still working is left alone, so a repeated tap
                // does not launch a second export.
                if (!activity.exportInFlight.get()) {
                    val uiState = activity.exportProgress.value
                    if (!(uiState is WorkingProgress)) {
                        val journeyName = second as String
                        // Strip characters that are not safe in a file name
                        val name = Pattern.compile("[^A-Za-z0-9 _-]").matcher(journeyName).replaceAll("").trim()
                        // Example: "My Trip #2!" becomes "My Trip 2.wav". A name with nothing
                        // left, such as "!!!", becomes "Instant Play.wav".
                        activity.exportBlend.launch((if (name.isBlank()) "Instant Play" else name) + ".wav", null)
                    }
                }
            }
            // Kinds 2 to 16 pass both captured values to a static helper and return its result.
            // All other kinds return Unit.
            2 -> return DefaultStripeNetworkClient.b(first as DefaultStripeNetworkClient, second as StripeRequest)
            3 -> return LinkAppBarKt.g(second as () -> Unit, first as (Any?) -> Unit)
            4 -> return SignUpScreenKt.e(first as () -> Unit, second as SoftwareKeyboardController)
            5 -> return DefaultEmbeddedContentHelper.d(first as DefaultEmbeddedContentHelper, second as PaymentMethodMetadata)
            6 -> return DefaultPaymentNextActionHandlerRegistry.a(first as DefaultPaymentNextActionHandlerRegistry, second as Context)
            7 -> return PaymentOptionsViewModel.i(first as EventReporter, second as PaymentOptionsViewModel)
            8 -> return PaymentSheetViewModel.g(first as EventReporter, second as PaymentSheetViewModel)
            9 -> return NavigationHandler.c(first as NavigationHandler<*>, second)
            10 -> return USBankAccountFormKt.h(first as USBankAccountFormArguments, second as FormArguments)
            11 -> return StripeCardScanProxy.Companion.b(first as Fragment, second as (Any?) -> Unit)
            12 -> return StripeCardScanProxy.Companion.a(first as k.i_2, second as (Any?) -> Unit)
            13 -> return AfterpayClearpayElementUIKt.b(first as AfterpayClearpayHeaderElement, second as Context)
            14 -> return ScanCardButtonUIKt.b(first as androidx.activity.result.ActivityResultLauncher<Any?>, second as String)
            15 -> return BecsDebitWidget.c(first as Context, second as BecsDebitWidget)
            16 -> return ShippingInfoWidget.a(first as Context, second as ShippingInfoWidget)
            // Clears the held value and sets the int state to -1 together.
            17 -> {
                (second as MutableState<Any?>).value = null
                (first as MutableIntState).intValue = -1
            }
            18 -> {
                (first as (BugCategory) -> Unit).invoke(second as BugCategory)
            }
            // The worker is released before the playback service is stopped.
            19 -> {
                val exportWorker = first as QuickPlaySessionExportWorker
                exportWorker.release()
                DalsatroPlaybackService.Companion.stop(second as Context)
            }
            20 -> {
                val action = first as SubscriptionAction
                val viewModel = second as SinewaveRecordingViewModel
                // Returns the matching enabled flag from the current UI state. Any other action
                // gives false.
                return when (action) {
                    SubscriptionAction.PRIMARY -> viewModel._uiState.value.isPrimaryEnabled
                    SubscriptionAction.SECONDARY -> viewModel._uiState.value.isSecondaryEnabled
                    SubscriptionAction.TERTIARY -> viewModel._uiState.value.isTertiaryEnabled
                    else -> false
                }
            }
            21 -> {
                (first as (String) -> Unit).invoke((second as NavItem).route)
            }
            22 -> {
                val args = second as LandingPageArgs
                (first as LandingPageAudioActivity).navigateToPlayerActivity(args.contentId, args.category)
            }
            23 -> {
                val state = second as MutableState<String?>
                val reminderSettings = first as ReminderSettings
                // Tapping the selected time again clears the selection
                val currentTime = if (state.value != reminderSettings.time) reminderSettings.time else null
                state.value = currentTime
            }
            24 -> {
                (first as (ChallengeRecordTapped) -> Unit).invoke(ChallengeRecordTapped((second as ChallengeHomeCardUiModel).challengeId))
            }
            // The callback runs before the phones page opens.
            25 -> {
                (first as (RenderTarget) -> Unit).invoke(RenderTarget)
                AppHelpers.openPhonesPage(second as Context)
            }
            26 -> {
                (first as (String) -> Unit).invoke((second as VoicePreviewUiModel).voiceId)
            }
            27 -> {
                (first as (WhatsNextTapped) -> Unit).invoke(WhatsNextTapped((second as WhatsNextSuggestion).kind))
            }
            28 -> {
                (first as (RecordAffirmation) -> Unit).invoke(RecordAffirmation((second as RecordingPromptDisplay).affirmationId))
            }
            else -> {
                (first as (SetHrtfMode) -> Unit).invoke(SetHrtfMode(second as HrtfMode))
            }
        }
        // Branches that do not return a value end here and yield Unit.
        return Unit
    }

}
