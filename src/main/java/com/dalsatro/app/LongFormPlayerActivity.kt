/*
 * Drives a long-form audio player screen: it inflates the player layout, wires the transport
 * buttons, seek bar and track list to ReadingTimeViewModel, and redraws them from each uiState
 * emission. Clicks flow into the view model, and state flows back through observeUiState into
 * updatePlaybackControls and updatePlaylist. A launch destination that is a ReadingRequest with
 * autoPlay set is remembered in pendingAutoPlay and pendingContentId. A polling coroutine then
 * waits for the injected orchestrator to report Bound before handlePendingAutoPlay picks and plays
 * a track. Playback is stopped when the activity is destroyed.
 */
package com.dalsatro.app

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.playback.AudioTrack
import app.audioservice.AudioServiceOrchestrator
import app.audioservice.Bound
import com.dalsatro.app.viewmodel.ReadingTimeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.alarm.support.NavigationConfig
import app.ui.player.PlayerBinding
import app.premium.PremiumManager
import app.media.routes.ReadingRequest
import app.ui2.LongFormPlayerActivityHiltBase
import app.tracklist.ReadingTimeAdapter
import app.tracklist.ReadingTimeTrack
import app.util4.AppHelpers

@AndroidEntryPoint
class LongFormPlayerActivity : LongFormPlayerActivityHiltBase() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity; the companion's static
     * actions reach it through an activity reference, so it cannot be private.
     */
    val viewModel: ReadingTimeViewModel by viewModels()
    private lateinit var binding: PlayerBinding
    @Inject
    lateinit var premiumManager: PremiumManager
    @Inject
    lateinit var audioServiceOrchestrator: AudioServiceOrchestrator

    override fun getNavigationConfig(): NavigationConfig {
        return NavigationConfig(R.id.bottom_navigation, "readingTime")
    }

    /**
     * Each row tap hands its adapter position to playTrack, the same index space that
     * updatePlaylist builds from uiState.tracks.
     */
    private val adapter = ReadingTimeAdapter { position ->
        viewModel.playTrack(position)
    }

    // Auto-play support fields
    @JvmField var pendingAutoPlay = false
    /**
     * Set by checkAutoPlayIntent; null means auto-play was requested without a content id, so the
     * first track is played.
     */
    @JvmField var pendingContentId: String? = null
    /**
     * Becomes true at most once, in observeServiceBinding, and handlePendingAutoPlay does nothing
     * while it is false.
     */
    @JvmField var serviceReady = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These setups run before the collectors are started below, so the listeners and the
        // adapter exist by the time the first uiState emission is drawn.
        setupPlaybackControls()
        setupPlaylist()
        setupNavigation()

        // Check for auto-play intent
        checkAutoPlayIntent()

        // Observe service binding and UI state changes
        observeServiceBinding()
        observeUiState()
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Each emission redraws both the controls and the whole list; the collection lives in
            // lifecycleScope, so it is cancelled when the activity is destroyed.
            viewModel.uiState.collect { state ->
                // Update playback controls
                updatePlaybackControls(
                    isPlaying = state.isPlaying,
                    currentPositionMs = state.currentPositionMs,
                    durationMs = state.durationMs
                )
                
                // Update playlist
                updatePlaylist(state.tracks, state.currentTrackIndex)
            }
        }
    }

    private fun setupPlaybackControls() {
        // Play/Pause button
        binding.playButton.setOnClickListener {
            viewModel.togglePlayPause()
        }

        // Previous button
        binding.previousButton.setOnClickListener {
            viewModel.playPrevious()
        }

        // Next button
        binding.nextButton.setOnClickListener {
            viewModel.playNext()
        }

        // Seek bar
        binding.progressSeekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                // updatePlaybackControls sets progress in code on every state update, which also
                // fires this callback with fromUser false; the check keeps those updates from
                // being sent back as seeks.
                if (fromUser) {
                    // progress is in milliseconds because the bar's max is set to durationMs.
                    viewModel.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
            }
        })
    }

    private fun setupPlaylist() {
        binding.playlist.layoutManager = LinearLayoutManager(this)
        binding.playlist.adapter = adapter
    }

    fun updatePlaybackControls(isPlaying: Boolean, currentPositionMs: Int, durationMs: Int) {
        // Update play/pause button icon
        if (isPlaying) {
            binding.playButton.setImageResource(android.R.drawable.ic_media_pause)
        } else {
            binding.playButton.setImageResource(android.R.drawable.ic_media_play)
        }

        // Update seek bar
        binding.progressSeekBar.max = durationMs
        // max is set before progress so the position is clamped against the current track's length
        // rather than the previous one.
        binding.progressSeekBar.progress = currentPositionMs

        // Update time labels
        binding.durationText.text = formatTime(currentPositionMs)
        binding.titleText.text = formatTime(durationMs)
    }

    fun updatePlaylist(tracks: List<AudioTrack>, currentIndex: Int) {
        // Rows carry their list position as index; for three tracks and currentIndex 1 the
        // isPlaying flags come out false, true, false.
        val displayTracks = tracks.mapIndexed { index, track ->
            ReadingTimeTrack(
                displayName = track.displayName,
                index = index,
                isPlaying = index == currentIndex
            )
        }

        adapter.submitList(displayTracks)

        // Scroll to current track
        if (currentIndex in tracks.indices) {
            // Guarded above so an index of -1, or one past the end of the list, which has no row,
            // causes no scroll.
            binding.playlist.scrollToPosition(currentIndex)
        }
    }

    private fun formatTime(milliseconds: Int): String {
        // Integer division drops the remainder: 125000 ms gives 125 % 60 = 5 seconds and 2
        // minutes, shown as 2:05; there is no hour field, so 3725000 ms shows as 62:05.
        val seconds = (milliseconds / 1000) % 60
        val minutes = (milliseconds / 1000) / 60
        return String.format("%d:%02d", minutes, seconds)
    }

    /**
     * Check if we have pending navigation destination with auto-play
     */
    private fun checkAutoPlayIntent() {
        // Only a ReadingRequest with autoPlay set turns on auto-play; any other destination, or
        // null, leaves the fields as they are.
        val pendingDestination = AppHelpers.getLaunchDestination(this)
        if (pendingDestination is ReadingRequest && pendingDestination.autoPlay) {
            pendingAutoPlay = true
            pendingContentId = pendingDestination.contentId
        }
    }

    /**
     * Handle pending auto-play after service is ready
     */
    fun handlePendingAutoPlay() {
        // Returns early when nothing was requested, and again below while serviceReady is false;
        // observeServiceBinding calls this again right after setting it.
        if (!pendingAutoPlay) return
        
        val contentId = pendingContentId
        
        // Verify service is ready
        if (!serviceReady) {
            android.util.Log.w("LongFormPlayerActivity", "Service not ready yet - deferring auto-play until bound")
            return
        }
        
        if (contentId != null) {
            // Play specific track by ID
            val state = viewModel.uiState.value
            // The id is matched against the tracks currently in uiState; if none matches, index 0
            // is played instead, and with an empty list no track is played.
            val index = state.tracks.indexOfFirst { it.id == contentId }
            if (index >= 0) {
                viewModel.playTrack(index)
            } else {
                android.util.Log.w("LongFormPlayerActivity", "Track with ID $contentId not found, playing first track")
                if (state.tracks.isNotEmpty()) {
                    viewModel.playTrack(0)
                }
            }
        } else {
            // Auto-play first track
            if (viewModel.uiState.value.tracks.isNotEmpty()) {
                viewModel.playTrack(0)
            }
        }
    }

    /**
     * Observe service binding to track readiness
     */
    private fun observeServiceBinding() {
        lifecycleScope.launch {
            while (true) {
                // Polls the orchestrator state every 500 ms rather than collecting it; the loop
                // ends after the first Bound reading, so auto-play is tried at most once per
                // activity instance, and lifecycleScope cancels the loop if the activity is
                // destroyed first.
                delay(500)
                if (audioServiceOrchestrator.stateView.value is Bound && !serviceReady) {
                    serviceReady = true
                    handlePendingAutoPlay()
                    break
                }
            }
        }
    }

    override fun onDestroy() {
        // Playback is tied to this screen: leaving it stops the audio before the base class tears
        // down.
        viewModel.stopPlayback()
        super.onDestroy()
    }

    companion object {
        /** The play/pause button (LongFormClickListener kind 0). */
        @JvmStatic fun onFirstAction(activity: LongFormPlayerActivity, view: android.view.View?) = activity.viewModel.togglePlayPause()

        /** The previous button (LongFormClickListener kind 1). */
        @JvmStatic fun onSecondAction(activity: LongFormPlayerActivity, view: android.view.View?) = activity.viewModel.playPrevious()

        /** The next button (LongFormClickListener's other kinds). */
        @JvmStatic fun onThirdAction(activity: LongFormPlayerActivity, view: android.view.View?) = activity.viewModel.playNext()
    }
}
