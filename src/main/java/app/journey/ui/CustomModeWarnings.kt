/*
 * Renders each warning string as a small warning-coloured label, stacked top-down under an 8dp top
 * gap, with 2dp vertical padding per line.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
internal fun AnimatedVisibilityScope.CustomModeWarnings(warnings: List<String>) {
    Column(modifier = Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.Top) {
        warnings.forEach { warning ->
            Text(
                text = "⚠️ $warning",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.Warning,
                modifier = Modifier.padding(vertical = 2.dp),
            )
        }
    }
}
