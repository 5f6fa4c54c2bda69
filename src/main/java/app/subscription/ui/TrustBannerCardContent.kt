/*
 * Lays out a card's inner content: a bold title, a small body text and a full-width outlined
 * button, all in the caller's text color. The surrounding card and its background are left to the
 * caller.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun TrustBannerCardContent(
    body: String,
    title: String,
    textColor: Color,
    buttonLabel: String,
    onButtonClick: () -> Unit,
) {
    // The 12dp padding insets all three children, and there is an 8dp gap between each of them.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleSmall,
            color = textColor,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = body,
            style = MaterialTheme.typography.bodySmall,
            color = textColor
        )
        // The button fills the column width, and the click is forwarded to the caller unchanged.
        OutlinedButton(
            onClick = onButtonClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(buttonLabel)
        }
    }
}
