/*
 * Draws one small rounded bar centred across the full width of the sheet, as the grab cue at its
 * top.
 */
package app.journey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppShapes

/**
 * Bottom sheet drag handle for custom configurations.
 */
@Composable
internal fun CustomConfigSheetHandle() {
    // Full width with CenterHorizontally keeps the bar centred at any sheet width, and the 12 dp
    // top padding holds it off the sheet's edge.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box has no content, so its 40 by 4 dp size and the muted fill in the extraSmall
        // shape are all that is drawn.
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .background(AppColors.mutedText, AppShapes.extraSmall)
        )
    }
}
