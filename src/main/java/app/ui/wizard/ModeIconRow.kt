/*
 * Shows a preset's icon, chosen by iconResFor, beside its name in one vertically centred row, and
 * tints both with the caller's colour.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.pipeline.ArchetypePreset
import app.theme.AppDimens
import app.ui.icon.ProductIcon

/**
 * Row displaying the preset's icon and its name, both in the given tint.
 */
@Composable
private fun ModeIconRow(
    item: ArchetypePreset,
    tint: Color,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ProductIcon(
            assetName = iconResFor(item),
            contentDescription = null,
            size = 20.dp,
            tint = tint
        )
        Spacer(Modifier.width(AppDimens.spacingS))
        // Uses item.name, not the displayName shown by the details column, so the two views can
        // label a preset differently.
        Text(item.name, color = tint)
    }
}
