/*
 * Renders a feedback prompt for one suggestion and reports the user's choice through a single
 * callback. Both buttons hand the callback a FeedbackEvent that differs only in its action
 * constant, so the caller tells them apart by that action rather than by which lambda fired.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.model.DefaultSuggestion

/**
 * Content of the default suggestion card: a question about the suggestion,
 * a translated hint and two action buttons.
 */
@Composable
fun SuggestionCardContent(
    suggestion: DefaultSuggestion,
    onSuggestionClick: (Any) -> Unit,
) {
    // Padding sits on the column, so the question, hint and buttons share one inset from the card
    // edge.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Liked ${suggestion.description}?",
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The short gap keeps the hint visually tied to the question, while the larger gap before
        // the row separates the text from the actions.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = CatalogLoader.translate("Pre-fill the wizard with these settings next time"),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Passing onClick to Surface makes the whole tinted chip the tap target, not just its
            // label.
            Surface(
                onClick = { onSuggestionClick(FeedbackEvent(FeedbackEvent.ACTION_SAVE_PRESET)) },
                shape = AppShapes.extraSmall,
                color = AppColors.accent.copy(alpha = 0.15f),
            ) {
                // Example: tapping Remember calls
                // onSuggestionClick(FeedbackEvent(FeedbackEvent.ACTION_SAVE_PRESET)).
                app.core.ui.SharedComposables.SmallText(
                    text = "Remember",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    color = AppColors.accent,
                )
            }

            // The muted surface marks Adjust as the secondary action; it sends
            // ACTION_ADJUST_DESCRIPTION instead.
            Surface(
                onClick = { onSuggestionClick(FeedbackEvent(FeedbackEvent.ACTION_ADJUST_DESCRIPTION)) },
                shape = AppShapes.extraSmall,
                color = AppColors.surfaceMuted,
            ) {
                // No color is passed, so the label uses SmallText's default rather than the
                // accent.
                app.core.ui.SharedComposables.SmallText(
                    text = "Adjust",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                )
            }
        }
    }
}
