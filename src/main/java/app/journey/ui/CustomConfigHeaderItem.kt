/*
 * Draws the header of the custom configuration list: a bold translated title on the left and a
 * Reset button on the right, then an 8 dp gap below.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.model.CustomConfigEvent

/**
 * Holds no state of its own; the only value it ever passes to onClick is CustomConfigEvent.Reset.
 */
internal class CustomConfigHeaderItem(
    val onClick: (Any) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // SpaceBetween puts the title at the start and the button at the far end of the full-width
        // row, and CenterVertically lines up their centres on one line.
        Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            CatalogLoader.translate("Custom Configuration"),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        Button(
            onClick = { onClick(CustomConfigEvent.Reset) },
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.accent,
                contentColor = AppColors.onAccent,
            ),
        ) { Text(CatalogLoader.translate("Reset"), style = MaterialTheme.typography.labelMedium) }
    }
    // This Spacer sits after the Row, not inside it, so the 8 dp gap goes below the whole header
    // and not between the title and the button.
    Spacer(Modifier.height(8.dp))
    }
}
