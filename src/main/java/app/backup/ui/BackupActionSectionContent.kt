/*
 * Shows the screen for a finished backup: a check mark, a bold heading, the name of the written
 * file, its size as text, and a full-width Done button. It takes a BackupProgress but reads every
 * field after casting it to BackupComplete, so callers must pass that subtype. Pressing Done only
 * calls onAction.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.backup.BackupComplete
import app.backup.BackupProgress
import app.theme.AppColors
import app.theme.AppDimens
import app.R

/**
 * Lambda wrapper for the success-state action section.
 */
@Composable
internal fun backupActionSectionContent(
    info: BackupProgress,
    formatter: (Long) -> String,
    onAction: () -> Unit
) {
        Column(modifier = Modifier.padding(AppDimens.paddingMedium), horizontalAlignment =
                Alignment.CenterHorizontally) {
            Text(text = "\u2705", fontSize = 48.sp)
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            Text(text = stringResource(R.string.backup_success), color = AppColors.textPrimary,
                fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(AppDimens.spacingS))
            // The cast throws ClassCastException for any other BackupProgress, so this section
            // must appear only after the backup has completed.
            val complete = (info as BackupComplete)
            // A non-null displayPath is shown as it is. Otherwise the text after the last '/' of
            // filePath is used, and a filePath with no '/' is shown whole. For example,
            // "/data/x/backup.zip" gives "backup.zip", and "backup.zip" stays "backup.zip".
            val displayName =
                    (complete.displayPath ?: complete.filePath.substringAfterLast('/',
                    complete.filePath))
            Text(text = stringResource(R.string.backup_next_to_file, displayName),
                color = AppColors.textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(AppDimens.spacingS))
            // The formatter decides how the size reads.
            Text(text = formatter(complete.sizeBytes), color = AppColors.textMuted, fontSize = 13.sp,
                textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
            // onAction is passed straight through as the click handler, and nothing here changes
            // any state.
            Button(onClick = onAction, modifier = Modifier.fillMaxWidth(), colors =
                    ButtonDefaults.buttonColors(containerColor = AppColors.primary), content =
                    { Text(stringResource(R.string.action_done)) })
        }
    }
