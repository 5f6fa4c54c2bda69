/*
 * Renders the restore confirmation for a found backup: a heading, the manifest's creation time,
 * device model and app version, then a bulleted list of what the backup contains, an optional
 * password field, a warning line and a Cancel/Restore button pair. State is hoisted: the password
 * text comes in from the caller and every keystroke goes back through onPasswordChange, so the
 * caller must store the new value and recompose for the field to change. The composable performs
 * no restore itself, and both buttons only forward to the caller's callbacks.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.backup.BackupManifest
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.StringIconText

/**
 * Holds no state of its own and rereads backupInfo.contents and backupInfo.encryption on each
 * composition to decide which optional rows appear, so a new manifest or password from the caller
 * redraws the whole section.
 */
@Composable
internal fun restoreSectionContent(
    backupInfo: BackupManifest,
    password: String,
    onPasswordChange: (String) -> Unit,
    onCancel: () -> Unit,
    onRestore: () -> Unit
) {
        Column(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                stringResource(R.string.backup_restore_backup_found),
                color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(AppDimens.spacingM))

            // Metadata rows
            MetadataRow(stringResource(R.string.backup_restore_created, backupInfo.createdAt))
            MetadataRow(stringResource(R.string.backup_restore_device, backupInfo.deviceModel))
            MetadataRow(stringResource(R.string.backup_restore_app_version, backupInfo.appVersionName))

            Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
            Text(stringResource(R.string.backup_restore_contains), color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(AppDimens.spacingS))

            val contents = backupInfo.contents
            // The app and SDK databases share one bullet, so a backup with either or both of them
            // lists the database entry once, never twice.
            if (contents.hasAppDatabase || contents.hasSdkDatabase) {
                MetadataRow("\u2022 " + stringResource(R.string.backup_restore_item_database))
            }
            if (contents.hasRecordings) {
                // The recordings line depends on hasRecordings alone, with recordingCount as its
                // format argument, so a manifest with a count but hasRecordings false produces no
                // recordings line at all.
                MetadataRow(
                    "\u2022 " + stringResource(R.string.backup_restore_item_recordings_count, contents.recordingCount)
                )
            }
            if (contents.hasPreferences) {
                MetadataRow("\u2022 " + stringResource(R.string.backup_restore_item_preferences))
            }

            // Password (if encrypted)
            if (backupInfo.encryption != null) {
                Spacer(modifier = Modifier.height(AppDimens.spacingM))
                // PasswordVisualTransformation masks the characters on screen only, so the value
                // passed to onPasswordChange is the plain typed text.
                OutlinedTextField(
                    value = password, onValueChange = onPasswordChange,
                    label = { Text(stringResource(R.string.backup_password_label)) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = AppColors.textPrimary,
                        unfocusedTextColor = AppColors.textPrimary,
                        cursorColor = AppColors.primary,
                        focusedBorderColor = AppColors.primary,
                        unfocusedBorderColor = AppColors.outline,
                        focusedLabelColor = AppColors.primary,
                        unfocusedLabelColor = AppColors.outline
                    )
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
            // StringIconText accepts format arguments, and none are supplied for this warning.
            StringIconText(
                textRes = R.string.backup_restore_warning,
                formatArgs = emptyArray(),
                iconSize = 16.dp,
                iconColor = AppColors.warning,
                textColor = AppColors.warning,
                textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp)
            )

            Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

            // Bottom buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
            ) {
                // Both buttons get weight(1f), so they split the row's remaining width equally
                // after the spacedBy gap.
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f), content = OutlinedButtonMediumLambda)
                Button(
                    onClick = onRestore, modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary), content = BackupRestoreButtonBoldLambda
                )
            }
        }
    }
