/*
 * Renders the home card for the 30-day challenge in one of three layouts, chosen by the status
 * string: a completion summary, an invitation to start or restart, or an in-progress view with a
 * progress bar. The caller supplies two callbacks. The primary action is wired to the button in
 * the completed and the not-started or abandoned layouts. The secondary action is wired only to
 * the "Record Today" button in the in-progress layout. All content is read from the
 * ChallengeHomeCardUiModel, and the composable holds no state of its own.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.icon.StringIconText
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.model.ChallengeHomeCardUiModel
import com.dalsatro.app.R

@Composable
internal fun ChallengeHomeCardContent(
    challenge: ChallengeHomeCardUiModel,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
        // Status is matched as an exact string, so any value other than "COMPLETED", "NOT_STARTED"
        // or "ABANDONED", including unknown or differently cased ones, falls through to the
        // in-progress layout.
        when (challenge.status) {
            "COMPLETED" -> {
                // The title goes through CatalogLoader.translateIt, but the progress sentence
                // below is built by interpolation and shown without translation.
                Text(
                    text = CatalogLoader.translateIt("\uD83C\uDFC6 30-Day Challenge Complete!"),
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(Modifier.height(AppDimens.spacingS))
                // The denominator is the literal 30, not a value from the model, so a currentDay
                // of 30 reads "30/30 recorded. You built the habit."
                Text(
                    text = "${challenge.currentDay}/30 recorded. You built the habit.",
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.height(AppDimens.spacingM))
                TextButton(
                    onClick = onPrimaryAction,
                    contentPadding = PaddingValues(
                        horizontal = AppDimens.paddingMedium,
                        vertical = AppDimens.spacingS
                    )
                ) {
                    Text(text = CatalogLoader.translateIt("View Challenge"))
                }
            }

            "NOT_STARTED", "ABANDONED" -> {
                Text(
                    text = CatalogLoader.translateIt("\uD83D\uDD25 30-Day Affirmation Challenge"),
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(Modifier.height(AppDimens.spacingS))
                // ABANDONED gets the retry wording and NOT_STARTED the introductory wording.
                // Neither sentence passes through translateIt, unlike the title above.
                Text(
                    text = if (challenge.status == "ABANDONED") {
                        "Ready to try again? Build the habit one day at a time."
                    } else {
                        "Record one affirmation a day for 30 days and build a powerful voice habit."
                    },
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.height(AppDimens.spacingM))
                TextButton(
                    onClick = onPrimaryAction,
                    contentPadding = PaddingValues(
                        horizontal = AppDimens.paddingMedium,
                        vertical = AppDimens.spacingS
                    )
                ) {
                    // The button text comes from a ChallengeButtonLabel built from the same model,
                    // and its Label composable is called with that object as the receiver.
                    with(ChallengeButtonLabel(challenge)) { Label() }
                }
            }

            else -> {
                // The title is a string resource with currentDay passed as its format argument,
                // drawn by StringIconText in bold titleSmall.
                StringIconText(
                    R.string.challenge_home_progress_title,
                    challenge.currentDay,
                    textColor = AppColors.textPrimary,
                    textStyle = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(AppDimens.spacingM))
                // progressFraction is passed through unchanged with no clamping here, so 0.5 fills
                // half the track. The 3.dp corner radius is half of the 6.dp height, which gives
                // the bar fully rounded ends.
                LinearProgressIndicator(
                    progress = { challenge.progressFraction },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp)
                        .clip(RoundedCornerShape(3.dp)),
                    color = AppColors.progressColor,
                    trackColor = AppColors.trackColor
                )
                Spacer(Modifier.height(AppDimens.spacingM))
                // The affirmation line appears only when the text is non-null, and it is cut to
                // two lines with an ellipsis.
                challenge.todayAffirmationText?.let {
                    Text(
                        text = it,
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // This repeats the null check so that no extra gap is left above the action when
                // there is no affirmation text.
                if (challenge.todayAffirmationText != null) {
                    Spacer(Modifier.height(AppDimens.spacingM))
                }
                // Once today is recorded, the button is replaced by a plain label, so
                // onSecondaryAction can only be triggered while today is still unrecorded.
                if (challenge.todayRecorded) {
                    StringIconText(
                        R.string.challenge_home_recorded_today,
                        textColor = AppColors.progressColor,
                        textStyle = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                } else {
                    TextButton(
                        onClick = onSecondaryAction,
                        contentPadding = PaddingValues(
                            horizontal = AppDimens.paddingMedium,
                            vertical = AppDimens.spacingS
                        )
                    ) {
                        Text(text = CatalogLoader.translateIt("Record Today"))
                    }
                }
            }
        }
    }
}
