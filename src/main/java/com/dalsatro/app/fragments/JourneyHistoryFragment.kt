/*
 * Shows the journey history screen in Compose and turns the events of its two view models into
 * navigation through the hosting FocusActivity. History events go to handleEvent, which routes to
 * the static player, the creation wizard or the dynamic player, or shows a toast. Storage events
 * go to handleStorageEvent, which opens the recordings or backup screens. Replay configurations
 * travel through static fields on the target screens' classes, set just before navigating, while
 * the bundles carry only ids, flags and labels. Both view models are refreshed on every resume.
 */
package com.dalsatro.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import com.dalsatro.app.progress.ui.JourneyHistoryViewModel
import com.dalsatro.app.storage.StorageManagementViewModel
import app.util3.toMotionConfig
import app.progress.JourneyHistoryEvent
import app.progress.NavigationEvent
import app.progress.NavigateToDynamicPlayerReplay
import app.progress.NavigateToStaticPlayer
import app.progress.NavigateToWizardWithConfig
import app.flow.OpenBackupEvent
import app.flow.OpenMyRecordingsEvent
import app.flow.StorageNavigationEvent
import app.ui.compose.HiltJourneyHistoryFragment
import app.ui.compose.JourneyHistoryComposable
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class JourneyHistoryFragment : HiltJourneyHistoryFragment() {

    /**
     * Both view models are scoped to this fragment, so they survive view recreation but not the
     * fragment itself.
     */
    val viewModel: JourneyHistoryViewModel by viewModels()
    val storageViewModel: StorageManagementViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent { JourneyHistoryComposable(this@JourneyHistoryFragment, 1).invoke(currentComposer, 0) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
    }

    private fun observeEvents() {
        // Both collectors run in the view lifecycle scope, so they stop with the view and restart
        // in the next onViewCreated.
        viewModel.events
            .onEach { event -> handleEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The view model's flow is typed Any; it emits only StorageNavigationEvents.
        storageViewModel.events
            .filterIsInstance<StorageNavigationEvent>()
            .onEach { event -> handleStorageEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun handleEvent(event: NavigationEvent) {
        // Every branch needs the FocusActivity, either to navigate or as the toast context; under
        // any other host the event is dropped.
        val focusActivity = activity as? FocusActivity ?: return

        when (event) {
            is NavigateToStaticPlayer -> {
                val args = Bundle().apply {
                    putString("session_id", event.sessionId)
                }
                focusActivity.navigateToFragment("static_player", args)
            }

            is NavigateToWizardWithConfig -> {
                // Store the snapshot for the wizard to pick up
                JourneyCreationWizardViewModel.pendingReplayConfig = event.configSnapshot
                val args = Bundle().apply {
                    putString("replay_journey_id", event.journeyId)
                }
                focusActivity.navigateToFragment("journey_creation_wizard", args)
            }

            is NavigateToDynamicPlayerReplay -> {
                // Store the snapshot for the player to pick up
                DynamicPlayerComposeFragment.pendingConfig = toMotionConfig(event.configSnapshot)
                // Set together with pendingConfig and before navigating, so both are in place when
                // the player screen opens.
                DynamicPlayerComposeFragment.pendingAutoStart = true
                val args = Bundle().apply {
                    putBoolean("is_replay", true)
                    // With themeName "Ocean" and dateLabel "Last week", the badge reads
                    // "Replaying: Ocean · Last week"; a null themeName gives "Replaying: Journey ·
                    // Last week".
                    putString("replay_badge", "Replaying: ${event.themeName ?: "Journey"} · ${event.dateLabel}")
                }
                focusActivity.navigateToFragment("dynamic_player", args)
            }

            is JourneyHistoryEvent.ShowMessage ->
                Toast.makeText(focusActivity, event.message, Toast.LENGTH_SHORT).show()

            // A ledger session replays in the static player, as the progress screen's replay does.
            is JourneyHistoryEvent.NavigateToConfiguration -> handleEvent(NavigateToStaticPlayer(event.sessionId))
            // The deep-dive offer has no screen in this fragment.
            is JourneyHistoryEvent.ShowDeepDiveConfirmation -> Unit
        }
    }

    fun handleStorageEvent(event: StorageNavigationEvent) {
        // Like handleEvent, this does nothing unless the host is a FocusActivity.
        val focusActivity = activity as? FocusActivity ?: return
        when (event) {
            OpenMyRecordingsEvent -> {
                focusActivity.navigateToFragment("my_recordings")
            }
            OpenBackupEvent -> {
                focusActivity.navigateToFragment("backup_restore")
            }
        }
    }

    /**
     * Refreshing here rather than in onViewCreated also reloads both lists when the user comes
     * back from another screen without the view being recreated.
     */
    override fun onResume() {
        super.onResume()
        // Refresh both view models each time the fragment resumes
        viewModel.refresh()
        storageViewModel.refresh()
    }

    companion object
}
