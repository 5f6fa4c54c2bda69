/*
 * Shows the progress screen and turns the view model's navigation events into fragment routes on
 * FocusActivity. Events are collected in the view lifecycle scope from onViewCreated, and the data
 * is refreshed on every resume. Replays pass their configuration through static fields on the
 * target classes: the wizard's view model gets pendingReplayConfig, and the dynamic player gets
 * pendingConfig and pendingAutoStart. These fields are written before navigateToFragment is
 * called, so the new screen can find them when it starts.
 */
package com.dalsatro.app.fragments

import app.ui.compose.HiltProgressFragment
import app.ui.compose.ProgressScreenLambda
import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import com.dalsatro.app.progress.ProgressViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.progress.NavigateToDynamicPlayerReplay
import app.progress.NavigateToStaticPlayer
import app.progress.NavigateToWizardWithConfig
import app.progress.NavigationEvent
import app.util3.toMotionConfig

@AndroidEntryPoint
class ProgressFragment : HiltProgressFragment() {

    companion object

    val viewModel: ProgressViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { ProgressScreenLambda(this@ProgressFragment, 1).invoke(currentComposer, 0) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        // Shown again (its tab selected, or the app back from the background): sessions played since load in.
        viewModel.refresh()
    }

    private fun observeEvents() {
        // launchIn ties collection to the view lifecycle scope, so events emitted while no view
        // exists are not handled by this collector.
        viewModel.events.onEach { event ->
            handleEvent(event)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun handleEvent(event: NavigationEvent) {
        // When the host is not a FocusActivity, the event is dropped without any navigation.
        val activity = getActivity() as? FocusActivity ?: return
        when (event) {
            is NavigateToStaticPlayer -> {
                val args = Bundle().apply { putString("session_id", event.sessionId) }
                // The static player gets only the session id; no shared state is set.
                activity.navigateToFragment("static_player", args)
            }
            is NavigateToWizardWithConfig -> {
                // The full config snapshot goes through the static field, while the bundle carries
                // only the journey id.
                JourneyCreationWizardViewModel.pendingReplayConfig = event.configSnapshot
                val args = Bundle().apply { putString("replay_journey_id", event.journeyId) }
                activity.navigateToFragment("journey_creation_wizard", args)
            }
            is NavigateToDynamicPlayerReplay -> {
                // The stored snapshot is converted to the player's motion config before being
                // handed over.
                val motionConfig = toMotionConfig(event.configSnapshot)
                com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment.pendingConfig = motionConfig
                // Auto-start is set so the replay begins without further input.
                com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment.pendingAutoStart = true
                val args = Bundle().apply {
                    putBoolean("is_replay", true)
                    // With a null themeName and a dateLabel of "today", the badge reads
                    // "Replaying: Journey · today".
                    putString("replay_badge", "Replaying: ${event.themeName ?: "Journey"}" + " · ${event.dateLabel}")
                }
                activity.navigateToFragment("dynamic_player", args)
            }
            // Journey-history events are JourneyHistoryFragment's.
            else -> Unit
        }
    }
}
