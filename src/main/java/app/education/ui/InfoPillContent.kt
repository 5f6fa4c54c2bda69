/*
 * Returns an AnimatedVisibility content lambda that shows the given text in small secondary style
 * with top spacing, so callers can pass it straight in as the animated body.
 */
package app.education.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens

internal fun infoPillContent(text: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = AppColors.onSurfaceVariant,
        modifier = Modifier.padding(top = AppDimens.spacingM),
    )
}
