/*
 * Hosts the static replay screen as a Compose view backed by StaticJourneyPlayerViewModel and
 * turns the view model's flows into Android side effects. Once the view exists, two collectors
 * run. One forwards navigation events to the hosting FocusActivity. The other locks that
 * activity's album pager while playback is PLAYING or PAUSED. A back press in those two states
 * opens a confirmation dialog whose positive button sends EndEarlyAction. Leaving the screen, by
 * navigation or by view teardown, brings the system bars back.
 */
package com.dalsatro.app.journey.ui.android

import app.journey.ui.StaticJourneyPlayerFragmentBase
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.db.util.AppUtils
import app.journey.ui.StaticJourneyPlayerScreen
import app.theme.AppTheme
import app.support.setSystemBarsVisible
import app.util2.restartWarningText
import app.util4.AppHelpers
import app.ui.model.EndEarlyAction
import app.ui.model.NavigateToSummary
import app.ui.model.NavigationEvent
import app.ui.model.PlaybackState
import app.ui.model.StopRequestedEvent
import app.ui2.BackPressHandler
import com.dalsatro.app.FocusActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class StaticJourneyPlayerFragment :
    StaticJourneyPlayerFragmentBase(),
    BackPressHandler {

    /**
     * Scoped to the fragment by viewModels(), so it survives view recreation, but the collectors
     * started in onViewCreated must be started again for each new view.
     */
    val viewModel: StaticJourneyPlayerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent { StaticJourneyPlayerContent(viewModel = viewModel) }
        }
    }

    /** The static player screen in the app theme, recomposed with each state of [viewModel]; its actions go to the view model. */
    @Composable
    private fun StaticJourneyPlayerContent(viewModel: StaticJourneyPlayerViewModel) {
        AppTheme(false) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so state updates arriving in the background cause no recomposition.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            StaticJourneyPlayerScreen(uiState, viewModel::onAction)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors run in viewLifecycleOwner.lifecycleScope, so they are cancelled with the
        // view and start afresh for each new one.
        observeNavigationEvents()
        observePlaybackForUxLocking()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so the system bars return even when the screen is left
        // without a NavigationEvent.
        exitImmersive()
    }

    private fun observePlaybackForUxLocking() {
        // Every state emission pushes the lock flag, so the pager is locked exactly while a
        // session is PLAYING or PAUSED and unlocked in every other state; nothing is sent if the
        // host is not a FocusActivity.
        viewModel.uiState.onEach { state ->
            (activity as? FocusActivity)?.setAlbumBrowseLocksPager(
                state.playbackState == PlaybackState.PLAYING || state.playbackState == PlaybackState.PAUSED
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onBackPressed(): Boolean {
        val state = viewModel.uiState.value.playbackState
        // True consumes the press and lets the dialog decide. In any other state, false leaves the
        // press to the caller's default handling.
        return if (state == PlaybackState.PLAYING || state == PlaybackState.PAUSED) {
            showEndSessionDialog()
            true
        } else {
            false
        }
    }

    private fun showEndSessionDialog() {
        // A detached fragment has no context, so the dialog is skipped, although onBackPressed
        // still returns true. The null negative listener only dismisses the dialog and playback
        // carries on.
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setTitle(AppUtils.BRAND_TAGLINE)
            .setMessage(restartWarningText)
            .setPositiveButton(AppHelpers.endSessionEarlyLabel) { _, _ ->
                viewModel.onAction(EndEarlyAction)
            }
            .setNegativeButton(AppHelpers.continueLabel, null)
            .show()
    }

    /**
     * Enters immersive mode: hides the system bars using [WindowInsetsControllerCompat].
     *
     * Uses [WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE] so the bars
     * reappear briefly on swipe and auto-hide again.
     */
    fun enterImmersive() {
        val window = activity?.window ?: return
        window.setSystemBarsVisible(false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /** Exits immersive mode by restoring all system bars and clearing the keep-screen-on flag. */
    private fun exitImmersive() {
        val window = activity?.window ?: return
        window.setSystemBarsVisible(true)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.systemBars())
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Forwards a navigation event from the ViewModel to
     * [FocusActivity.navigateToFragment] or [FocusActivity.onBackPressedDispatcher].
     */
    fun handleEvent(event: NavigationEvent) {
        // Both branches need FocusActivity's navigation, so the event is dropped under any other
        // host.
        val activity = activity as? FocusActivity ?: return
        when (event) {
            is NavigateToSummary -> {
                exitImmersive()
                // The summary destination receives the session id under the key session_id.
                activity.navigateToFragment("session_summary", Bundle().apply {
                    putString("session_id", event.sessionId)
                })
            }

            is StopRequestedEvent -> {
                exitImmersive()
                // The stop is routed through the activity's back dispatcher, the same path a
                // system back press takes.
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /** Collects navigation events emitted by the ViewModel and passes them to [handleEvent]. */
    private fun observeNavigationEvents() {
        viewModel.events.onEach { event ->
            handleEvent(event)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object
}
