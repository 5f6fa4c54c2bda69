/*
 * Hosts the Share My Voice screen as a Compose view and handles the actions the screen cannot do
 * itself: leaving the screen, starting a new recording and sending a content report. Leaving by
 * back press or by the view being destroyed cancels any export and stops the preview on the shared
 * view model. A new recording first checks the microphone permission and asks for it if needed. It
 * then starts the recording activity, whose OK result reloads the view model with the returned
 * recording id.
 */
package com.dalsatro.app.social.sharing

import app.ui2.HiltEntryPointFragment
import app.social.sharing.ShareMyVoiceContent
import androidx.compose.runtime.currentComposer
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dalsatro.app.R
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.BackPressHandler

/**
 * Hosts the Share My Voice screen in a [ComposeView].
 *
 * [pendingPreselectRecordingId] / [pendingPreselectAffirmationId] can be set
 * before navigating here to pre-select an item.
 *
 * RECORD_AUDIO is requested at runtime via ActivityResultContracts.RequestPermission
 * only when the user starts a new recording.
 */
@AndroidEntryPoint
class ShareMyVoiceFragment : HiltEntryPointFragment(), BackPressHandler {

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes and is
     * shared with the Compose content, which receives this fragment.
     */
    val viewModel: ShareMyVoiceViewModel by viewModels()

    /**
     * Always reports the press as consumed. When the back stack is empty, nothing pops and the
     * screen stays.
     */
    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    /**
     * Export and preview are stopped before popping, so no playback or export keeps running for a
     * screen that is gone.
     */
    fun handleBack() {
        viewModel.cancelExport()
        viewModel.stopPreview()
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * before the fragment starts, as the Activity Result API requires. Only RESULT_OK reloads; a
     * cancelled recording leaves the view model as it was.
     */
    private val recordingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The extra may be absent, in which case reload receives null.
            val recordingId = result.data?.getStringExtra("recording_id")
            viewModel.reload(recordingId)
        }
    }

    /**
     * Checked on every call because the user can revoke the permission while the app is running.
     */
    private fun hasMicPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    private val micPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // A grant continues into the same launch path used when the permission was already
            // held.
            launchRecordingActivity()
        } else {
            // A denial only shows a toast. The user has to tap record again to be asked again.
            Toast.makeText(
                requireContext(),
                "Microphone permission is required to record affirmations",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun launchRecordingActivity() {
        val intent = Intent(
            requireContext(), SinewaveRecordingActivity::class.java
        ).apply {
            // These extras tell the recording activity which entry flow to show and where it was
            // opened from.
            putExtra("entry_mode", "selection_first")
            putExtra("source", "share_my_voice")
        }
        recordingLauncher.launch(intent)
    }

    /**
     * Entry point for the record action: it launches at once when the permission is held,
     * otherwise it requests the permission and lets the launcher callback continue.
     */
    fun requestMicAndLaunchRecording() {
        if (hasMicPermission()) {
            launchRecordingActivity()
        } else {
            micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    fun launchContentReport() {
        val subject = getString(R.string.message_content_report_subject)
        val body = getString(R.string.message_content_report_body)
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL")).apply {
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        // Without an email app, startActivity throws, and the toast shows the support address so
        // the user can write by hand.
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_content_report_no_email, SUPPORT_EMAIL),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Disposing with the view tree lifecycle ties the composition to the fragment's view,
        // which is recreated when the fragment returns from the back stack.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            // Passes this fragment into the content so the screen can call handleBack,
            // requestMicAndLaunchRecording and launchContentReport.
            ShareMyVoiceContent(this, 1).invoke(currentComposer, 0)
        }
        return composeView
    }

    /**
     * Same cleanup as handleBack, so leaving by any route stops export and preview, done before
     * the view is torn down.
     */
    override fun onDestroyView() {
        viewModel.cancelExport()
        viewModel.stopPreview()
        super.onDestroyView()
    }

    companion object {
        private const val SUPPORT_EMAIL = "support@samplevoice.example"

        /**
         * These companion fields are process-wide statics, not fragment arguments or saved state,
         * so they do not survive process death.
         */
        @JvmStatic
        var pendingPreviewShare: Boolean = false

        @JvmStatic
        var pendingPreselectRecordingId: String? = null

        @JvmStatic
        var pendingPreselectAffirmationId: String? = null
    }
}
