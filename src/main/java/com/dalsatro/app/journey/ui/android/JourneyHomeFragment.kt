/*
 * Hosts the Compose home screen, backed by JourneyHomeViewModel, and turns the view model's
 * one-shot events into navigation on the hosting FocusActivity, recording launches, paywall
 * dialogs or toasts. Recording requests first check RECORD_AUDIO. When that permission is missing,
 * the affirmation id and text are parked in two fields, and the permission callback reads them
 * back. Player launches hand their config to DynamicPlayerComposeFragment through its static
 * fields before navigating. On every resume the fragment reports ScreenResumed, shows a referral
 * toast once from a stored flag, and consumes a paywall trigger left in a static field on
 * FocusActivity.
 */
package com.dalsatro.app.journey.ui.android

import app.journey.ui.HiltJourneyHomeFragmentBase
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.quickplay.QuickPlayActivity
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.billing.PaywallController
import app.engagement.GiftOfferManager
import javax.inject.Inject
import app.ui.model.TapEvent
import app.ui.model.UiEvent
import app.ui.model.FavoriteDeleted
import app.ui.model.LaunchDynamicPlayer
import app.ui.model.LaunchQuickPlay
import app.ui.model.NavigateToChallengeRecording
import app.ui.model.NavigateToDynamicPlayerReplay
import app.ui.model.NavigateToJourneyWizard
import app.ui.model.NavigateToProgress
import app.ui.model.NavigateToRecording2
import app.ui.model.NavigateToSettings
import app.ui.model.NavigateToSubscriptionHub
import app.ui.model.ShowAbortPaywall
import app.ui.model.ShowCooldownPaywall
import app.ui.model.ShowRedeemInvite
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.subscription.ui.PaywallTrigger
import app.premium.PremiumManager
import app.referral.InstallReferrerManager

@AndroidEntryPoint
class JourneyHomeFragment : HiltJourneyHomeFragmentBase() {

    val viewModel: JourneyHomeViewModel by viewModels()

    @Inject lateinit var premiumManager: PremiumManager
    @Inject lateinit var paywallGateRouter: PaywallController

    /**
     * Instant play is allowed only for premium users; for everyone else, LaunchQuickPlay shows a
     * paywall instead of starting playback.
     */
    private fun canLaunchInstantPlay(): Boolean = premiumManager.isPremium()

    @Inject lateinit var installReferrerManager: InstallReferrerManager

    @Inject lateinit var giftOfferManager: GiftOfferManager

    /** Saved RECORD_AUDIO request data so we can launch after permission is granted. */
    private var pendingRecordAffirmationId: String? = null
    /**
     * Both pending fields are written just before the permission request and cleared only after a
     * grant; on denial they keep their values until the next request overwrites them.
     */
    private var pendingRecordAffirmationText: String? = null

