/*
 * Hosts the journey landing screen in a ComposeView and turns the view model's one-off events into
 * a paywall dialog, a move to the player, or a pop of the back stack. onCreateView builds the
 * composition, which collects the view model's state and sends screen actions to onAction.
 * onViewCreated then starts collecting events, which handleEvent routes through the host
 * FocusActivity. Events reaching a fragment not hosted by a FocusActivity are ignored.
 */
package com.dalsatro.app.journey.ui.android

import app.journey.ui.HiltJourneyLandingFragmentBase
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.journey.ui.JourneyLandingScreen
import app.subscription.ui.PaywallTrigger
import app.theme.AppTheme
import app.ui.model.CountdownState
import app.ui.model.NavigateToPlayer
import app.ui.model.PaywallAction
import app.ui.model.ShowPaywallEvent

/**
 * JourneyLandingFragment - hosts the journey landing screen in Compose
 * and turns its ViewModel events into navigation or the paywall.
 */
@AndroidEntryPoint
class JourneyLandingFragment : HiltJourneyLandingFragmentBase() {
    
    /**
     * viewModels() scopes this to the fragment, so it outlives view recreation, and the same
     * instance feeds both the composition and the event collector.
     */
    val viewModel: JourneyLandingViewModel by viewModels()
    
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {

        return androidx.compose.ui.platform.ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than on window
            // detach, so it follows the view through back-stack transitions.
            setViewCompositionStrategy(
                androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                renderLanding(viewModel)
            }
        }
    }
    
    /** The landing screen in the app theme, recomposed with each state of [viewModel]; its actions go to the view model. */
    @Composable
    private fun renderLanding(viewModel: JourneyLandingViewModel) {
        AppTheme(false) {
            // Each new state value recomposes JourneyLandingScreen; actions go back through
            // onAction on the same view model.
            val uiState by viewModel.uiState.collectAsState()
            JourneyLandingScreen(uiState, viewModel::onAction)
        }
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents()
    }
    
    /**
     * Subscribe to ViewModel events and navigate to destinations.
     */
    private fun observeNavigationEvents() {
        // Collecting on the view lifecycle scope cancels the collector when the view is destroyed,
        // so a recreated view starts exactly one new collector instead of stacking them.
        viewModel.events
            .onEach { event ->
                handleEvent(event)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Handle events from ViewModel.
     */
    fun handleEvent(event: PaywallAction): Unit {
        // Safe cast: with no activity, or a host that is not a FocusActivity, the event is
        // dropped.
        val activity = activity as? FocusActivity ?: return
        
        // CountdownState is the event the view model emits for a back click, so that branch pops
        // the back stack.
        when (event) {
            is ShowPaywallEvent -> {
                // Every ShowPaywallEvent uses the same feature name, whatever action raised it.
                showPaywallDialog("generic")
            }
            is NavigateToPlayer -> {
                // Same key string that JourneyLandingViewModel reads from its saved state.
                val args = Bundle().apply {
                    putString("journey_id", event.journeyId)
                }
                activity.navigateToFragment("journey_player", args)
            }
            is CountdownState -> {
                // Navigate back
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Show paywall dialog for a specific feature.
     * 
     * @param featureName Feature requiring pro access
     */
    private fun showPaywallDialog(featureName: String) {
        val trigger = PaywallTrigger.gateForFeature(featureName)

        val paywallDialog = PaywallDialogFragment.createWithTrigger(trigger)
        // Shown on the child fragment manager, so the dialog belongs to this fragment; each call
        // adds a new dialog, and the tag only lets it be looked up later.
        paywallDialog.show(childFragmentManager, "journey_landing_paywall")
    }

    companion object
}
