package com.dalsatro.app.fragments

import app.ui.compose.ReminderContentLambda
import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.audioservice.AudioServiceOrchestrator
import com.dalsatro.app.reminder.ui.android.ReminderComposeViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.compose.HiltReminderFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui2.AlarmHelper
import app.ui2.BackPressHandler

/**
 * Fragment for Reminder feature using Jetpack Compose.
 * 
 * Uses Hilt for:
 * - ReminderComposeViewModel
 * - AudioServiceOrchestrator
 */
@AndroidEntryPoint
class ReminderFragment : HiltReminderFragment(), BackPressHandler {
    
    /**
     * Keys read from the fragment arguments in checkAutoPlayIntent.
     */
    companion object {
        // Argument keys for navigation
        private const val ARG_AUTO_PLAY = "auto_play"
        private const val ARG_CONTENT_ID = "content_id"
        private const val ARG_PLAY_RANDOM = "play_random_reminder"
    }
    
    // Track pending auto-play action that should execute after service is ready
    @JvmField
    var pendingAutoPlay: Boolean = false
    @JvmField
    var pendingContentId: String? = null
    /**
     * Set only by observeServiceBinding and not reset in this class, so it outlives a recreated
     * view.
     */
    @JvmField
    var serviceReady: Boolean = false
    
    /**
     * Check for auto-play intent from arguments
     */
    private fun checkAutoPlayIntent() {
        // With no arguments, both flags read as false and contentId as null, so nothing is queued.
        val args = arguments
        val legacyAutoPlay = args?.getBoolean(ARG_AUTO_PLAY, false) ?: false
        val contentId = args?.getString(ARG_CONTENT_ID)
        val playRandom = args?.getBoolean(ARG_PLAY_RANDOM, false) ?: false
        
        // Check if this is a reminder intent to play random reminder
        val shouldAutoPlay = playRandom || legacyAutoPlay
        
        if (shouldAutoPlay) {
            // Store pending auto-play to be executed after service is ready
            pendingAutoPlay = true
            // A null contentId makes handlePendingAutoPlay pick a random track instead.
            pendingContentId = contentId
        }
    }
    
    /**
     * Handle pending auto-play after service is ready
     */
    fun handlePendingAutoPlay() {
        // Plays only once both the intent flag and the service binding are in place. Either
        // observer may call this first.
        if (pendingAutoPlay && serviceReady) {
            // Until the list has loaded there is nothing to play, so the request stays pending;
            // once taken, later state emissions don't start it again.
            if (viewModel.uiState.value.isLoading) return
            pendingAutoPlay = false
            val contentId = pendingContentId
            // A given id plays that track; no id falls back to a random one.
            if (contentId != null) {
                viewModel.playTrackById(contentId)
            } else {
                viewModel.playRandomTrack()
            }
        }
    }
    
    // ===== View Model =====
    val viewModel: ReminderComposeViewModel by viewModels()
    
    /**
     * Hilt fills this field at injection; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var audioServiceOrchestrator: AudioServiceOrchestrator
    
    // ===== Back Press =====
    
    override fun onBackPressed(): Boolean = false
    
    // ===== Lifecycle =====
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed with the fragment's view lifecycle rather than on window
        // detach, matching the coroutines launched in onViewCreated.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ReminderContentLambda(this@ReminderFragment, 1).invoke(currentComposer, 0)
            }
        }
    }
    
    /**
     * The view model outlives the view, so playback would keep running after the screen is left
     * without this call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Stop playback when leaving the fragment
        viewModel.stopPlayback()
    }
    
    /**
     * The intent is read before the observers start, so the pending flags are already set when the
     * first state emission arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Acquires and releases the shared helper lock
        synchronized(AlarmHelper) {}
        
        // Check for auto-play intent when reminder is triggered
        checkAutoPlayIntent()
        
        // Observe service binding
        observeServiceBinding()
        
        // Observe events
        observeEvents()
        
        // Observe UI state for auto-play when all conditions are met
        observeAutoPlayConditions()
    }
    
    // ===== Private Methods =====
    
    private fun observeServiceBinding() {
        // Collection stops when the view is destroyed and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isBound.collect { isBound ->
                if (isBound && !serviceReady) {
                    // Only the first true binding sets the flag; later emissions leave it
                    // unchanged.
                    serviceReady = true
                    // Handle pending auto-play if needed
                    handlePendingAutoPlay()
                }
            }
        }
    }
    
    private fun observeEvents() {
        // Observe one-time events (e.g., reminder saved)
        viewModel.events.onEach { event ->
            when (event) {
                is ReminderComposeViewModel.ReminderEvent.ReminderSaved -> {
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
    
    /**
     * Observe UI state to trigger auto-play when:
     * 1. pendingAutoPlay is true
     * 2. serviceReady is true (service is bound)
     * 3. uiState.isLoading is false (reminders loaded)
     * 
     * This ensures auto-play happens at the correct time regardless of
     * whether loading completes before or after service binding.
     */
    private fun observeAutoPlayConditions() {
        // Covers loading finishing after binding. The binding path calls handlePendingAutoPlay
        // without checking isLoading.
        viewModel.uiState.onEach { uiState ->
            if (pendingAutoPlay && serviceReady && !uiState.isLoading) {
                handlePendingAutoPlay()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
    
}
