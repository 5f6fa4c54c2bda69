/*
 * Hosts the session summary screen in a Compose view and turns the ViewModel's event flow into
 * host-activity navigation, share choosers, a paywall dialog, recording launches and review
 * prompts. Once the view exists, onViewCreated attaches three things to the view lifecycle: the
 * paywall result listener, the event collector that feeds handleEvent, and the review-request
 * collector. Two pieces of state span these paths: a one-way latch that blocks any further paywall
 * after a dismissal, and a recording request held while the microphone permission dialog is open.
 * A local broadcast receiver, live only between onStart and onStop, sends the chosen share
 * platform back to the ViewModel.
 */
package com.dalsatro.app.journey.ui.android

import app.journey.ui.SessionSummaryFragmentBase
import android.Manifest
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.quickplay.QuickPlayActivity
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui2.BackPressHandler
import app.theme.DalsatroTheme
import app.premium.PremiumManager
import app.engagement.ReviewPromptManager
import app.subscription.ui.PaywallTrigger
import app.ui.model.CoffeeGiftedEvent
import app.ui.model.ContactSupportIntent
import app.ui.model.NavigateToAffirmationCreation
import app.ui.model.NavigateToBlitzRecording
import app.ui.model.NavigateToInstantPlay
import app.ui.model.NavigateToJourneyWizard
import app.ui.model.NavigateToPlayer
import app.ui.model.NavigateToProgress
import app.ui.model.NavigateToRecording
import app.ui.model.PaywallDismissed
import app.ui.model.ResolvedConfig
import app.ui.model.ShareSessionIntent
import app.ui.model.ShareTrialGranted
import app.ui.model.ShareWithCardIntent
import app.ui.model.ShowPaywall
import app.ui.model.TakeReleaseMode
import app.ui.model.UiAction

/**
 * Session Summary Fragment (Android)
 *
 * Shown after session completion. Routes the summary screen's events to
 * navigation, sharing, paywall and review flows.
 */
@AndroidEntryPoint
class SessionSummaryFragment : SessionSummaryFragmentBase(), BackPressHandler {

    /**
     * Injected by Hilt when the fragment attaches. Read in the Compose content and again on each
     * Instant Play request, so premium status is checked at the moment the event arrives.
     */
    @Inject lateinit var premiumManager: PremiumManager
    /**
     * Used only to record that the in-app review flow finished.
     */
    @Inject lateinit var reviewPromptManager: ReviewPromptManager

    /**
     * Latch flag: prevents re-showing the paywall after user dismisses it once.
     */
    private var sessionPaywallDismissed = false

    /**
     * Scoped to this fragment, so the same ViewModel survives configuration changes for as long as
     * the fragment instance is kept.
     */
    internal val viewModel: SessionSummaryViewModel by viewModels()

    // Holds a regular-record request until mic permission is granted.
    private var pendingRecordEvent: NavigateToRecording? = null

