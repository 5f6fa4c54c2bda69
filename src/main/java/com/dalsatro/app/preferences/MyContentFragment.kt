package com.dalsatro.app.preferences

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.recording2.CollectWhileStarted
import app.recording2.ContentResultCallback
import app.recording2.ContentScreenLambda
import app.recording2.HiltInjectedFragment
import app.recording2.MyContentEvent
import app.recording2.MyContentEventHandler
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import com.dalsatro.app.FocusActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The My Content tab. The view is a ComposeView whose content is [ContentScreenLambda] (the app
 * theme around MyContentScreen). The view model's one-shot [MyContentEvent]s go to
 * [MyContentEventHandler]; recordings open [SinewaveRecordingActivity] once the microphone
 * permission is held, and a saved recording refreshes the screen.
 */
@Suppress("UNCHECKED_CAST")
@AndroidEntryPoint
class MyContentFragment : HiltInjectedFragment() {

    val viewModel: MyContentViewModel by viewModels()

    /** The entry mode to open once the microphone permission is granted; null when nothing waits. */
    var pendingRecordingMode: String? = null
    var pendingBlitzFavouritedIds: List<String>? = null
    private var pendingAffirmationId: String? = null
    private var pendingAffirmationText: String? = null

    private var player: MediaPlayer? = null

    val micPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ContentResultCallback(this, 1) as ActivityResultCallback<Boolean>)

    private val recordingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Kind 1 wraps the kind-0 content screen in the app theme.
        setContent { ContentScreenLambda(this@MyContentFragment, 1).invoke(currentComposer, 0) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = MyContentEventHandler(this)
        viewLifecycleOwner.lifecycleScope.launch { CollectWhileStarted(this@MyContentFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.collect { event ->
                    if (event is MyContentEvent) handler.handle(event)
                }
            }
        }
    }

    /** A my-content deep link that FocusActivity kept for this tab (e.g. blitz-record) goes to the view model once its events are collected. */
    override fun onResume() {
        super.onResume()
        val focusActivity = activity as? FocusActivity ?: return
        val path = focusActivity.pendingDeepLinkPath ?: return
        focusActivity.pendingDeepLinkPath = null
        viewModel.handleDeepLink(path)
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    fun hasMicPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** Opens the recording screen in [mode], asking for the microphone first when it is not held. */
    fun launchRecordingWithPermission(mode: String) {
        pendingRecordingMode = mode
        if (hasMicPermission()) launchPendingRecording() else micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    fun launchDirectRecordingWithPermission(affirmationId: String?, affirmationText: String?) {
        pendingAffirmationId = affirmationId
        pendingAffirmationText = affirmationText
        launchRecordingWithPermission(SinewaveRecordingActivity.MODE_DIRECT_RECORD)
    }

    fun launchBlitzRecordingActivity(favouritedIds: List<String>) {
        pendingRecordingMode = null
        pendingBlitzFavouritedIds = null
        val intent = Intent(requireContext(), SinewaveRecordingActivity::class.java)
            .putExtra(SinewaveRecordingActivity.EXTRA_ENTRY_MODE, SinewaveRecordingActivity.MODE_BLITZ_QUEUE)
            .putExtra(SinewaveRecordingActivity.EXTRA_FAVOURITED_IDS, favouritedIds.toTypedArray())
        recordingLauncher.launch(intent)
    }

    /** Plays one of the user's recording files; a new file stops the one playing. */
    fun playRecordingFile(filePath: String) {
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(filePath)
            setOnCompletionListener { it.release(); if (player === it) player = null }
            prepare()
            start()
        }
    }

    private fun launchPendingRecording() {
        val mode = pendingRecordingMode ?: return
        if (mode == SinewaveRecordingActivity.MODE_BLITZ_QUEUE) {
            launchBlitzRecordingActivity(pendingBlitzFavouritedIds ?: emptyList())
            return
        }
        val intent = Intent(requireContext(), SinewaveRecordingActivity::class.java)
            .putExtra(SinewaveRecordingActivity.EXTRA_ENTRY_MODE, mode)
        pendingAffirmationId?.let { intent.putExtra(SinewaveRecordingActivity.EXTRA_AFFIRMATION_ID, it) }
        pendingAffirmationText?.let { intent.putExtra(SinewaveRecordingActivity.EXTRA_AFFIRMATION_TEXT, it) }
        pendingRecordingMode = null
        pendingAffirmationId = null
        pendingAffirmationText = null
        recordingLauncher.launch(intent)
    }

    companion object {
        /** A recording that came back saved refreshes the screen. */
        @JvmStatic
        fun onRecordingActivityResult(fragment: MyContentFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) fragment.viewModel.refreshAfterRecording()
        }

        /** With the microphone granted the waiting recording opens; refused, it is dropped. */
        @JvmStatic
        fun onPermissionResult(fragment: MyContentFragment, granted: Boolean) {
            if (granted) {
                fragment.launchPendingRecording()
            } else {
                fragment.pendingRecordingMode = null
                fragment.pendingBlitzFavouritedIds = null
                fragment.pendingAffirmationId = null
                fragment.pendingAffirmationText = null
            }
        }
    }
}
