/*
 * Lays out the player's affirmation area: the current affirmation in quotes and italics, a 36dp
 * icon button below it, and a favourite-education note only when the state has one. The state is
 * fixed when the object is built, so new text shows only after a fresh instance is composed.
 * Clicks on the icon go to onValueChange through an ActionCallback kept by remember.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.model.DynamicPlayerUiState

internal class PlayerTextAnimatedLambda(
    private val state: DynamicPlayerUiState,
    private val onValueChange: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ): Unit {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            var state2 = state
            val text = "\"${state2.currentAffirmationText}\""
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.affirmationText,
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(6.dp))

            // Keyed on onValueChange, so the same click object survives recomposition and is
            // rebuilt only when the callback changes; the cast requires ActionCallback to be a
            // no-argument function.
            val onClick = remember(onValueChange) { ActionCallback(onValueChange, 18) as () -> Unit }
            IconButton(
                onClick = onClick,
                modifier = Modifier.size(36.dp),
            ) {
                // The icon content gets the same state snapshot as the text above it.
                AffirmationIconContent(state2)
            }
            // The spacer sits inside the check, so no extra gap appears below the button when
            // there is no note.
            if (state2.favouriteEducationText != null) {
                Spacer(Modifier.height(4.dp))

                Text(
                    text = state2.favouriteEducationText,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    color = AppColors.labelText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
