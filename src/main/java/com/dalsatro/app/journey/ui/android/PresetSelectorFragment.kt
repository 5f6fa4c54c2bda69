/*
 * Hosts the preset selector in a ComposeView and turns view model events into activity navigation.
 * A refresh event triggers back navigation through the activity's dispatcher; a landing event
 * opens the journey landing screen with the journey id and the configured duration. The
 * composition lives as long as the fragment's view, and onViewCreated starts collecting events on
 * the view lifecycle scope.
 */
package com.dalsatro.app.journey.ui.android

import app.journey.ui.PresetSelectorFragmentBase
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
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.journey.ui.renderPresetSelector
import app.ui.model.DialogAction
import app.ui.model.NavigateToLanding
import app.ui.model.PresetRefreshEvent

/**
 * PresetSelectorFragment - hosts the preset selector in Compose
 * and turns its ViewModel events into navigation.
 */
@AndroidEntryPoint
class PresetSelectorFragment : PresetSelectorFragmentBase() {

    val viewModel: PresetSelectorViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The view model is passed straight into the composable, which handles its state
                // and actions.
                renderPresetSelector(viewModel)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents()
    }

    /**
     * Subscribe to ViewModel navigation events.
     */
    private fun observeNavigationEvents() {
        // Tied to the view lifecycle, so the collector stops with the view, and a recreated view
        // starts exactly one new collector.
        viewModel.events
            .onEach { event ->
                handleEvent(event)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Handle navigation events from ViewModel.
     */
    fun handleEvent(event: DialogAction): Unit {
        // Events are dropped when there is no host activity or it is not a FocusActivity.
        val activity = activity as? FocusActivity ?: return

        when (event) {
            is PresetRefreshEvent -> {
                // Going through the dispatcher lets registered back callbacks run before the
                // default back behaviour.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            is NavigateToLanding -> {
                val args = Bundle().apply {
                    // Same key string that JourneyLandingViewModel reads from its saved state.
                    putString("journey_id", event.journeyId)
                    // putInt holds the duration as an Int, so at most Int.MAX_VALUE milliseconds,
                    // about 24.8 days, can be carried.
                    putInt("config_duration_ms", event.config.durationMs)
                }
                activity.navigateToFragment("journey_landing", args)
            }
        }
    }

    companion object
}
