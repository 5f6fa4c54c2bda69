/*
 * Shows the refresh icon string from resources as a button label, drawn in the app's label colour.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.ui.icon.StringIconText
import com.dalsatro.app.R

@Composable private fun RowScope.RefreshOutlinedButtonLabel() {
    StringIconText(
        textRes = R.string.material_icons_02669_refresh,
        textColor = AppColors.labelColor
    )
}
