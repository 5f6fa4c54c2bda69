/*
 * Provides one shared style for strings shown inside animated content transitions.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors

/**
 * Typed with an AnimatedContentScope receiver so it fits AnimatedContent's content slot; the body
 * ignores the scope and only draws the string.
 */
val AnimatedTextLambda: @Composable AnimatedContentScope.(String) -> Unit = { text ->
    Text(
        text = text,
        color = AppColors.foreground.copy(alpha = 0.88f),
        style = MaterialTheme.typography.bodyLarge,
        fontStyle = FontStyle.Italic,
        textAlign = TextAlign.Center,
    )
}