    /**
     * Registered as a property initializer because an activity result launcher has to be
     * registered before the fragment is started.
     */
    private val micPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // Passes the values saved by handleEvent; either may be null, in which case the
                // recording opens without that piece of affirmation context.
                launchRecordingActivity(pendingRecordAffirmationId, pendingRecordAffirmationText)
                pendingRecordAffirmationId = null
                pendingRecordAffirmationText = null
            } else {
                Toast.makeText(
                    requireContext(),
                    "Microphone permission is required to record affirmations",
                    Toast.LENGTH_LONG,
                ).show()
            }
        }

    private fun hasMicPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Both parameters default to null so a recording can be opened with no affirmation, while
     * "entry_mode" and "source" are always set.
     */
    private fun launchRecordingActivity(
        affirmationId: String? = null,
        affirmationText: String? = null,
    ) {
        val intent =
            Intent(requireContext(), SinewaveRecordingActivity::class.java).apply {
                putExtra("entry_mode", "direct_record")
                putExtra("source", "home")
                // Forward affirmation context only when it is present.
                affirmationId?.let { putExtra("affirmation_id", it) }
                affirmationText?.let { putExtra("affirmation_text", it) }
            }
        startActivity(intent)
    }

    /**
     * Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
     * restarts when a new view is created; events emitted while there is no view are not handled
     * here.
     */
    private fun observeNavigationEvents() {
        viewModel.events
            .onEach { event -> handleEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Routes one-shot view model events to navigation, dialogs and toasts. */
    fun handleEvent(event: UiEvent) {
        // If the fragment is detached or hosted by an activity other than FocusActivity, the event
        // is dropped without any feedback.
        val activity = activity as? FocusActivity ?: return
        when (event) {
            is NavigateToSettings ->
                activity.navigateToFragment("settings")
            is NavigateToProgress ->
                activity.navigateToFragment("progress")
            is NavigateToJourneyWizard ->
                activity.navigateToFragment("journey_creation_wizard")
            is LaunchDynamicPlayer -> {
                // The config travels through static fields rather than fragment arguments, so both
                // must be set before navigateToFragment for the player to find them when it is
                // created.
                DynamicPlayerComposeFragment.pendingConfig = event.config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                activity.navigateToFragment("dynamic_player")
            }
            is NavigateToRecording2 -> {
                // Same permission flow as NavigateToChallengeRecording: launch immediately when
                // granted, otherwise save the context and ask, letting micPermissionLauncher
                // finish the launch.
                if (hasMicPermission()) {
                    launchRecordingActivity(event.affirmationId, event.affirmationText)
                } else {
                    pendingRecordAffirmationId = event.affirmationId
                    pendingRecordAffirmationText = event.affirmationText
                    micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
            is NavigateToSubscriptionHub ->
                activity.navigateToFragment("subscription_hub")
            is ShowRedeemInvite -> {
                // Opens the paywall dialog directly in redeem mode with a generic trigger; the tag
                // passed to show identifies it in the child fragment manager.
                val dialog = PaywallDialogFragment().apply {
                    arguments = android.os.Bundle().apply {
                        putString("paywall_trigger", "GENERIC")
                        putBoolean("paywall_start_in_redeem", true)
                    }
                }
                dialog.show(childFragmentManager, "redeem_invite_code")
            }
            is FavoriteDeleted -> {
                Toast.makeText(
                    requireContext(),
                    "Deleted: ${event.displayName}",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            is NavigateToDynamicPlayerReplay -> {
                // Same static hand-off as LaunchDynamicPlayer, plus a Bundle that marks the
                // session as a replay and carries the badge text.
                DynamicPlayerComposeFragment.pendingConfig = event.config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                val replayArgs =
                    android.os.Bundle().apply {
                        putBoolean("is_replay", true)
                        putString("replay_badge", event.replayBadgeText)
                    }
                activity.navigateToFragment("dynamic_player", replayArgs)
            }
            is NavigateToChallengeRecording -> {
                if (hasMicPermission()) {
                    launchRecordingActivity(
                        affirmationId = event.affirmationId,
                        affirmationText = event.affirmationText,
                    )
                } else {
                    pendingRecordAffirmationId = event.affirmationId
                    pendingRecordAffirmationText = event.affirmationText
                    micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
            is ShowCooldownPaywall -> {
                // Uses childFragmentManager so the dialog is owned by this fragment and goes away
                // with it.
                paywallGateRouter.showPaywall(
                    childFragmentManager,
                    PaywallTrigger.COOLDOWN_SKIP,
                    "cooldown_upgrade_dialog",
                )
            }
            is ShowAbortPaywall -> {
                paywallGateRouter.showPaywall(
                    childFragmentManager,
                    PaywallTrigger.ABORT_BUDGET_EXCEEDED,
                    "abort_budget_paywall_dialog",
                )
            }
            is LaunchQuickPlay -> {
                // Non-premium users get the instant play paywall, and no QuickPlayActivity is
                // started.
                if (!canLaunchInstantPlay()) {
                    val instantPlayDialog = PaywallDialogFragment.createWithTrigger(PaywallTrigger.INSTANT_PLAY)
                    instantPlayDialog.show(childFragmentManager, "instant_play_paywall_dialog")
                } else {
                    // The journey database id is fixed at 0L, and blendId falls back to 0L when
                    // the event has no favoriteId.
                    QuickPlayActivity.launch(
                        context = requireContext(),
                        blendFilePath = event.blendFilePath,
                        displayName = event.journeyName,
                        journeyDbId = 0L,
                        soundscapeName = event.soundscapeName,
                        soundscapeTrackId = event.soundscapeTrackId,
                        blendId = event.favoriteId ?: 0L,
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, matching the
            // fragment's view lifecycle rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JourneyHomeScreen(viewModel = viewModel)
            }
        }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the recording and quick play activities, so
        // the view model can refresh what it shows.
        viewModel.onAction(TapEvent.ScreenResumed)

        // Show the referral welcome toast once.
        val referralPrefs = installReferrerManager.prefs
        if (referralPrefs.getBoolean("referral_welcome_pending", false)) {
            // The flag is cleared before the toast is shown, so the welcome appears only once even
            // if onResume runs again.
            referralPrefs.edit().putBoolean("referral_welcome_pending", false).apply()
            Toast.makeText(
                requireContext(),
                "🎉 Welcome! A friend gave you 7 days of Premium — enjoy Tidewell.",
                Toast.LENGTH_LONG,
            ).show()
        }

        // Consume the one-shot paywall trigger from the notification preflight.
        val pendingTrigger = FocusActivity.pendingHomePaywallTrigger
        // The trigger is read and cleared before use, so each trigger opens at most one paywall no
        // matter how many times onResume runs.
        FocusActivity.pendingHomePaywallTrigger = null
        if (pendingTrigger != null) {
            paywallGateRouter.showPaywall(
                childFragmentManager,
                pendingTrigger,
                "notification_preflight_paywall",
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts here, where viewLifecycleOwner is available, rather than in onCreate.
        observeNavigationEvents()
    }

    companion object
}
