/*
 * Renders a message string as centered text in the theme's title style, medium weight and primary
 * text color, as a composable that can only be called inside animated content.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors

@Composable
fun AnimatedContentScope.DynamicPlayerMessageContent(msg: String) {
    Text(
        text = msg,
        style = MaterialTheme.typography.titleMedium,
        color = AppColors.TextPrimary,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
