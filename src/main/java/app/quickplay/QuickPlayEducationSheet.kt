/*
 * Lays out the Quick Play education sheet as one centered, padded column. The column holds a large
 * glyph, a translated headline, a body paragraph and a full-width button that passes clicks to
 * onClick. Spacers of 12, 16 and 24 dp separate these parts, and a final 16 dp gap sits below the
 * button. The function takes a ColumnScope receiver, so it can only be called from column-scoped
 * content such as a bottom sheet's.
 */
package app.quickplay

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Content of the Quick Play education bottom sheet: explains that "Jump Back In" plays a
 * pre-encoded file, with a "Got it" button that calls [onClick].
 */
@Composable
internal fun ColumnScope.QuickPlayEducationSheet(onClick: () -> Unit) {
    // fillMaxWidth with CenterHorizontally centers each child across the sheet, and the 24dp
    // horizontal padding keeps the text away from the edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This 48sp glyph serves as the sheet's icon above the headline.
        Text(
            text = "\u26A1",
            fontSize = 48.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(12.dp))
        Text(
            CatalogLoader.translate("Your instant journey is ready"),
            style = MaterialTheme.typography.headlineSmall,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // The line height is fixed at 22sp for the wrapped body paragraph.
        Text(
            "\"Jump Back In\" plays your saved journey using 90% less battery than a normal Lumora session. Instead of rendering audio in real-time, it plays a pre-encoded file \u2014 pure playback, no engine overhead.",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        Spacer(Modifier.height(24.dp))
        // The button fills the width and uses AppColors.buttonContainer, and it hands clicks
        // straight to onClick without holding any local state.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonContainer)
        ) {
            // This is the same translated white label that GotItButtonLabel renders, written
            // inline here.
            Text(CatalogLoader.translate("Got it"), color = Color.White)
        }
        // Fixed 16dp gap below the button, separate from the spacers above.
        Spacer(Modifier.height(16.dp))
    }
}
