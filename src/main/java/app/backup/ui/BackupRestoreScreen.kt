/*
 * Renders the back-up and restore screen as a stateless Compose tree. Every value shown comes in
 * as a parameter, and every user action goes back out through a callback lambda.
 * BackupRestoreScreen lays out one scrolling column and passes the back-up progress to
 * BackupActionSection and the restore progress to RestoreSection. Each of these uses a when over
 * its progress object to pick one button or card per state. ProgressCard, ErrorCard,
 * SizeEstimateCard and the unlock card each wrap a content helper in the same full-width
 * large-shape surface. Apart from the scroll position, nothing here holds state, so the UI moves
 * to the next stage only when the caller recomposes it with a new progress object.
 */
package app.backup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.backup.BackupProgress
import app.backup.BackupCompressingState
import app.backup.BackupComplete
import app.backup.BackupFailure
import app.backup.BackupIdleState
import app.backup.BackupPreparingState
import app.backup.BackupVerifyingState
import app.backup.CopyingRecordingsProgress
import app.backup.ExportingDatabasesProgress
import app.backup.ExportingPreferences
import app.backup.Preview
import app.backup.RestoreAwaitingPermission
import app.backup.RestoreComplete
import app.backup.RestoreFailed
import app.backup.RestoreIdleState
import app.backup.RestoreInitialState
import app.backup.RestorePreparingState
import app.backup.RestoreValidating
import app.backup.RestoringDatabasesState
import app.backup.RestoringRecordingsProgress
import app.backup.BackupSizeEstimate
import app.backup.RestoreProgress
import app.settings.ui.SectionHeader
import app.settings.ui.SettingsCard
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * Main back-up & restore screen.
 *
 * The screen is a single column; the back-up section is first, then a
 * divider, then the restore section.
 */
@Composable
fun BackupRestoreScreen(
    backupProgress: BackupProgress,
    restoreProgress: RestoreProgress,
    sizeEstimate: BackupSizeEstimate,
    includeRecordings: Boolean,
    onIncludeRecordingsChange: (Boolean) -> Unit,
    encryptBackup: Boolean,
    onEncryptChange: (Boolean) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    restorePassword: String,
    onRestorePasswordChange: (String) -> Unit,
    restoreEncrypted: Boolean,
    onUnlockRestore: () -> Unit,
    onCreateBackup: () -> Unit,
    onSelectFile: () -> Unit,
    onRestore: () -> Unit,
    onRestartApp: () -> Unit,
    onRecoverSubscription: () -> Unit,
    onDismiss: () -> Unit,
    onReset: () -> Unit,
    formatSize: (Long) -> String,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The background is applied before verticalScroll, so it fills
    // the viewport. The padding is applied after it, so it sits inside the scrolling content and
    // scrolls with it. Because verticalScroll gives the column unbounded height, no child can use
    // fillMaxHeight or weight to stretch.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background)
            .verticalScroll(rememberScrollState())
            .padding(AppDimens.paddingLarge),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.screen_title_backup_restore),
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(AppDimens.paddingMedium))
        Text(
            text = stringResource(R.string.screen_subtitle_backup_restore),
            fontSize = 14.sp,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )

        // iconSize is reused as the large vertical gap between major blocks; the same spacing
        // appears again before and after the divider and at the very end.
        Spacer(Modifier.height(AppDimens.iconSize))

        // ===== SECTION 1: Back-up =====

        SectionHeader(text = stringResource(R.string.backup_section_what_to_back_up))
        Spacer(Modifier.height(AppDimens.spacingM))

        // Inclusion + encryption options live in a settings card.
        SettingsCard {
            // The four option values and their change callbacks are passed straight through. Since
            // nothing here keeps a copy, a toggled switch or typed password only appears once the
            // caller feeds the new value back in.
            Column { settingsCardContent(includeRecordings, onIncludeRecordingsChange, encryptBackup, onEncryptChange, password, onPasswordChange) }
        }
        Spacer(Modifier.height(AppDimens.paddingMedium))

        // Size estimate
        SizeEstimateCard(sizeEstimate = sizeEstimate, includeRecordings = includeRecordings, formatSize = formatSize)

        Spacer(Modifier.height(AppDimens.paddingLarge))

        // onCreateBackup becomes onPrimary, which serves both as the idle button and as the retry
        // in the failure card. The caller's onReset is passed under the name onDismiss, so closing
        // a finished or failed back-up calls reset.
        BackupActionSection(
            progress = backupProgress,
            onPrimary = onCreateBackup,
            onSecondary = onDismiss,
            onDismiss = onReset,
            formatter = formatSize,
        )

        Spacer(Modifier.height(AppDimens.iconSize))

        HorizontalDivider(
            modifier = Modifier,
            thickness = 1.dp,
            color = AppColors.divider,
        )

        Spacer(Modifier.height(AppDimens.iconSize))

        // ===== SECTION 2: Restore =====

        SectionHeader(text = stringResource(R.string.restore_section_choose_backup))
        Spacer(Modifier.height(AppDimens.spacingM))

        Text(
            text = stringResource(R.string.restore_zip_intro),
            fontSize = 14.sp,
            color = AppColors.textSecondary,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(AppDimens.spacingM))

        Text(
            text = stringResource(R.string.restore_warning_subtitle),
            fontSize = 13.sp,
            color = AppColors.textTertiary,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(AppDimens.paddingMedium))

        // The restore section gets its own password value and callback, kept apart from the
        // back-up password, so typing in one field never changes the other.
        RestoreSection(
            progress = restoreProgress,
            password = restorePassword,
            onPasswordChange = onRestorePasswordChange,
            encrypted = restoreEncrypted,
            onUnlockRestore = onUnlockRestore,
            onSelectFile = onSelectFile,
            onRestore = onRestore,
            onRestartApp = onRestartApp,
            onRecoverSubscription = onRecoverSubscription,
            onReset = onReset,
        )

        Spacer(Modifier.height(AppDimens.iconSize))
    }
}

