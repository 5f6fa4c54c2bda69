package com.dalsatro.app

import android.os.Bundle
import android.util.Log
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsatro.app.viewmodel.VoiceMessagesViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.alarm.support.NavigationConfig
import app.audio.playback.AudioTrack
import app.audioservice.AudioServiceOrchestrator
import app.audioservice.Bound
import app.media.routes.VoiceMessagesDestination
import app.premium.PremiumManager
import app.tracklist.VoiceMessageAdapter
import app.tracklist.VoiceMessageTrack
import app.ui.player.PlayerBinding
import app.ui2.VoiceMessagePlayerActivityBase
import app.util4.AppHelpers
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Voice messages player activity with playlist
 * Allows playing and navigating through media files with a playlist view
 */
@AndroidEntryPoint
class VoiceMessagePlayerActivity : VoiceMessagePlayerActivityBase() {
    
    @Inject
    lateinit var audioServiceOrchestrator: AudioServiceOrchestrator
    
    @Inject
    lateinit var premiumManager: PremiumManager
    
    val viewModel: VoiceMessagesViewModel by viewModels()
    private lateinit var binding: PlayerBinding
    /**
     * The lambda reads viewModel only when a track is clicked, so creating the adapter at
     * construction time does not touch the lazy ViewModel early.
     */
    private val adapter = VoiceMessageAdapter(onTrackClick = { index -> viewModel.playTrack(index) })
    @JvmField var serviceReady = false
    
    // Fields for pending auto-play (when intent arrives before service/UI ready)
    @JvmField var pendingAutoPlay = false
    @JvmField var pendingContentId: String? = null
    
