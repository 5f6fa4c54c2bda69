/*
 * Draws the label of a single theme chip: a row holding the chip's category icon and its display
 * name, both vertically centred, with a small fixed gap between them. ThemeChipGrid builds one of
 * these for each chip and calls it inside the chip's FilterChip label.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.icon.CategoryIcon

class ThemeChipContent(private val chip: ThemeChipData) {
    @Composable
    operator fun invoke() {
	Row(verticalAlignment = Alignment.CenterVertically) {
	    CategoryIcon(
		    chip.slug, chip.emoji, size = 16.dp,
		    tint = AppColors.chipContent)
	    Spacer(Modifier.width(4.dp))
	    Text(chip.displayName, style = MaterialTheme.typography.labelMedium)
	}
    }
}
