/*
 * Small button label: a string resource drawn through StringIconText at a 12dp icon size, in the
 * theme label colour with the labelSmall typography style.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.icon.StringIconText
import com.dalsatro.app.R

@Composable private fun RowScope.TextButtonLabel() {
    StringIconText(
        textRes = R.string.material_icons_0F4B9_delete,
        iconSize = 12.dp,
        textColor = AppColors.labelColor,
        textStyle = MaterialTheme.typography.labelSmall
    )
}
