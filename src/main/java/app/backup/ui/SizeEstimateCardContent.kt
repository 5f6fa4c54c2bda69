/*
 * Builds the body of a backup size card: a title line with the total size, then smaller muted rows
 * for the database and preferences sizes, plus a recordings row with size and count when
 * showExtraCount is true. Every byte value is turned into text by the caller-supplied formatBytes
 * and passed as an argument to a string resource, so units and rounding are decided entirely by
 * the caller.
 */
package app.backup.ui

import androidx.compose.runtime.Composable
import app.R
import app.backup.BackupSizeEstimate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Card content for the backup screen showing estimated backup size.
 *
 * Displays database and preferences sizes, and the recordings size
 * when [showExtraCount] is set.
 */
@Composable
internal fun sizeEstimateCardContent(formatBytes: Function1<Long, String>,
                                       estimate: BackupSizeEstimate,
                                       showExtraCount: Boolean) {
            Column(
                modifier = Modifier.padding(AppDimens.paddingMedium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title uses estimate.totalSizeBytes as given, and this composable never adds
                // up the rows below, so what the total covers is settled where the estimate is
                // built.
                Text(
                    text = stringResource(R.string.backup_size_estimate_title,
                        formatBytes(estimate.totalSizeBytes)),
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp
                )

                // Spacing appears only after the title, and the detail rows are stacked with no
                // spacers so they read as one group.
                Spacer(modifier = Modifier.height(AppDimens.spacingS))

                // Database size
                Text(
                    text = stringResource(R.string.backup_size_database,
                        formatBytes(estimate.databaseSizeBytes)),
                    color = AppColors.textMuted,
                    fontSize = 13.sp
                )

                // Preferences size
                Text(
                    text = stringResource(R.string.backup_size_preferences,
                        formatBytes(estimate.preferencesSizeBytes)),
                    color = AppColors.textMuted,
                    fontSize = 13.sp
                )

                // Recordings size and count
                if (showExtraCount) {
                    // This resource takes two arguments, first the formatted recordings size and
                    // then the raw recordingCount, so its placeholders must accept them in that
                    // order.
                    Text(
                        text = stringResource(R.string.backup_size_recordings,
                            formatBytes(estimate.recordingsSizeBytes),
                            estimate.recordingCount),
                        color = AppColors.textMuted,
                        fontSize = 13.sp
                    )
                }
            }
  }
