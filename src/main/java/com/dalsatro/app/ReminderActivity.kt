/*
 * Plays a list of reminder tracks whose state lives in ReminderViewModel. The activity renders
 * uiState into a RecyclerView and its playback controls. An auto-play request from the launch
 * Intent is stored in pendingAutoPlay and pendingContentId, then carried out by
 * handlePendingAutoPlay once AudioServiceOrchestrator reports the service as bound. Buttons, the
 * seek bar and track rows forward to static companion functions, which call the ViewModel.
 * Playback stops when the activity is really destroyed, not when it is recreated for a
 * configuration change.
 */
package com.dalsatro.app

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.audioservice.AudioServiceOrchestrator
import com.dalsatro.app.viewmodel.ReminderViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.player.PlayerBinding
import app.util4.AppHelpers
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.alarm.support.NavigationConfig
import app.audio.playback.AudioTrack
import app.media.routes.ReminderRequest
import app.ui2.AlarmHelper
import app.ui2.DispatchingFunction2
import app.ui2.EventRouter
import app.ui2.ReminderClickListener
import app.ui2.ReminderActivityBase
import app.ui2.ViewModelSeekListener
import app.tracklist.ReminderAdapter
import app.tracklist.ReminderTrack

@AndroidEntryPoint
class ReminderActivity : ReminderActivityBase() {
    val viewModel: ReminderViewModel by viewModels()
    private lateinit var binding: PlayerBinding
    /**
     * -1 matches no real index, so the first valid current index always scrolls.
     */
    private var lastAutoScrolledIndex = -1

    @Inject
    lateinit var audioServiceOrchestrator: AudioServiceOrchestrator

    /**
     * Follows every isBound emission, so it goes back to false if the flow later reports an
     * unbind.
     */
    @JvmField var serviceReady = false  // Set when the service binds
    /**
     * Stays true until handlePendingAutoPlay runs with the service ready, so a request made before
     * binding is kept.
     */
    @JvmField var pendingAutoPlay = false
    /**
     * Null means a random track is played instead of a specific one.
     */
    @JvmField var pendingContentId: String? = null

    /**
     * Built while the activity is being constructed, before onCreate; setupPlaylist attaches it to
     * the RecyclerView.
     */
    private val adapter = ReminderAdapter(
        onTrackClick = EventRouter(this, 4),
        onTranscriptionToggle = DispatchingFunction2(0)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extrasKeys = intent.extras?.keySet()?.joinToString() ?: "null"

        synchronized(AlarmHelper) { }

        // Setup ViewBinding
        binding = PlayerBinding.inflate(layoutInflater)
        // The binding must exist before the setup calls below, since each of them reads its views.
        setContentView(binding.rootLayout)

        setupPlaybackControls()
        setupPlaylist()
        setupNavigation()

        if (savedInstanceState == null) checkAutoPlayIntent() // a recreation keeps playing

        // Comes after checkAutoPlayIntent because lifecycleScope dispatches immediately on the
        // main thread. An isBound value that is already true can reach handlePendingAutoPlay at
        // once, so the pending flag must be set by then.
        observeServiceBinding()
        observeUiState()
    }

    override fun getNavigationConfig(): NavigationConfig = NavigationConfig(R.id.bottomNav, "reminders")

    /**
     * A ReminderRequest destination takes precedence: its autoPlay and reminderId decide the
     * outcome, and the legacy extras are ignored even when autoPlay is false. Example: with no
     * such request, play_random_reminder=true and content_id="r7" gives a pending play of "r7" by
     * ID; auto_play=true without content_id gives a random track.
     */
    private fun checkAutoPlayIntent() {
        val extra = AppHelpers.getLaunchDestination(this)
        if (extra is ReminderRequest) {
            if (extra.autoPlay) {
                pendingAutoPlay = true
                pendingContentId = extra.reminderId
            }
            return
        }
        val playRandomReminder = intent.getBooleanExtra("play_random_reminder", false)
        val autoPlay = intent.getBooleanExtra("auto_play", false)
        val contentId = intent.getStringExtra("content_id")

        if (playRandomReminder || autoPlay) {
            pendingAutoPlay = true
            pendingContentId = contentId
        }
    }

    private fun observeServiceBinding() {
        // Collection lasts until the activity's lifecycle is destroyed, so bind changes are seen
        // even while the activity is stopped.
        lifecycleScope.launch {
            audioServiceOrchestrator.isBound.collect { bound ->
                serviceReady = bound
                if (bound) {
                    handlePendingAutoPlay()
                }
            }
        }
    }

