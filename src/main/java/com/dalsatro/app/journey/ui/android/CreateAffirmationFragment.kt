/*
 * Hosts the create-affirmation screen in a fragment. onCreateView builds a ComposeView that
 * renders the shared content, and onViewCreated starts collecting the view model's one-shot
 * events. handleEvent turns each event into navigation inside FocusActivity: going back, switching
 * to the my_content tab with a pending recording path, or starting the recording activity with a
 * blitz queue. Back presses from the host go to the view model as BackPressAction, so back
 * navigation also passes through the event stream.
 */
package com.dalsatro.app.journey.ui.android

import app.journey.ui.HiltCreateAffirmationFragmentBase
import androidx.compose.runtime.currentComposer
import app.journey.ui.BackEvent
import affirmationui.BackPressAction
import app.journey.ui.CreateAffirmationContent
import app.journey.ui.NavigateToBlitzQueue
import app.journey.ui.NavigateToRecording
import app.journey.ui.ViewEvent
import android.content.Intent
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
import com.dalsatro.app.preferences.MyContentFragment
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui2.BackPressHandler

/**
 * 🎤 CREATE AFFIRMATION FRAGMENT (Android Wrapper)
 * 
 * Compose wrapper around CreateAffirmationViewModel and CreateAffirmationContent.
 */
@AndroidEntryPoint
class CreateAffirmationFragment : HiltCreateAffirmationFragmentBase(), BackPressHandler {

    companion object {
        fun newInstance(): CreateAffirmationFragment = CreateAffirmationFragment()
    }

    /**
     * By default viewModels() scopes the view model to this fragment, so its state and event flow
     * survive configuration changes but not the fragment's removal.
     */
    val viewModel: CreateAffirmationViewModel by viewModels()

    // ═══════════════════════════════════════════════════════════════════════
    // NAVIGATION EVENT OBSERVER
    // ═══════════════════════════════════════════════════════════════════════

    fun handleEvent(event: ViewEvent) {
        // If the host is not a FocusActivity, every event is ignored, including the blitz-queue
        // one that needs only a context.
        val activity = activity as? FocusActivity ?: return
        // A saved line joins the Affirmations tab's own lines (loaded once at its start), so its row offers Delete.
        if (event !is BackEvent) activity.supportFragmentManager.fragments.filterIsInstance<MyContentFragment>().forEach { it.viewModel.refreshUserAffirmations() }

        when (event) {
            is BackEvent -> activity.onBackPressed()

            is NavigateToRecording -> {
                // The path is set before the tab switch; for example, affirmationId ua_1 yields
                // my-content/record/ua_1.
                activity.pendingDeepLinkPath = "my-content/record/${event.affirmationId}"
                activity.navigateToFragment("my_content")
            }

            is NavigateToBlitzQueue -> {
                // The queue travels as a single JSON string extra, together with the entry mode
                // and source tags.
                val intent = Intent(requireContext(), SinewaveRecordingActivity::class.java)
                intent.putExtra("entry_mode", "blitz_queue")
                intent.putExtra("blitz_queue_json", event.blitzQueueJson)
                intent.putExtra("source", "create_affirmation")
                startActivity(intent)
            }
        }
    }

    private fun observeNavigationEvents() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // restarts on the next onViewCreated; the flow does not replay, so events emitted while no
        // view exists are lost.
        viewModel.events
            .onEach { handleEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The press is always reported as consumed. The actual pop happens later, when BackEvent
     * returns through handleEvent and calls activity.onBackPressed().
     */
    override fun onBackPressed(): Boolean {
        viewModel.onAction(BackPressAction)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents()
    }

    // ═══════════════════════════════════════════════════════════════════════
    // COMPOSE UI IMPLEMENTATION
    // ═══════════════════════════════════════════════════════════════════════

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view, not the fragment, so
            // it is rebuilt on each onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                CreateAffirmationContent(this@CreateAffirmationFragment, 1).invoke(currentComposer, 0)
            }
        }
    }
}
