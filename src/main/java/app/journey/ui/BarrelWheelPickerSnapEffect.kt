/*
 * Renders the app name from ResourceUtils in bold through BrandedText, as content placed inside a
 * row.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.branding.BrandedText
import app.util.ResourceUtils

internal object BarrelWheelPickerSnapEffect {
    @Composable
    operator fun invoke(scope: RowScope) {
        BrandedText(
            text = ResourceUtils.appName,
            fontWeight = FontWeight.Bold,
        )
    }
}
