/*
 * Hosts the journey player as a Compose screen inside a fragment and turns the ViewModel's one-off
 * events into navigation, dialogs and toasts. Callers store a JourneyConfig and an auto-start flag
 * in the companion before navigating. onViewCreated reads and clears them, hands the config to the
 * ViewModel and starts two collectors on the view lifecycle. One collector sends each CoachNotice
 * through handleEvent, which holds navigation events until the fragment is resumed and drops
 * repeats. The other keeps the screen on and hides the system bars and bottom nav while playback
 * is PLAYING or PAUSED; the back and stop paths undo those locks before leaving for Home.
 */
package com.dalsatro.app.journey.ui.android

import app.journey.ui.HiltDynamicPlayerComposeFragmentBase
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.R
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.journey3.JourneyConfig
import app.billing.SubscriptionTier
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui2.BackPressHandler
import app.subscription.ui.PaywallTrigger
import app.recording.JourneyPlayerController
import app.ui.model.PlaybackStatus as PlaybackState
import app.ui.model.PlayerAction
import app.ui.model.CoachNotice
import app.ui.model.ContentPoolLow
import app.ui.model.CooldownBlocked
import app.ui.model.DynamicPlayerStatusEvent
import app.ui.model.GracefulAbortHint
import app.ui.model.NavigateHomeEvent
import app.ui.model.NavigateToSummary2
import app.ui.model.OfferPreviewShare
import app.ui.model.OpenMyContentEvent
import app.ui.model.OpenRecordEvent
import app.ui.model.ShowEnginePaywall
import app.ui.model.ShowPaywallNotice
import app.ui.model.WellbeingNudge
import app.retention.CooldownStatus

/**
 * Hilt injects journeyPlayer into this fragment, and as a BackPressHandler it answers
 * onBackPressed, which claims every press by returning true.
 */
@AndroidEntryPoint
class DynamicPlayerComposeFragment : HiltDynamicPlayerComposeFragmentBase(), BackPressHandler {

    @Inject
    lateinit var journeyPlayer: JourneyPlayerController

    /**
     * Scoped to this fragment, so the same instance serves the Compose screen, both collectors,
     * the dialogs and onBackPressed.
     */
    val viewModel: DynamicPlayerViewModel by viewModels()

    /**
     * Holds at most one navigation event that arrived while the fragment was not resumed; a later
     * one overwrites an earlier one, and onResume replays it.
     */
    private var pendingNavigationEvent: CoachNotice? = null
    /**
     * hashCode of the last navigation carried out; a later navigation event with the same hash is
     * dropped, so repeated emissions do not open the summary, Home or the share offer twice.
     */
    private var lastHandledNavEventHash: Int? = null

