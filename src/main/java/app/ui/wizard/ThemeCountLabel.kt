/*
 * Shows a centred, muted line that pairs a theme count with a theme name. It is an extension on
 * AnimatedVisibilityScope, so it can only be called inside AnimatedVisibility content.
 */
package app.ui.wizard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun AnimatedVisibilityScope.ThemeCountLabel(count: Int, themeName: String) {
    // A count of 0 reads "All themes" rather than a number. For example, 3 with "Calm" gives "3
    // themes · Calm", and negative counts also fall to the plural branch.
    val label = when {
        count == 0 -> "All themes · $themeName"
        count == 1 -> "1 theme · $themeName"
        else -> "$count themes · $themeName"
    }
    Text(
        label,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppDimens.spacingS),
        color = AppColors.muted,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
}
