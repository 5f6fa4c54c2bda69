/*
 * Lays out theme chips as a wrapping grid of filter chips, and each chip passes its tap to the
 * callback given at construction. Selection is not tracked here, since every chip is drawn
 * unselected, so the owner of the callback decides what a tap means.
 */
package app.ui.wizard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

class ThemeChipGrid(private val chips: List<ThemeChipData>, private val onChipSelected: (ThemeChipData) -> Unit) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
	FlowRow(
		modifier = Modifier.padding(top = AppDimens.spacingS),
		horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
		verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
	) {
	    // Chips appear in list order and wrap onto new rows, spaced by spacingS both ways, and an
	    // empty list yields a row with only its top padding.
	    for (chip in chips) {
				FilterChip(
					selected = false,
					onClick = { onChipSelected(chip) },
					label = { ThemeChipContent(chip)() },
					shape  = AppShapes.small,
					colors = FilterChipDefaults.filterChipColors(
							containerColor = AppColors.chipContainer,
							labelColor     = AppColors.chipContent,
					),
					border = FilterChipDefaults.filterChipBorder(
							enabled       = true,
							selected      = false,
							borderColor         = AppColors.chipBorder,
							selectedBorderColor = AppColors.chipBorder,
					),
				)
			}
		}
	}
}
