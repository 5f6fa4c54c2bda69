/*
 * Draws the card that asks the user to record: a glyph, a translated prompt, the phrase to say, a
 * start button and a hint about length, centred in one column. It keeps no state, and it calls
 * onStartRecording only when the button is tapped.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * onStartRecording always receives true from this card.
 */
@Composable
fun RecordingPromptCard(
    onStartRecording: (Boolean) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(AppDimens.spacingXl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The glyph is given as escaped surrogate pairs and is not translated.
        Text(
            text = "\uD83C\uDF99\uFE0F",
            fontSize = 56.sp,
        )

        Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

        Text(
            text = CatalogLoader.translate("Say this phrase:"),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
        )

        // Read once so that the gap under the prompt and the gap under the button stay the same
        // size.
        val spacingM = AppDimens.spacingM
        Spacer(modifier = Modifier.height(spacingM))

        // This literal matches the phrase in RecordingActiveCard, so keep the two in step.
        Text(
            text = "\"I am calm, focused, and full of energy.\"",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.accent,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingXl))

        // The button spans 70% of the column width, and its label comes from
        // StartRecordingButtonContent.
        Button(
            onClick = { onStartRecording(true) },
            modifier = Modifier.fillMaxWidth(0.7f),
            shape = AppShapes.extraLarge,
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = AppColors.accent,
                    contentColor = AppColors.buttonContentColor,
                ),
            content = { StartRecordingButtonContent() },
        )

        Spacer(modifier = Modifier.height(spacingM))

        // The two literals join into one string, so translate receives the whole text, headphones
        // note included, as a single key. The 5 seconds matches the 5000 ms countdown in
        // RecordingActiveCard.
        Text(
            text = CatalogLoader.translate("5 seconds" + " — headphones recommended"),
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.textSecondary,
        )
    }
}