    /**
     * Returns false only when a branch needs a FocusActivity host and none is attached; every
     * other case, including deferral and dropped repeats, counts as consumed.
     */
    fun handleEvent(event: CoachNotice): Boolean {
        val isNavigation = event is NavigateToSummary2 ||
                event is NavigateHomeEvent ||
                event is OfferPreviewShare
        // A NavigateToSummary2 arriving while paused is stored here and handled only when onResume
        // calls this method again. Non-navigation events such as toasts run at once.
        if (isNavigation && !isResumed) {
            pendingNavigationEvent = event
            return true
        }
        // Runs after the resume check, so a deferred event is compared only when it is replayed.
        if (isNavigation && lastHandledNavEventHash == event.hashCode()) {
            return true
        }
        when (event) {
            is NavigateToSummary2 -> {
                // A host-less return records no hash, so onResume keeps the pending event and can
                // try it again later.
                val activity = activity as? FocusActivity ?: return false
                val args = Bundle().apply {
                    putString("session_id", event.sessionId)
                    putInt("harmony_convergence_count", event.harmonyConvergenceCount)
                }
                activity.navigateToFragment("session_summary", args)
                // Recorded only after navigateToFragment is called, so a failed cast above leaves
                // the dedupe state unchanged.
                lastHandledNavEventHash = event.hashCode()
                return true
            }

            is ShowPaywallNotice -> showPaywallDialog(event.feature)
            // Matched by equality against the NavigateHomeEvent value. The other bare event names
            // below are matched the same way.
            NavigateHomeEvent -> {
                // Switch to the Home tab instead of a generic back-stack pop
                val activity = activity as? FocusActivity
                if (activity != null) {
                    activity.onBottomNavTabSelected("main")
                } else {
                    parentFragmentManager.popBackStack()
                }
                lastHandledNavEventHash = NavigateHomeEvent.hashCode()
                return true
            }

            // Opens the creation wizard without arguments and records no hash, so each emission of
            // this event is handled.
            DynamicPlayerStatusEvent -> {
                val activity = activity as? FocusActivity ?: return false
                activity.navigateToFragment("journey_creation_wizard")
                return true
            }

            is ShowEnginePaywall -> {
                // Uses a fixed feature key and its own dialog tag, separate from
                // showPaywallDialog, then falls through to the final return true.
                val trigger = PaywallTrigger.gateForFeature("engine_feature")
                PaywallDialogFragment.createWithTrigger(trigger)
                    .show(childFragmentManager, "engine_paywall_dialog")
            }
            // No else branch: the exhaustive when keeps compiler coverage of all UiEvent types.
            is CooldownBlocked -> {
                // The event's own message wins; only when it is null does the text fall back to
                // the formatted remaining cooldown time.
                Toast.makeText(
                    requireContext(),
                    event.message
                        ?: "Please wait ${event.remainingFormatted} before starting another journey",
                    Toast.LENGTH_LONG,
                ).show()
            }

            is GracefulAbortHint -> {
                Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
            }

            is ContentPoolLow -> {
                Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
            }

            OpenMyContentEvent -> {
                val activity =
                    activity as? FocusActivity ?: return false
                activity.navigateToFragment("my_content")
                return true
            }

            OpenRecordEvent -> {
                val activity =
                    activity as? FocusActivity ?: return false
                activity.navigateToFragment("record")
                return true
            }

            is OfferPreviewShare -> {
                // The hash comes from a new OfferPreviewShare built with the same affirmationId.
                // It is recorded before the dialog shows, so a repeat emission with a matching
                // hash is dropped while the offer is up.
                lastHandledNavEventHash = OfferPreviewShare(event.affirmationId).hashCode()
                showPreviewShareOffer(event.affirmationId)
                return true
            }

            is WellbeingNudge -> {
                // Gentle informational Toast — no paywall
                Toast.makeText(
                    requireContext(),
                    "You've had ${event.sessionsToday} sessions today — " +
                            "consistency > intensity. See you tomorrow? 🌟",
                    Toast.LENGTH_LONG,
                ).show()
                return true
            }
        }
        // The paywall and Toast branches end here and report the event as consumed.
        return true
    }

    /**
     * Set only while immersive; exitImmersiveMode uses it to bring the bars back and then clears
     * it.
     */
    private var insetsController: WindowInsetsControllerCompat? = null

