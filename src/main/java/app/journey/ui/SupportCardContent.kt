/*
 * Builds a centred support card: an emoji, a translated title, an explanatory note and a coffee
 * button, separated by spacer calls of 8, 4 and 12. The button's click handler is a BoundCallback
 * built from the given onClick and 12 and kept across recompositions.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pipeline.SharedHelpers
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes

class SupportCardContent(private val onClick: (String) -> Unit) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.Companion
                .padding(16.dp),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            Text("💚", fontSize = 32.sp)
            SharedHelpers.spacer(8.0f, Modifier.Companion)
            // Only the title goes through CatalogLoader.translate; the note and the button label
            // are literal strings and stay the same in every locale.
            Text(
                CatalogLoader.translate("Support Dalsatro"),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Companion.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            SharedHelpers.spacer(4.0f, Modifier.Companion)
            // Centre alignment applies to each of the two lines split at the newline, so both sit
            // in the middle of the card.
            Text(
                "You're using a gifted beta build — thank you!\nIf Lumenfold is helping you, consider buying us a coffee.",
                color = AppColors.textSecondary,
                textAlign = TextAlign.Companion.Center,
                style = MaterialTheme.typography.labelSmall
            )
            SharedHelpers.spacer(12.0f, Modifier.Companion)
            // Keying remember on onClick rebuilds the BoundCallback only when a different callback
            // instance arrives; recompositions with the same lambda reuse the same handler object.
            Button(
                remember(onClick) { BoundCallback(onClick, 12) },
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.accent,
                    contentColor = AppColors.onAccent
                ), shape = AppShapes.medium
            ) { Text("☕ Buy us a Coffee") }
        }
    }
}
