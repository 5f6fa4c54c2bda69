/*
 * Hosts the Compose backup-and-restore screen and holds the state that BackupRestoreContent reads
 * and writes. The archive to restore comes either from the ARG_ARCHIVE_PATH argument or from a
 * document the user picks, which is first copied into the cache directory. Parsing is handed to
 * the view model through maybeParseBackup, which holds back encrypted archives until a restore
 * password exists. onCreate records an argument path, and onViewCreated starts its parse once the
 * view exists.
 */
package com.dalsatro.app.backup.ui

import androidx.compose.runtime.currentComposer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.core.AppUtils
import app.backup.ui.BackupRestoreContent
import app.backup.ui.HiltBackupRestoreFragment
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.backup.BackupRestoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class BackupRestoreFragment : HiltBackupRestoreFragment() {

    /**
     * Scoped to this fragment and receives every parse request made here.
     */
    val viewModel: BackupRestoreViewModel by viewModels()

    /**
     * These are Compose state holders, so the screen recomposes whenever any of them changes.
     */
    var includeRecordings by mutableStateOf(true)
    var encryptBackup by mutableStateOf(false)
    var password by mutableStateOf("")
    var restorePassword by mutableStateOf("")
    var restoreFileReady by mutableStateOf(false)
    @JvmField
    var recoveryLaunched = false
    var selectedArchivePath by mutableStateOf<String?>(null)

    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != -1) return@registerForActivityResult
        val uri = result.data?.data ?: return@registerForActivityResult
        val context = requireContext()
        // The fixed name means each pick overwrites the previous copy.
        val temp = File(context.cacheDir, "restore_input.mwbak")
        // Throws IllegalStateException with this message if the resolver returns no stream.
        val input = checkNotNull(context.contentResolver.openInputStream(uri)) { "Cannot read backup from $uri" }
        input.use {
            // Both use blocks close their streams even if the copy throws.
            temp.outputStream().use { output -> app.common.AppUtils.copyStream(input, output, bufferSize = DEFAULT_BUFFER_SIZE) }
        }
        beginRestoreFromFile(temp)
    }

    fun launchSubscriptionRecovery() {
        (activity as? FocusActivity)?.navigateToFragment("restore_purchase")
    }

    /**
     * The path and the ready flag are set before parsing, so the screen shows the file even when
     * parsing waits for a password.
     */
    private fun beginRestoreFromFile(file: File) {
        selectedArchivePath = file.absolutePath
        restoreFileReady = true
        maybeParseBackup(file)
    }

    fun maybeParseBackup(file: File) {
        // Encrypted archives are parsed only once a password has been entered.
        if (!with(AppUtils) { file.isEncryptedBackup() } || restorePassword.isNotEmpty()) {
            // An empty password is sent as null, for example for an unencrypted archive picked
            // before any password was typed.
            viewModel.parseBackup(file.absolutePath, restorePassword.ifEmpty { null })
        }
    }

    fun openFilePicker() {
        filePickerLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing file is ignored, and no parse starts here because the view does not exist yet.
        arguments?.getString(ARG_ARCHIVE_PATH)?.let { path ->
            val file = File(path)
            if (file.exists()) {
                selectedArchivePath = file.absolutePath
                restoreFileReady = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // The composition is disposed with the view's lifecycle rather than the fragment's, so it
        // follows view recreation.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { BackupRestoreContent(this, 1).invoke(currentComposer, 0) }
        return composeView
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so an archive already selected is parsed again
        // whenever the view is rebuilt.
        selectedArchivePath?.let { path ->
            val file = File(path)
            if (file.exists()) maybeParseBackup(file)
        }
    }

    companion object {
        const val ARG_ARCHIVE_PATH = "archive_path"
    }
}