    /**
     * Builds a fresh controller for the activity window on every call. The playback collector
     * calls this on each active state, so repeated calls just hide the bars again. A swipe shows
     * the bars only transiently.
     */
    fun enterImmersiveMode() {
        val window = activity?.window ?: return
        insetsController = WindowInsetsControllerCompat(
            window,
            window.decorView,
        ).also { controller ->
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        setBottomNavVisible(false)
    }

    /**
     * When not immersive the controller is null, so only the bottom nav is shown again. Every
     * inactive state emission and onDestroyView reach this method.
     */
    fun exitImmersiveMode() {
        insetsController?.show(WindowInsetsCompat.Type.systemBars())
        insetsController = null
        setBottomNavVisible(true)
    }

    /**
     * Without an attached activity the call does nothing, so the flag can neither be set nor
     * cleared after detach.
     */
    fun setKeepScreenOn(on: Boolean) {
        val window = activity?.window ?: return
        if (on) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, the same lifecycle the
            // collectors below are launched on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // onNavigateBack clears keep-screen-on and pops without sending Stop. Popping
                // destroys the view, so onDestroyView restores the bars.
                DynamicPlayerScreen(
                    viewModel = viewModel,
                    onNavigateBack = {
                        setKeepScreenOn(false)
                        parentFragmentManager.popBackStack()
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both companion values are copied into locals and then reset, so a later player instance
        // does not reuse them.
        val pending = pendingConfig
        val autoStart = pendingAutoStart
        if (pending != null) {
            pendingConfig = null
            pendingAutoStart = false
        } else {
            // With no pending config but a config already held by the ViewModel, the config,
            // replay and auto-start steps are skipped and only the collectors restart.
            if (viewModel.hasRestoredConfig()) {
                // Config already restored by the ViewModel — only re-attach the observers
                pendingAutoStart = false
                observeNavigationEvents()
                observePlaybackForUxLocking()
                return
            }
            // The local autoStart still holds the value read above. If a caller set the flag
            // without a config, the fallback config below is still started.
            pendingAutoStart = false
            Log.e(
                "DynamicPlayer",
                "BUG-003: pendingConfig is null — caller MUST set pendingConfig before navigation. " +
                        "Using hardcoded fallback config. User preferences will be IGNORED.",
            )
        }
        // The fallback session length is the FREE tier maximum, converted to Int.
        val config = pending ?: JourneyConfig(durationMs = SubscriptionTier.FREE.maxSessionMs.toInt())
        viewModel.setConfig(config)

        // Apply replay flags
        val isReplay = arguments?.getBoolean("is_replay", false) ?: false
        val replayBadge = arguments?.getString("replay_badge")
        // Only turns replay on. A missing or false argument leaves the ViewModel's replay mode as
        // it was.
        if (isReplay) {
            viewModel.setReplayMode(true, replayBadge)
        }
        // Without the flag the config is set but initializeJourney is not called.
        if (autoStart) {
            viewModel.initializeJourney(config)
        }

        // Observe navigation events from ViewModel
        observeNavigationEvents()
        // Both collectors run in viewLifecycleOwner's scope, so they stop with the view and are
        // started again for each new view.
        observePlaybackForUxLocking()
    }

    /**
     * If handleEvent returns false, the event stays pending for the next resume.
     */
    override fun onResume() {
        super.onResume()
        // Consume a pending navigation event that arrived while the fragment was not resumed
        pendingNavigationEvent?.let { pending ->
            if (handleEvent(pending)) pendingNavigationEvent = null
        }
    }

    /**
     * Undoes immersive mode and keep-screen-on here because the collector that would switch them
     * off stops with the view lifecycle.
     */
    override fun onDestroyView() {
        exitImmersiveMode() // restore system bars on page exit
        setKeepScreenOn(false)
        super.onDestroyView()
    }

    // ── Navigation events from ViewModel ─────────────────────────────────────
    // ViewModel emits UiEvent → handled here

    private fun observeNavigationEvents() {
        // The Boolean from handleEvent is ignored here, so a host-less branch simply drops the
        // event.
        viewModel.events
            .onEach { event -> handleEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // Observes the playback state to lock the UX (screen on, immersive mode) during an active session.
    private fun observePlaybackForUxLocking() {
        // Runs on every emitted state, so the window flag and bar visibility are reapplied
        // whenever any field of the state changes.
        viewModel.uiState
            .onEach { state ->
                val active = state.playbackState == PlaybackState.PLAYING ||
                        state.playbackState == PlaybackState.PAUSED
                setKeepScreenOn(active)
                if (active) enterImmersiveMode() else exitImmersiveMode()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // ── Bottom navigation ────────────────────────────────────────────────────

    /**
     * Hides / shows the bottom navigation bar while the player is active.
     *
     * Prefers [FocusActivity.setBottomNavVisible]. Falls back to direct view
     * manipulation if FocusActivity is not available.
     */
    private fun setBottomNavVisible(visible: Boolean) {
        val focusActivity = activity as? FocusActivity
        if (focusActivity != null) {
            focusActivity.setBottomNavVisible(visible)
        } else {
            activity?.findViewById<View>(R.id.nav_view)
                ?.visibility =
                if (visible) View.VISIBLE
                else View.GONE
        }
    }

    // ── Paywall ───────────────────────────────────────────────────────────────

    private fun showPaywallDialog(feature: String) {
        // The feature string comes straight from ShowPaywallNotice and picks the paywall gate.
        val trigger = PaywallTrigger.gateForFeature(feature)
        PaywallDialogFragment.createWithTrigger(trigger)
            .show(childFragmentManager, "dynamic_player_paywall")
    }

    // ── Stop confirmation ────────────────────────────────────────────────────

    private fun showStopConfirmationDialog() {
        // Without a context no dialog is shown and nothing is stopped.
        val ctx = context ?: return
        // Retrieve current allowance model from UI state
        val currentState =
            viewModel.uiState.value
        val allowance = currentState.listeningAllowance
        val isPreview = currentState.isFreeTierPreview
        val messageText =
            when {
                // Branches are tried in order. Any non-null retryLine in preview mode is shown as
                // the message.
                isPreview && allowance?.retryLine != null -> {
                    allowance.retryLine
                }

                // Reached only when retryLine is null, because the branch above took any non-null
                // value, so the fixed retry sentence is shown.
                isPreview && allowance?.phase == CooldownStatus.ABORT_RETRY_AVAILABLE -> {
                    allowance.retryLine ?: "You have 1 free retry in the next 24 hours."
                }

                isPreview -> {
                    "Ending early may use your free retry. Your progress will be saved."
                }

                else -> {
                    "Your progress will be saved."
                }
            }
        // Only Stop acts. Continue and cancelling leave the playback state as it is.
        AlertDialog
            .Builder(ctx)
            .setTitle("Stop your journey?")
            .setMessage(messageText)
            .setPositiveButton("Stop") { _, _ ->
                viewModel.onAction(PlayerAction.Stop)
                // Sent after Stop, so the ViewModel gets the action before the screen leaves.
                navigateBackToHome()
            }.setNegativeButton("Continue", null)
            .setCancelable(true)
            .show()
    }

    /**
     * Preview-share offer — non-destructive, natural to decline.
     * Accept → [ShareMyVoiceFragment] pre-selects THIS clip (selection only).
     * Decline/dismiss → reported to the ViewModel as declined.
     */
    private fun showPreviewShareOffer(affirmationId: String) {
        // With no context the offer counts as declined at once.
        val ctx = context ?: run {
            viewModel.onPreviewShareOfferDeclined()
            return
        }
        // Set by either button. The dismiss listener also fires after a button click, so it
        // reports a decline only for back or outside dismissals.
        var accepted = false
        android.app.AlertDialog.Builder(ctx)
            .setTitle("Share what you just heard?")
            .setMessage("That was your own voice. Share the first 15 seconds — the same clip, with the Lumora card.")
            .setPositiveButton("Share it") { _, _ ->
                accepted = true
                viewModel.onPreviewShareOfferAccepted()
                // Hand the moment to Share My Voice — it only SELECTS this clip.
                ShareMyVoiceFragment.pendingPreviewShare = true
                ShareMyVoiceFragment.pendingPreselectAffirmationId = affirmationId
                val activity = activity as? FocusActivity
                if (activity != null) {
                    // Screen locks are undone before leaving, because the playback collector would
                    // not switch them off once the view is gone.
                    exitImmersiveMode()
                    setKeepScreenOn(false)
                    activity.navigateToFragment("share_my_voice")
                } else {
                    // No host activity to navigate — do not leave a dangling flag.
                    ShareMyVoiceFragment.pendingPreviewShare = false
                    ShareMyVoiceFragment.pendingPreselectAffirmationId = null
                    viewModel.onPreviewShareOfferDeclined()
                }
            }
            .setNegativeButton("Not now") { _, _ ->
                accepted = true
                viewModel.onPreviewShareOfferDeclined()
            }
            .setOnDismissListener { if (!accepted) viewModel.onPreviewShareOfferDeclined() }
            .setCancelable(true)
            .show()
    }

    /**
     * Called after Stop from both the dialog and onBackPressed. It clears the locks before
     * switching to Home.
     */
    private fun navigateBackToHome() {
        exitImmersiveMode()
        setKeepScreenOn(false)
        // Switch the bottom nav tab so the Home fragment is selected.
        val activity = activity as? FocusActivity
        if (activity != null) {
            activity.onBottomNavTabSelected("main")
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Always returns true, so the host never runs its own back handling for this screen.
     */
    override fun onBackPressed(): Boolean {
        // Active session (PLAYING or PAUSED) → confirm dialog.
        // Otherwise → immediate back (no session in progress).
        val state = viewModel.uiState.value
        // The same PLAYING or PAUSED test drives the UX locking, so the dialog appears exactly
        // while the screen is locked.
        return if (state.playbackState == PlaybackState.PLAYING ||
            state.playbackState == PlaybackState.PAUSED
        ) {
            showStopConfirmationDialog()
            true
        } else {
            // With no active session, Stop is still sent before leaving, without asking.
            viewModel.onAction(PlayerAction.Stop)
            navigateBackToHome()
            true
        }
    }

    /**
     * The two ARG keys name the journey in the fragment arguments. The config and the auto-start
     * flag live in static fields because the fragment is created through its no-arg constructor.
     */
    companion object {
        // Navigation arguments
        const val ARG_JOURNEY_ID = "journey_id"
        const val ARG_JOURNEY_NAME = "journey_name"

        // Der JourneyConfig wird nicht als Nav-Bundle-Argument transportiert.
        // Caller setzen stattdessen diese zwei Felder, DANN navigieren.
        // Die Fragment-Instanz wird über den No-Arg-Constructor erzeugt, daher
        // MÜSSEN der Config und das Auto-Start-Flag außerhalb des Fragments leben.
        // Lesen in onViewCreated, sofort danach zurückgesetzt.
        @Volatile var pendingConfig: JourneyConfig? = null

        /**
         * Not set by newInstance; callers set it directly. onViewCreated clears it on every path.
         */
        @Volatile var pendingAutoStart: Boolean = false

        /** A player for the journey; a non-null [config] becomes the pending config it reads on start. */
        fun newInstance(journeyId: String, journeyName: String, config: JourneyConfig?): DynamicPlayerComposeFragment {
            // A null config leaves any earlier pending config in place for the next onViewCreated.
            if (config != null) pendingConfig = config
            return DynamicPlayerComposeFragment().apply {
                arguments = android.os.Bundle().apply {
                    putString(ARG_JOURNEY_ID, journeyId)
                    putString(ARG_JOURNEY_NAME, journeyName)
                }
            }
        }

        /** The preview-share offer's "Not now" button: the offer counts as answered and is reported declined. */
        fun onPreviewShareDeclineClicked(accepted: kotlin.jvm.internal.Ref.BooleanRef, fragment: DynamicPlayerComposeFragment, dialog: android.content.DialogInterface?, which: Int) {
            // Sets the same flag the dismiss listener checks, so the dismissal that follows does
            // not report a second decline.
            accepted.element = true
            fragment.viewModel.onPreviewShareOfferDeclined()
        }
    }
}