    override fun getNavigationConfig() = NavigationConfig(R.id.btn_tab_voice, "voice")
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Debug intent details
        val extras = intent.extras
        val keysList = extras?.keySet()?.joinToString()
        
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setupPlaybackControls()
        setupPlaylist()
        setupNavigation()
        // Must run before observeServiceBinding. If the bound state is delivered immediately on
        // collection, the pending flags have to be set already or auto-play is missed.
        checkAutoPlayIntent()
        observeServiceBinding()
        observeUiState()
    }
    
    /**
     * Check if launched with an auto-play launch destination
     * Extracts LaunchDestination and sets pending auto-play flags
     */
    private fun checkAutoPlayIntent() {
        val destination = AppHelpers.getLaunchDestination(this)
        // Only a VoiceMessagesDestination with autoPlay set queues playback. Any other destination
        // leaves the flags false.
        if (destination != null && destination is VoiceMessagesDestination) {
            if (destination.autoPlay) {
                pendingAutoPlay = true
                pendingContentId = destination.contentId
            }
        }
    }
    
    /**
     * Observe service binding state
     * Handles pending auto-play when service becomes ready
     */
    private fun observeServiceBinding() {
        lifecycleScope.launch {
            audioServiceOrchestrator.stateView.map { it is Bound }.collect { isBound ->
                serviceReady = isBound
                if (isBound) {
                    // Service is ready, handle pending auto-play
                    handlePendingAutoPlay()
                }
            }
        }
    }
    
    /**
     * Observe UI state changes from ViewModel
     */
    private fun observeUiState() {
        lifecycleScope.launch {
            // Each emission rebuilds the whole playlist and refreshes all controls from one state
            // snapshot.
            viewModel.uiState.collect { state ->
                updatePlaylist(state.tracks, state.currentTrackIndex)
                updatePlaybackControls(state.isPlaying, state.currentPositionMs, state.durationMs)
            }
        }
    }
    
    override fun onDestroy() {
        // onDestroy also runs when the activity is recreated, for example on rotation, so playback
        // stops then too.
        viewModel.stopPlayback()
        super.onDestroy()
    }
    
    /**
     * Setup playback controls
     */
    private fun setupPlaybackControls() {
        // Play/Pause button
        binding.previousButton.setOnClickListener {
            viewModel.togglePlayPause()
        }
        
        // Previous button
        binding.nextButton.setOnClickListener {
            viewModel.playPrevious()
        }
        
        // Next button
        binding.playButton.setOnClickListener {
            viewModel.playNext()
        }
        
        // Progress bar seek
        binding.progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set from updatePlaybackControls also fires this callback. Only user
                // drags seek, which keeps state updates from seeking back into the player.
                if (fromUser) {
                    viewModel.seekTo(progress)
                }
            }
            
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
    
    /**
     * Setup playlist RecyclerView
     */
    private fun setupPlaylist() {
        binding.playlist.apply {
            layoutManager = LinearLayoutManager(this@VoiceMessagePlayerActivity)
            adapter = this@VoiceMessagePlayerActivity.adapter
        }
    }
    
    /**
     * Update playlist UI with tracks and current index
     */
    fun updatePlaylist(tracks: List<AudioTrack>, currentIndex: Int) {
        val trackItems = tracks.mapIndexed { index, track ->
            VoiceMessageTrack(
                displayName = track.displayName,
                index = index,
                isPlaying = index == currentIndex
            )
        }
        adapter.submitList(trackItems)
        
        // Scroll to current track
        if (currentIndex >= 0 && currentIndex < tracks.size) {
            binding.playlist.scrollToPosition(currentIndex)
        }
    }
    
    /**
     * Update playback controls based on playing state and progress
     */
    fun updatePlaybackControls(isPlaying: Boolean, currentPositionMs: Int, durationMs: Int) {
        // Update play/pause button icon
        if (isPlaying) {
            binding.previousButton.setImageResource(android.R.drawable.ic_media_pause)
        } else {
            binding.previousButton.setImageResource(android.R.drawable.ic_media_play)
        }
        
        // Update progress bar
        binding.progressSeekBar.max = durationMs
        binding.progressSeekBar.progress = currentPositionMs
        
        // Update time labels
        binding.durationText.text = formatTime(currentPositionMs)
        binding.titleText.text = formatTime(durationMs)
    }
    
    /**
     * Format milliseconds to M:SS format
     */
    private fun formatTime(ms: Int): String {
        // Integer division drops partial seconds: 125500 ms → 125 s → "2:05".
        val seconds = ms / 1000
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return "%d:%02d".format(minutes, remainingSeconds)
    }
    
    /**
     * Handle pending auto-play once the service is ready
     */
    fun handlePendingAutoPlay() {
        if (!pendingAutoPlay) {
            return
        }
        
        // A local copy so the null check smart-casts and the value stays fixed while the track is
        // looked up.
        val contentId = pendingContentId
        
        if (!serviceReady) {
            // Service not ready yet, wait for binding to complete
            Log.w("VoiceMessagesActivity", "Service not ready yet - deferring auto-play until bound")
            return
        }
        
        pendingAutoPlay = false
        pendingContentId = null
        if (contentId != null) {
            // Find track by ID and play it
            val uiState = viewModel.uiState.value
            val tracks = uiState.tracks
            // indexOfFirst returns -1 when no track has that id.
            val index = tracks.indexOfFirst { track -> track.id == contentId }
            if (index >= 0) {
                viewModel.playTrack(index)
            } else {
                // Track not found, play first track
                Log.w("VoiceMessagesActivity", "Track with ID $contentId not found, playing first track")
                // An unknown id falls back to the first track instead of skipping auto-play.
                viewModel.playTrack(0)
            }
        } else {
            // No specific track - play first track
            viewModel.playTrack(0)
        }
    }

    companion object {
        /** VoiceMessagePlayerClickListener kind 0: play/pause. */
        @JvmStatic fun onPlayPauseClick(activity: VoiceMessagePlayerActivity, view: android.view.View?) = activity.viewModel.togglePlayPause()

        /** VoiceMessagePlayerClickListener kind 1: the previous track. */
        @JvmStatic fun onPreviousClick(activity: VoiceMessagePlayerActivity, view: android.view.View?) = activity.viewModel.playPrevious()

        /** VoiceMessagePlayerClickListener's other kinds: the next track. */
        @JvmStatic fun onNextClick(activity: VoiceMessagePlayerActivity, view: android.view.View?) = activity.viewModel.playNext()
    }
}
