/*
 * Renders the final screen of a restore as a centered column with a large glyph, a bold completion
 * heading and a notice about restored settings. Below that come a recordings summary and a
 * customer-ID warning card, each shown only when the summary's data calls for it, and then a
 * full-width button that calls onRestoreClick. backupSummary is typed as RestoreProgress but is
 * cast to RestoreComplete before any field is read, so callers must pass a RestoreComplete or the
 * cast throws ClassCastException during composition. The two callbacks are the only actions this
 * content offers, and it keeps no state of its own.
 */
package app.backup.ui

import androidx.compose.runtime.Composable
import app.R
import app.backup.RestoreComplete
import app.backup.RestoreProgress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * Composable content for the restore "Complete" phase.
 *
 * Shows a success message, an optional recording count summary, an optional
 * Stripe warning card if the backup contains a customer ID, and a full-width button.
 */
@Composable
internal fun restoreCompleteContent(backupSummary: RestoreProgress,
                                      onRestoreClick: () -> Unit,
                                      onShowDetails: () -> Unit) {
            Column(
                modifier = Modifier.padding(AppDimens.paddingMedium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("\u2705", fontSize = 48.sp)
                Spacer(Modifier.height(AppDimens.spacingM))
                Text(
                    stringResource(R.string.restore_complete),
                    color = AppColors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(AppDimens.spacingS))
                Text(
                    stringResource(R.string.settings_restored_notice),
                    color = AppColors.textSecondary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                (backupSummary as RestoreComplete).let { summary ->
                    // Only show the recording summary when there is an expected total or any restored/skipped recordings.
                    val expectedForDisplay = summary.recordingsExpected
                    val restoredCount = summary.recordingsRestored
                    // The block is skipped only when all three are absent: no expected total, zero
                    // restored and zero skipped. For example, expected null, restored 0 and
                    // skipped 3 still shows the summary, with a restored count of 0.
                    // recordingsRemaining is not part of this test, so a nonzero remaining count
                    // with none of the three set shows nothing.
                    if (expectedForDisplay != null || restoredCount > 0 || summary.recordingsSkipped > 0) {
                        Spacer(Modifier.height(AppDimens.spacingS))
                        // Completion is judged by recordingsRemaining alone, not by comparing
                        // restoredCount with expectedForDisplay, and zero or a negative value
                        // counts as fully restored.
                        val fullyRestored = summary.recordingsRemaining <= 0
                        val summaryText = if (expectedForDisplay != null) {
                            // Example: expected 10, restored 7 and remaining 3 formats this string
                            // with 7 and 10, draws it in bold accent color and adds the remaining
                            // line below with 3.
                            stringResource(R.string.restore_complete_recordings_expected, restoredCount, expectedForDisplay)
                        } else {
                            // No expected total: show the restored count only.
                            stringResource(R.string.restore_complete_recordings_only, restoredCount)
                        }
                        // Color and weight change together, secondary and normal when fully
                        // restored and accent and bold otherwise, so an incomplete restore stands
                        // out.
                        Text(
                            summaryText,
                            color = if (fullyRestored) AppColors.textSecondary else AppColors.accent,
                            fontSize = 14.sp,
                            fontWeight = if (fullyRestored) FontWeight.Normal else FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        if (!fullyRestored) {
                            Spacer(Modifier.height(AppDimens.spacingS))
                            Text(
                                stringResource(R.string.restore_complete_recordings_remaining, summary.recordingsRemaining),
                                color = AppColors.accent,
                                fontSize = 13.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // Warn about Stripe Customer ID if present in the backup
                    if (!summary.stripeCustomerId.isNullOrBlank()) {
                        // isNullOrBlank hides the card for a null, empty or whitespace-only ID.
                        Spacer(Modifier.height(AppDimens.paddingMedium))
                        // The card fills the width and pairs primaryContainer with
                        // onPrimaryContainer for its text so the two stay in contrast under the
                        // theme.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = AppShapes.large,
                            color = MaterialTheme.colorScheme.primaryContainer
                        ) {
                            Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
                                Text(
                                    stringResource(R.string.restore_stripe_warning_title),
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                                    fontSize = 14.sp
                                )
                                Spacer(Modifier.height(AppDimens.spacingS))
                                Text(
                                    stringResource(R.string.restore_stripe_warning_body),
                                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                                    fontSize = 13.sp
                                )
                                Spacer(Modifier.height(AppDimens.spacingXs))
                                // onShowDetails is wired only here, so without a customer ID in
                                // the summary it can never be triggered from this content.
                                TextButton(onClick = onShowDetails) { Text(stringResource(R.string.paywall_recovery_save_title_stripe)) }
                            }
                        }
                    }
                }
                // The button follows unconditionally, so it appears whatever the summary contains,
                // and this spacer keeps it clear of whichever block was drawn last.
                Spacer(Modifier.height(AppDimens.paddingMedium))
                Button(
                    onClick = onRestoreClick,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primaryButton
                    ),
                    content = { Text(stringResource(R.string.backup_alert_restart_app_button)) }
                )
            }
  }
