/*
 * Shows the voice comparison demo as Compose content and turns the view model's one-shot events
 * into back-stack changes on the host activity. Events are collected from onViewCreated in the
 * view's lifecycle scope, so collection ends when the view is destroyed and starts again with a
 * new view. DemoStartEvent leaves the demo and opens "journey_creation_wizard", while
 * DemoStopEvent only leaves the demo.
 */
package com.dalsatro.app.features.onboarding

import app.onboarding.HiltVoiceComparisonFragment
import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.FocusActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.onboarding.DemoStartEvent
import app.onboarding.DemoStopEvent
import app.onboarding.VoiceDemoComposeContent
import app.onboarding.VoiceDemoEvent

/**
 * Fragment that hosts the voice comparison demo in a [ComposeView]
 * and reacts to the demo's navigation events.
 */
@AndroidEntryPoint
class VoiceComparisonDemoFragment : HiltVoiceComparisonFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its state and events flow outlive a
     * recreated view.
     */
    val viewModel: VoiceComparisonDemoViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner is only available once onCreateView has returned, so collection
        // starts here rather than there.
        observeEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view's lifecycle instead of to
            // window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                VoiceDemoComposeContent(this@VoiceComparisonDemoFragment, 1).invoke(currentComposer, 0)
            }
        }
    }

    private fun observeEvents() {
        viewModel.events
            .onEach { handleEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun handleEvent(event: VoiceDemoEvent) {
        // If there is no activity, or the host is any other activity type, the event is dropped.
        val activity = activity as? FocusActivity ?: return
        when (event) {
            DemoStartEvent -> {
                // Popping first removes the demo's back-stack entry before the wizard is opened.
                activity.supportFragmentManager.popBackStack()
                activity.navigateToFragment("journey_creation_wizard")
            }
            DemoStopEvent -> {
                activity.supportFragmentManager.popBackStack()
            }
        }
    }
}
