package app.journey.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.model.CoverInfo
import app.ui.model.DefaultSuggestion
import app.ui.model.RecordAffirmation
import app.ui.model.RecordingPromptDisplay
import app.ui.model.WhatsNextSuggestion
import app.ui.model.WhatsNextTapped

// Cards of the session summary. Each sends its tap to onAction as the action the summary's view
// model handles.

/** An icon, a title, a description and the cover's two actions. */
@Composable
fun coverCard(cover: CoverInfo, onAction: (Any?) -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = AppShapes.large, color = AppColors.surface) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(cover.icon, fontSize = 28.sp)
            Text(cover.title, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(cover.description, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = remember(onAction, cover) { { onAction(cover.primaryAction) } }) { Text(cover.primaryLabel) }
                OutlinedButton(onClick = remember(onAction, cover) { { onAction(cover.secondaryAction) } }) { Text(cover.secondaryLabel) }
            }
        }
    }
}

/** Asks to record the prompt's affirmation; a tap sends RecordAffirmation for it. [position] is the card's place in the summary (0 for the first). */
@Composable
fun recordingPromptCard(prompt: RecordingPromptDisplay, position: Int, onAction: (Any?) -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = AppShapes.large, color = AppColors.surface) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(CatalogLoader.translate("Record this one in your own voice"), color = AppColors.textSecondary, style = MaterialTheme.typography.labelMedium)
            Text("\u201C${prompt.text}\u201D", color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
            Button(onClick = remember(onAction, prompt) { { onAction(RecordAffirmation(prompt.affirmationId)) } }) {
                Text(CatalogLoader.translate("Record"))
            }
        }
    }
}

/** The "What's next" row; a tap reports the suggestion's kind. */
@Composable
fun whatsNextCard(item: WhatsNextSuggestion, onAction: (Any?) -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = remember(onAction, item) { { onAction(WhatsNextTapped(item.kind)) } }),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) { WhatsNextCardContent(item) }
}

/** The suggestion built from the finished session, with its save and adjust buttons. */
@Composable
fun defaultSuggestionCard(suggestion: DefaultSuggestion, onAction: (Any?) -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = AppShapes.large, color = AppColors.surface) {
        SuggestionCardContent(suggestion, onAction)
    }
}
