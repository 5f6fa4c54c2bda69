/*
 * Supplies a fixed, accent-coloured, semibold button label; callers bring its RowScope invoke into
 * scope with with(DeleteDataButtonLabel) inside the button's content.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

internal object DeleteDataButtonLabel {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Delete my data from this phone",
            color = AppColors.accent,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