/**
 * Wraps the estimate content in a full-width surface. includeRecordings is forwarded along with
 * the estimate, so the card recomposes when the option flips even if the estimate object itself is
 * unchanged.
 */
@Composable
fun SizeEstimateCard(
    sizeEstimate: BackupSizeEstimate,
    includeRecordings: Boolean,
    formatSize: (Long) -> String,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        sizeEstimateCardContent(formatSize, sizeEstimate, includeRecordings)
    }
}

@Composable
fun BackupActionSection(
    progress: BackupProgress,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onDismiss: () -> Unit,
    formatter: (Long) -> String,
) {
    // Exactly one element is emitted for the current stage. All six in-progress stages share the
    // same creating title and differ only in their message. For example, CopyingRecordingsProgress
    // with current 3 and total 10 passes 3 and 10 as format arguments, and
    // ExportingDatabasesProgress passes its percent.
    when (progress) {
        is BackupIdleState -> {
            Button(
                onClick = onPrimary,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            ) {
                Text(stringResource(R.string.backup_btn_create))
            }
        }
        is BackupComplete -> {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.large,
                color = AppColors.surface,
            ) {
                // The completed state is handed over whole together with the size formatter, and
                // the dismiss action here is the caller's reset.
                backupActionSectionContent(progress, formatter, onDismiss)
            }
        }
        is BackupFailure -> {
            // The failure message comes from progress.error. Retry reuses onPrimary, so a failed
            // back-up restarts through the same callback as the idle create button.
            ErrorCard(
                title = stringResource(R.string.backup_failed_title),
                message = progress.error,
                action = onPrimary,
                secondaryAction = onDismiss,
            )
        }
        // In-progress stages → progress card
        is BackupPreparingState -> ProgressCard(
            title = stringResource(R.string.backup_btn_creating),
            message = stringResource(R.string.backup_stage_preparing),
        )
        is ExportingPreferences -> ProgressCard(
            title = stringResource(R.string.backup_btn_creating),
            message = stringResource(R.string.backup_stage_exporting_prefs),
        )
        is ExportingDatabasesProgress -> ProgressCard(
            title = stringResource(R.string.backup_btn_creating),
            message = stringResource(R.string.backup_stage_exporting_dbs, progress.percent),
        )
        is CopyingRecordingsProgress -> ProgressCard(
            title = stringResource(R.string.backup_btn_creating),
            message = stringResource(R.string.backup_stage_copying_recordings, progress.current, progress.total),
        )
        is BackupCompressingState -> ProgressCard(
            title = stringResource(R.string.backup_btn_creating),
            message = stringResource(R.string.backup_stage_compressing),
        )
        is BackupVerifyingState -> ProgressCard(
            title = stringResource(R.string.backup_btn_creating),
            message = stringResource(R.string.backup_stage_verifying),
        )
    }
}

