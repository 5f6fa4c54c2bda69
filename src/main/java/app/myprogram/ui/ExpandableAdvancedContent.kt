/*
 * Renders a collapsible advanced-settings section from caller-owned inputs: an expanded flag, the
 * focus blocks, the current settings and the view model. The header row always shows, and its
 * button flips expandedState. The body reads that state while composing, so each flip recomposes
 * the section to show or hide the body. The body lists the focus blocks, offers one chip per theme
 * and ends with a delete button. Clicks only reach the view model, so the selected chip changes
 * only once the caller passes new settings.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.focus.settings.FocusTimeBlock
import app.focus.settings.ProgramSettings
import app.focus.settings.Theme
import com.dalsatro.app.myprogram.MyProgramViewModel

/**
 * The class keeps no state of its own. The open or closed choice lives in expandedState, which the
 * caller owns and must pass again on each recomposition.
 */
class ExpandableAdvancedContent(private val expandedState: MutableState<Boolean>, private val focusBlocks: List<FocusTimeBlock>, private val viewModel: MyProgramViewModel, private val uiState: ProgramSettings) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = CatalogLoader.localize("Advanced Settings"),
                    style = MaterialTheme.typography.titleMedium
                )
                // The icon is built from the same state object, so it follows the flag after each
                // toggle.
                IconButton(onClick = { expandedState.value = !expandedState.value }) {
                    ExpandIcon(
                        expandedState
                    ).invoke(currentComposer, 0)
                }
            }
            // Reading the value here subscribes this composition to the flag; while it is false
            // only the header row is emitted.
            if (expandedState.value) {
                Column(
                    modifier = Modifier.padding(top = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(CatalogLoader.localize("Focus Time Blocks"), style = MaterialTheme.typography.bodyLarge)
                    // An empty list shows one placeholder line instead of any cards.
                    if (focusBlocks.isEmpty()) {
                        Text(
                            CatalogLoader.localize("No focus blocks scheduled"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        focusBlocks.forEach { block ->
                            Card(
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                                )
                            ) {
                                // Invoked with the card's own ColumnScope as receiver, so each
                                // block's content is laid out inside that card.
                                TimeSlotCardContent(
                                    timeSlot = block
                                )(this, currentComposer, 0)
                            }
                        }
                    }
                    HorizontalDivider()
                    Text(CatalogLoader.localize("Theme"), style = MaterialTheme.typography.bodyLarge)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // There is one chip per Theme entry, in declaration order. At most one
                        // chip is marked, the entry equal to uiState.theme, and clicking sends the
                        // choice to the view model without touching uiState here.
                        Theme.entries.forEach { theme ->
                            FilterChip(
                                selected = uiState.theme == theme,
                                onClick = { viewModel.updateTheme(theme) },
                                label = { Text(theme.name) }
                            )
                        }
                    }
                    HorizontalDivider()
                    // The click goes straight to viewModel.deleteProgram, and the error container
                    // color marks the button as destructive.
                    Button(
                        onClick = { viewModel.deleteProgram() },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.error
                        )
                    ) {
                        Text("Delete Program")
                    }
                }
            }
        }
    }
}
