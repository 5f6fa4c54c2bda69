/*
 * Shows one section's title as a semi-bold label in the accent colour, inside a lazy list item.
 */
package app.journey.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.model.CustomConfigSection

internal class CustomConfigItemLabel(
    val item: CustomConfigSection,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // The padding is uneven, 12 dp above and 4 dp below, so the label sits closer to what
        // follows it than to what comes before it.
        Text(
        text = item.title,
        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
        color = AppColors.accent,
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.SemiBold,
    )
    }
}