@Composable
fun RestoreSection(
    progress: RestoreProgress,
    password: String,
    onPasswordChange: (String) -> Unit,
    encrypted: Boolean,
    onUnlockRestore: () -> Unit,
    onSelectFile: () -> Unit,
    onRestore: () -> Unit,
    onRestartApp: () -> Unit,
    onRecoverSubscription: () -> Unit,
    onReset: () -> Unit,
) {
    // Each restore stage maps to one element. The in-progress stages share the restore title.
    // RestoreAwaitingPermission reuses the back-up preparing message. RestoringDatabasesState
    // formats its percent, and RestoringRecordingsProgress formats current and total.
    when (progress) {
        is RestoreInitialState -> {
            // Encrypted backup → unlock card; otherwise → file picker button.
            if (encrypted) {
                // onCancel is bound to onSelectFile, so leaving the unlock card goes back through
                // file selection rather than through reset.
                EncryptedRestoreUnlockCard(
                    password = password,
                    onPasswordChange = onPasswordChange,
                    onUnlock = onUnlockRestore,
                    onCancel = onSelectFile,
                )
            } else {
                // When the backup is not encrypted, the initial state offers only the file picker;
                // the encrypted flag is read only in this initial state.
                OutlinedButton(
                    onClick = onSelectFile,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = AppColors.primary,
                    ),
                ) {
                    Text(stringResource(R.string.backup_btn_select_file))
                }
            }
        }
        is RestoreAwaitingPermission -> ProgressCard(
            title = stringResource(R.string.restore_title),
            message = stringResource(R.string.backup_stage_preparing),
        )
        is Preview -> {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.large,
                color = AppColors.surface,
            ) {
                // The manifest comes from the Preview state. onReset is passed before onRestore
                // positionally, and both are () -> Unit, so their order alone decides which action
                // each control runs.
                restoreSectionContent(
                    progress.manifest,
                    password,
                    onPasswordChange,
                    onReset,
                    onRestore,
                )
            }
        }
        is RestorePreparingState -> ProgressCard(
            title = stringResource(R.string.restore_title),
            message = stringResource(R.string.restore_stage_preparing),
        )
        is RestoringDatabasesState -> ProgressCard(
            title = stringResource(R.string.restore_title),
            message = stringResource(R.string.restore_stage_restoring_dbs, progress.percent),
        )
        is RestoringRecordingsProgress -> ProgressCard(
            title = stringResource(R.string.restore_title),
            message = stringResource(R.string.restore_stage_restoring_recordings, progress.current, progress.total),
        )
        is RestoreValidating -> ProgressCard(
            title = stringResource(R.string.restore_title),
            message = stringResource(R.string.restore_stage_verifying),
        )
        is RestoreComplete -> {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.large,
                color = AppColors.surface,
            ) {
                // The whole completion state goes to the content helper along with the restart and
                // subscription-recovery callbacks.
                restoreCompleteContent(progress, onRestartApp, onRecoverSubscription)
            }
        }
        is RestoreFailed -> {
            // The rollback outcome is always shown; an unknown outcome gets
            // its own message.
            val rollbackNote = when (progress.rolledBack) {
                // rolledBack is a nullable Boolean read as three cases. true means the rollback
                // succeeded, false means it failed, and null means the outcome is unknown; each
                // case picks its own note.
                true -> stringResource(R.string.restore_rolled_back_success)
                false -> stringResource(R.string.restore_rolled_back_failed)
                null -> stringResource(R.string.restore_rolled_back_unknown)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The message is the error text, an empty line, then the rollback note. The
                // primary action picks another file and the secondary action resets.
                ErrorCard(
                    title = stringResource(R.string.restore_failed_title),
                    message = "${progress.error}\n\n$rollbackNote",
                    action = onSelectFile,
                    secondaryAction = onReset,
                )
                // Offer a restart once the rollback succeeded.
                if (progress.rolledBack == true) {
                    // The == true test is needed because rolledBack is nullable. Both false and
                    // null skip the restart button, so it appears only after a confirmed rollback.
                    Spacer(Modifier.height(AppDimens.spacingM))
                    Button(
                        onClick = onRestartApp,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    ) {
                        Text(stringResource(R.string.backup_alert_restart_app_button))
                    }
                }
            }
        }
        is RestoreIdleState -> ProgressCard(
            title = stringResource(R.string.restore_title),
            message = stringResource(R.string.restore_stage_idle),
        )
    }
}

/**
 * title, message and both actions are forwarded positionally to ErrorCardContent; the card keeps
 * no state of its own.
 */
@Composable
fun ErrorCard(
    title: String,
    message: String,
    action: () -> Unit,
    secondaryAction: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        // Both actions are () -> Unit, so swapping them compiles and silently exchanges the two
        // buttons.
        ErrorCardContent(title, message, action, secondaryAction)
    }
}

/**
 * Shows one line of secondary metadata text at 13sp. Its 2dp top and bottom padding puts 4dp
 * between rows stacked directly on top of each other.
 */
@Composable
fun MetadataRow(text: String) {
    Text(
        text = text,
        fontSize = 13.sp,
        color = AppColors.textSecondary,
        modifier = Modifier.padding(vertical = 2.dp),
    )
}

/**
 * Takes only a title and a message and passes no callback to its content, so stages shown with
 * this card get no action from this screen section.
 */
@Composable
fun ProgressCard(title: String, message: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        ProgressCardContent(title, message)
    }
}

/**
 * Card for unlocking an encrypted backup before restoring; shown instead of
 * the file-picker button.
 */
@Composable
fun EncryptedRestoreUnlockCard(
    password: String,
    onPasswordChange: (String) -> Unit,
    onUnlock: () -> Unit,
    onCancel: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        // onCancel is passed before onUnlock positionally, and both are () -> Unit, so this order
        // alone decides which button cancels and which unlocks.
        encryptedRestoreUnlockContent(password, onPasswordChange, onCancel, onUnlock)
    }
}
