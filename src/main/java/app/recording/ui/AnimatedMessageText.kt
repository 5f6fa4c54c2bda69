/*
 * Shows a message as full-width, centered body text in the primary text color, with 16 dp padding
 * on each side. It extends AnimatedContentScope, so it can only be called inside an
 * AnimatedContent block, though it never uses the scope.
 */
package app.recording.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun AnimatedContentScope.AnimatedMessageText(
    msg: String
) {
    Text(
        text = msg,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        color = AppColors.TextPrimary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}
