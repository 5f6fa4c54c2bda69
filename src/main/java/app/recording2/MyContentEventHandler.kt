/*
 * Turns each MyContentEvent into an action on the hosting fragment: a navigation by route name, a
 * paywall dialog, a view model call, playback, or a recording launch that may first request
 * microphone permission. Nothing is handled when the fragment's activity is missing or is not a
 * FocusActivity.
 */
package app.recording2

import android.Manifest
import app.affirmation2.PlayerConfigFactory
import app.subscription.ui.gateForFeature
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.preferences.MyContentFragment

class MyContentEventHandler(
    private val fragment: MyContentFragment,
) {
    suspend fun handle(event: MyContentEvent) {
        val activity = fragment.activity as? FocusActivity ?: return

        when (event) {
            is OpenJourneyWizard ->
                activity.navigateToFragment("journey_creation_wizard")
            is ShowPaywall -> {
                // The trigger is derived from the gated feature, and the dialog is attached to the
                // fragment's child fragment manager.
                val trigger = gateForFeature(event.feature)
                val dialog = PaywallDialogFragment.createWithTrigger(trigger)
                dialog.show(fragment.childFragmentManager, "paywall_dialog")
            }
            is OpenRecordingSheet ->
                fragment.viewModel.openRecordingSheet("new", null)
            is OnboardingDismissedEvent ->
                fragment.launchRecordingWithPermission("selection_first")
            is RecordCustomCreation ->
                fragment.launchRecordingWithPermission("custom_creation")
            is OpenMyRecordings -> activity.navigateToFragment("my_recordings")
            is OpenCreateAffirmation -> activity.navigateToFragment("create_affirmation")
            is PlayRecordingFile -> fragment.playRecordingFile(event.filePath)
            is OpenBlitzRecording -> {
                fragment.pendingRecordingMode = "blitz_queue"
                // An empty list is stored as null, while the direct launch below still gets the
                // list as given.
                fragment.pendingBlitzFavouritedIds = event.favouritedIds.takeIf { it.isNotEmpty() }
                // Without microphone permission only the request is launched; the pending fields
                // above are set either way.
                if (!fragment.hasMicPermission()) {
                    fragment.micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                } else {
                    fragment.launchBlitzRecordingActivity(event.favouritedIds)
                }
            }
            is LaunchPreviewJourney -> {
                val config = PlayerConfigFactory.createPlayerConfig(listOf(event.affirmationId))
                // Config and auto-start are placed on the player fragment's shared fields before
                // navigation, since the navigation call passes only a route name.
                DynamicPlayerComposeFragment.pendingConfig = config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                activity.navigateToFragment("dynamic_player")
            }
            is OpenDirectRecording ->
                fragment.launchDirectRecordingWithPermission(event.affirmationId, event.affirmationText)
        }
    }
}
