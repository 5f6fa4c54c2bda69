/*
 * Builds the battery info sheet as one centered column: an emoji, a localized heading, two
 * explanatory paragraphs and a full-width button labeled by CoffeeButtonContent. The only behavior
 * is the caller's onClick, which is passed straight to the button; the rest is static text and
 * spacing.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes

/**
 * Educational content for the battery usage info sheet.
 * Explains that Jump Back In plays back a pre-encoded file using 90% less battery.
 */
@Composable
internal fun ColumnScope.BatteryEducationSheetContent(onClick: () -> Unit) {
    // Padding is 24dp at the sides and 16dp at top and bottom. The column centers each child, and
    // each Text also sets TextAlign.Center so that wrapped lines stay centered.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("⚡", fontSize = 48.sp, textAlign = TextAlign.Center)
        // Spacer heights set the vertical rhythm: 12dp under the icon, 16dp under the heading, 8dp
        // between the paragraphs and 24dp above the button.
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            CatalogLoader.localize("Save your Instant Play"),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            "Jump Back In plays your saved journey using 90% less battery. " +
                "Instead of rendering audio in real-time, it plays a pre-encoded file " +
                "— no engine, no spatial processing, just pure playback.",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The footnote uses a smaller style and textSecondary at 70% alpha so it reads as
        // secondary to the main paragraph.
        Text(
            "Your full dynamic journey is always available — instant replay is a shortcut for when you want the same experience with minimal battery drain.",
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.textSecondary.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // fillMaxWidth stretches the button across the padded column, and its colors come from
        // AppColors instead of the Material defaults.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.buttonContainer,
                contentColor = AppColors.buttonContent,
            ),
        ) {
            // Button's content lambda supplies the RowScope that CoffeeButtonContent needs as its
            // receiver.
            CoffeeButtonContent()
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