    /**
     * Called on every bound emission. It returns early until both a request is pending and the
     * service is ready.
     */
    fun handlePendingAutoPlay() {
        if (!pendingAutoPlay) return
        val contentId = pendingContentId
        if (!serviceReady) {
            Log.w("ReminderActivity", "Service not ready yet - deferring auto-play until bound")
            return
        }
        // Cleared before playing, so a later bound emission, such as a rebind, does not start the
        // same request again.
        pendingAutoPlay = false

        if (contentId != null) {
            viewModel.playTrackById(contentId)
        } else {
            viewModel.playRandomTrack()
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Every state emission rebuilds the list and refreshes the controls, including
            // position-only updates.
            viewModel.uiState.collect { state ->
                updatePlaylist(state.tracks, state.currentTrackIndex)
                updatePlaybackControls(state.isPlaying, state.currentPositionMs, state.durationMs)
            }
        }
    }

    fun updatePlaybackControls(
        isPlaying: Boolean,
        currentPositionMs: Int,
        durationMs: Int
    ) {
        if (isPlaying) {
            binding.previousButton.setImageResource(android.R.drawable.ic_media_pause)
        } else {
            binding.previousButton.setImageResource(android.R.drawable.ic_media_play)
        }
        // The max is the duration in milliseconds, so progress is set in the same unit without
        // scaling.
        binding.progressSeekBar.max = durationMs
        binding.progressSeekBar.progress = currentPositionMs
        binding.durationText.text = formatTime(currentPositionMs)
        binding.titleText.text = formatTime(durationMs)
    }

    /**
     * Rebuilds a ReminderTrack for each track on every call and leaves diffing to submitList. Only
     * the row whose index equals currentIndex is marked as playing.
     */
    fun updatePlaylist(tracks: List<AudioTrack>, currentIndex: Int) {
        val uiTracks = tracks.mapIndexed { index, reminder ->
            ReminderTrack(
                index = index,
                displayName = reminder.displayName,
                isPlaying = index == currentIndex
            )
        }
        adapter.submitList(uiTracks)

        // Scrolls only when the current index changes, so repeated emissions for the same track do
        // not pull the list back while the user scrolls. An out-of-range index such as -1 marks no
        // row and skips scrolling.
        if (currentIndex in tracks.indices && currentIndex != lastAutoScrolledIndex) {
            binding.playlist.scrollToPosition(currentIndex)
            lastAutoScrolledIndex = currentIndex
        }
    }

    override fun onDestroy() {
        // onDestroy also runs on configuration changes such as rotation; playback keeps going then.
        if (!isChangingConfigurations) viewModel.stopPlayback()
        // The stop call comes before super.onDestroy, while the ViewModel is still reachable
        // through this activity.
        super.onDestroy()
    }

    private fun setupPlaybackControls() {
        binding.previousButton.setOnClickListener(ReminderClickListener(this, 1))

        binding.nextButton.setOnClickListener(ReminderClickListener(this, 0))

        binding.playButton.setOnClickListener(ReminderClickListener(this, 2))

        binding.progressSeekBar.setOnSeekBarChangeListener(ViewModelSeekListener(this, 1))
    }

    private fun setupPlaylist() {
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        binding.playlist.apply {
            this.layoutManager = layoutManager
            // The qualified name is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@ReminderActivity.adapter
        }
    }

    /**
     * Integer division truncates and there is no hours field. Example: 125499 ms gives 125 s and
     * "2:05"; 3725000 ms gives "62:05".
     */
    private fun formatTime(ms: Int): String {
        val seconds = ms / 1000
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%d:%02d", minutes, remainingSeconds)
    }

    companion object {
        /**
         * The position is the list index, which equals the index stored in each ReminderTrack, so
         * it maps directly onto the ViewModel's track list.
         */
        @JvmStatic
        fun onTrackClick(activity: ReminderActivity, position: Int) = activity.viewModel.playTrack(position)

        /** The adapter's transcription toggle; reminders have no transcription, so it does nothing. */
        @JvmStatic
        fun ignoreAdapterSetSelected(index: Int, selected: Boolean) = Unit

        /**
         * These handlers ignore the clicked view and each forward to one ViewModel action.
         */
        @JvmStatic
        fun onPreviousClick(activity: ReminderActivity, view: android.view.View) = activity.viewModel.playPrevious()

        @JvmStatic
        fun onPlayPauseClick(activity: ReminderActivity, view: android.view.View) = activity.viewModel.togglePlayPause()

        @JvmStatic
        fun onNextClick(activity: ReminderActivity, view: android.view.View) = activity.viewModel.playNext()
    }
}
