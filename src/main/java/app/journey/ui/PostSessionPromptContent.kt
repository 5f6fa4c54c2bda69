/*
 * Lays out a centred card body: an icon as large text, a bold title, a description, then a row
 * holding a filled primary button and an outlined secondary button. Each button passes its own
 * action value to the single onAction callback, so the caller decides what each one does. The
 * labels and actions are independent parameters, so a label is not tied to any particular action.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.model.AffirmationAction
import app.ui.theme.SanctusColors
import app.ui.theme.SanctusShapes

// Body of the post-session prompt card: icon, title, description and two action buttons.
@Composable
fun PostSessionPromptContent(
    icon: String,
    title: String,
    description: String,
    onAction: (AffirmationAction) -> Unit,
    primaryAction: AffirmationAction,
    secondaryAction: AffirmationAction,
    primaryLabel: String,
    secondaryLabel: String,
) {
    // The 16dp padding sits inside whatever container hosts this body, around all of its content.
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is drawn as text at 32sp, so it expects a glyph or emoji string rather than an
        // image resource.
        Text(text = icon, fontSize = 32.sp)
        // The gaps are 8, 4 and 12dp: tight between icon, title and description, and widest before
        // the buttons.
        Spacer(Modifier.height(8.dp))
        Text(
            text = title,
            color = SanctusColors.StartScreenBackground,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = description,
            color = SanctusColors.MiniPlayerText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(12.dp))
        // spacedBy with CenterHorizontally keeps 8dp between the buttons and centres the pair when
        // they don't fill the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // The primary button replaces the Material default colours with palette colours for
            // both container and content.
            Button(
                onClick = { onAction(primaryAction) },
                shape = SanctusShapes.ButtonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = SanctusColors.ErrorIndicator,
                    contentColor = SanctusColors.DeepPurple,
                ),
            ) {
                Text(primaryLabel)
            }
            // The secondary button keeps the default outlined colours but uses the same shape as
            // the primary, so the pair matches.
            OutlinedButton(
                onClick = { onAction(secondaryAction) },
                shape = SanctusShapes.ButtonShape,
            ) {
                Text(secondaryLabel)
            }
        }
    }
}