    /**
     * These helpers take the fragment as an explicit argument. Because they sit in the companion,
     * they can still reach its private members, such as the paywall latch.
     */
    companion object {
        private const val PAYWALL_DIALOG_TAG = "session_summary_paywall"
        private const val TRUSTPILOT_REVIEW_URL = "https://www.trustpilot.com/evaluate/lumivo.example"

        /** The Trustpilot invite's "Leave a review" button (the dialog and DiscardDialogAction): opens the review page, or says the browser couldn't open. */
        fun onTrustpilotDialogChoice(fragment: SessionSummaryFragment, ctx: Context, dialog: android.content.DialogInterface?, which: Int) {
            // Any failure to start the view activity is caught here, such as no app able to open
            // the link. The user then gets a short toast instead of a crash. The dialog and which
            // arguments are not read.
            runCatching {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TRUSTPILOT_REVIEW_URL)))
            }.onFailure {
                android.widget.Toast.makeText(ctx, "Couldn't open the browser", android.widget.Toast.LENGTH_SHORT).show()
            }
        }

        /** The paywall dialog's result (its listener and SessionFragmentCallbacks). */
        @JvmStatic
        fun onPaywallDismissResult(fragment: SessionSummaryFragment, bundle: Bundle) {
            // A missing "dismissed" key reads as false, so only an explicit true sets the latch.
            // Any other result leaves the paywall able to appear again.
            if (bundle.getBoolean("dismissed", false)) {
                // The latch is set before the ViewModel is told. That way, a ShowPaywall event
                // produced in response is already suppressed by showPaywallDialog.
                fragment.sessionPaywallDismissed = true
                fragment.viewModel.onAction(PaywallDismissed)
            }
        }

        /** The Play review flow completed (its listener and SessionFragmentCallbacks). */
        @JvmStatic
        fun onInAppReviewFlowComplete(fragment: SessionSummaryFragment, task: com.google.android.gms.tasks.Task<*>) {
            // Runs in the fragment's lifecycleScope. The task is not inspected, so the prompt is
            // recorded as shown whether or not the flow succeeded.
            fragment.lifecycleScope.launch {
                fragment.reviewPromptManager.recordShown()
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires. Registering later, for example from handleEvent, would throw.
     */
    private val micPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // Both pending requests are consumed on a grant.
                pendingBlitzEvent = null
                // Only a regular recording request is replayed after a grant. The saved event is
                // launched exactly as it was first received.
                pendingRecordEvent?.let { launchDirectRecord(it) }
                pendingRecordEvent = null
            } else {
                // On denial both pending requests are dropped, so a later grant from system
                // settings will not start a stale recording.
                pendingBlitzEvent = null
                pendingRecordEvent = null
                android.widget.Toast.makeText(
                    requireContext(),
                    "Microphone permission is required to record affirmations",
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        }

    /**
     * Copy the pre-composed share caption to the system clipboard so the
     * user can paste it into their post, then confirm with a toast.
     */
    private fun copyShareCaptionToClipboard(caption: String) {
        // Any clipboard failure is swallowed. If the service is not a ClipboardManager, the block
        // exits before the toast, so nothing tells the user the copy did not happen.
        runCatching {
            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
                ?: return@runCatching
            val clip = android.content.ClipData.newPlainText("Lumivo invite", caption)
            cm.setPrimaryClip(clip)
            android.widget.Toast.makeText(
                requireContext(),
                "Caption + invite code copied — paste it into your post",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The receiver is live only while the fragment is started. A platform broadcast sent before
     * onStart or after onStop is not delivered to the ViewModel.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(sharePlatformReceiver, IntentFilter("com.dalsatro.app.SHARE_PLATFORM_CHOSEN"))
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, so each start/stop cycle registers and
        // unregisters exactly once.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(sharePlatformReceiver)
    }

    /**
     * BroadcastReceiver that feeds the chosen share platform to the ViewModel.
     * Registered/unregistered in onStart/onStop.
     */
    private val sharePlatformReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts without a "platform" string extra are ignored.
            val platform = intent?.getStringExtra("platform") ?: return
            viewModel.onSharePlatformChosen(platform)
        }
    }

    /**
     * Always reports the back press as handled. If the host is not a FocusActivity, nothing
     * navigates and the press is still consumed.
     */
    override fun onBackPressed(): Boolean {
        (activity as? FocusActivity)?.navigateToFragment("main")
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, not when the
            // view is detached, so the screen survives temporary detaches while the fragment view
            // exists.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DalsatroTheme {
                    val uiState by viewModel.uiState.collectAsState()
                    // The same events flow is also collected by observeNavigationEvents, so both
                    // the screen and handleEvent receive it. isPremium is the value returned when
                    // this content is composed.
                    SessionSummaryScreen(
                        uiState = uiState,
                        eventFlow = viewModel.events,
                        isPremium = premiumManager.isPremium(),
                        onAction = viewModel::onAction
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listens on childFragmentManager because showPaywallDialog shows the paywall there. Tied
        // to the view lifecycle, so results arrive only while the view is at least started.
        childFragmentManager.setFragmentResultListener("paywall_dialog_dismissed", viewLifecycleOwner) { _, bundle ->
            onPaywallDismissResult(this, bundle)
        }
        // Both collectors start here, not in onCreate, because they use viewLifecycleOwner, which
        // exists only once the view is created.
        observeNavigationEvents()
        maybeRequestReview()
    }

    /**
     * Starts the Google Play in-app review flow when the ViewModel asks for it.
     */
    private fun maybeRequestReview() {
        // Collects for the view's lifetime. Every true emission starts a new review request, and
        // false emissions are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.shouldRequestReview.collect { shouldRequest ->
                if (shouldRequest) launchPlayReview()
            }
        }
    }

    /**
     * Requests review info from Play and, if available, launches the review flow
     * on the host activity.
     */
    private fun launchPlayReview() {
        // Two-step Play flow: request review info, then launch it on the host activity. Failure at
        // either step ends silently with no user feedback.
        val reviewManager = ReviewManagerFactory.create(requireContext())
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (!request.isSuccessful) return@addOnCompleteListener
            // The fragment may have detached while the request was pending. In that case no flow
            // is launched and nothing is recorded.
            val hostActivity = activity ?: return@addOnCompleteListener
            reviewManager.launchReviewFlow(hostActivity, request.result).addOnCompleteListener {
                onInAppReviewFlowComplete(this, it)
            }
        }
    }

    /**
     * Trustpilot soft-invite. Shows an intermediate dialog first so the user
     * explicitly opts in before the review page opens in the browser.
     */
    fun launchTrustpilotReview() {
        // Returns without showing the dialog or recording an invite when the fragment is not
        // attached.
        val ctx = context ?: return
        MaterialAlertDialogBuilder(ctx).apply {
            setTitle("Enjoying Lumivo?")
            setMessage(
                "If Lumivo has helped you, a short Trustpilot review helps " +
                "our small team reach people who need it. It takes about a " +
                "minute."
            )
            setPositiveButton("Leave a review") { dialog, which -> onTrustpilotDialogChoice(this@SessionSummaryFragment, ctx, dialog, which) }
            // A null listener means "Maybe later" only dismisses the dialog.
            setNegativeButton("Maybe later", null)
        }.show()
        // The invite is reported as shown right after the dialog opens, regardless of which button
        // the user later picks.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onTrustpilotInviteShown()
        }
    }

    /**
     * Observe navigation events from the ViewModel's unified event Flow.
     */
    private fun observeNavigationEvents() {
        // Events are handled in emission order on the view lifecycle scope. Collection stops when
        // the view is destroyed, so events emitted after that reach no handler here.
        viewModel.events
            .onEach { event -> handleEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Pending blitz-recording config, cleared once the mic-permission request returns. */
    private var pendingBlitzEvent: ResolvedConfig? = null

    fun handleEvent(event: UiAction) {
        // Every event, including shares and external links, is dropped when the host is not a
        // FocusActivity.
        val focusActivity = activity as? FocusActivity ?: return
        when (event) {
            is NavigateToPlayer -> {
                // Only the journey id is passed. The player screen gets everything else from that
                // id.
                val args = Bundle().apply {
                    putString("journey_id", event.journeyId)
                }
                focusActivity.navigateToFragment("journey_player", args)
            }
            is TakeReleaseMode -> {
                focusActivity.navigateToFragment("main")
            }
            is NavigateToProgress -> {
                focusActivity.navigateToFragment("progress")
            }
            is ShowPaywall -> {
                showPaywallDialog(event.feature)
            }
            is ShareSessionIntent -> {
                val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(android.content.Intent.EXTRA_TEXT, event.shareText)
                }
                val receiverIntent = android.content.Intent(
                    requireContext(),
                    com.dalsatro.app.social.SocialShareChooserReceiver::class.java
                )
                // The PendingIntent points the chooser at SocialShareChooserReceiver, which is
                // told which target the user picked.
                val chooserIntent = android.content.Intent.createChooser(
                    shareIntent,
                    "Share session",
                    PendingIntent.getBroadcast(requireContext(), 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender
                )
                startActivity(chooserIntent)
            }
            is ShareWithCardIntent -> {
                // Copy the pre-composed caption to the system clipboard so the user
                // can paste it into the post alongside the card image.
                copyShareCaptionToClipboard(event.shareText)

                // The image is sent through EXTRA_STREAM with read-URI permission granted to the
                // target app. The caption rides along as EXTRA_TEXT and is also on the clipboard,
                // for apps that drop text sent with images.
                val sendIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                    type = "image/png"
                    putExtra(android.content.Intent.EXTRA_TEXT, event.shareText)
                    putExtra(android.content.Intent.EXTRA_STREAM, event.imageUri)
                    addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val receiverIntent = android.content.Intent(
                    requireContext(),
                    com.dalsatro.app.social.SocialShareChooserReceiver::class.java
                )
                val chooserIntent = android.content.Intent.createChooser(
                    sendIntent,
                    "Share journey",
                    PendingIntent.getBroadcast(requireContext(), 1, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender
                )
                startActivity(chooserIntent)
            }
            is CoffeeGiftedEvent -> {
                // Open external link only — no fragment navigation
                val url = "https://buymeacoffee.com/lumivo"
                startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
            }
            is ShareTrialGranted -> {
                // Hours take precedence over days. For example, hours 48 and days 2 shows the
                // hours message. Hours null with days 3 shows days, and hours null with days 0
                // falls through to "already premium".
                val msg = when {
                    event.trialHoursGranted != null ->
                        "🎉 ${event.trialHoursGranted} hours premium unlocked — enjoy every feature."
                    event.trialDays > 0 ->
                        "🎉 ${event.trialDays} days premium — enjoy every feature."
                    else -> "You're already premium 🙌"
                }
                // If the view is already gone, no message is shown.
                view?.let {
                    com.google.android.material.snackbar.Snackbar.make(it, msg, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()
                }
            }
            is ContactSupportIntent -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@lumivo.example")).apply {
                    putExtra(Intent.EXTRA_SUBJECT, getString(2131953179))
                    putExtra(Intent.EXTRA_TEXT, getString(2131953178))
                }
                // Only ActivityNotFoundException is caught, which covers the case where no mail
                // app is installed.
                try {
                    startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), getString(2131953190), Toast.LENGTH_LONG).show()
                }
            }
            is NavigateToRecording -> {
                // Regular record needs the RECORD_AUDIO permission first.
                if (hasMicPermission()) {
                    launchDirectRecord(event)
                } else {
                    // Stores only the latest request. A second tap while the dialog is open
                    // replaces the first, so only one recording starts after a grant.
                    pendingRecordEvent = event
                    micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
            is NavigateToAffirmationCreation -> {
                focusActivity.navigateToFragment("create_affirmation")
            }
            is NavigateToJourneyWizard -> {
                focusActivity.navigateToFragment("journey_creation_wizard")
            }
            is NavigateToBlitzRecording -> {
                // Set a pending deep link so My Content opens the blitz recording flow.
                val blitzDeepLink = "my-content/blitz-record?source=${event.source}"
                // Set before navigating, so the path is already on the activity when my_content is
                // shown.
                focusActivity.pendingDeepLinkPath = blitzDeepLink
                focusActivity.navigateToFragment("my_content")
            }
            is NavigateToInstantPlay -> {
                // Instant Play is premium-only; others see the paywall.
                if (!premiumManager.isPremium()) {
                    // When the paywall latch is already set, this shows nothing, so a non-premium
                    // user's tap then has no visible effect.
                    showPaywallDialog("instant_play")
                    // Returns from handleEvent itself, not just this branch.
                    return
                }
                // Navigate to MainFragment first, then launch QuickPlayActivity.
                focusActivity.navigateToFragment("main")
                QuickPlayActivity.launch(
                    requireContext(),
                    event.blendFilePath,
                    event.journeyName,
                    event.soundscapeName,
                    event.durationMs,
                    event.soundscapeTrackId,
                    event.favoriteId,
                    false
                )
            }
        }
    }

    private fun showPaywallDialog(feature: String) {
        // One-way latch: after a dismissal, no paywall is shown again for this fragment instance,
        // whatever feature asks for it.
        if (sessionPaywallDismissed) return
        // Prevents stacking a second paywall while one with this tag is already in the child
        // manager.
        if (childFragmentManager.findFragmentByTag(PAYWALL_DIALOG_TAG) != null) return
        val trigger = PaywallTrigger.fromFeature(feature)
        PaywallDialogFragment.createWithTrigger(trigger).show(childFragmentManager, PAYWALL_DIALOG_TAG)
    }

    /**
     * Checked on every NavigateToRecording, so a permission revoked in settings is asked for
     * again.
     */
    private fun hasMicPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Launch SinewaveRecordingActivity directly for the record-only flow.
     */
    private fun launchDirectRecord(event: NavigateToRecording) {
        // The recording screen gets fixed entry_mode and source values. The affirmation id and
        // text pass through unchanged from the event.
        val intent = Intent(requireContext(), SinewaveRecordingActivity::class.java).apply {
            putExtra("entry_mode",    "direct_record")
            putExtra("affirmation_id", event.affirmationId)
            putExtra("affirmation_text", event.affirmationText)
            putExtra("source", "session_summary")
        }
        startActivity(intent)
    }
}
