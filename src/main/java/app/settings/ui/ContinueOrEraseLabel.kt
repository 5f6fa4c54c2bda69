/*
 * Renders an accent, semibold label inside a button's RowScope, reading isConfirming on each
 * composition so the text switches from "Erase my details" to "Continue" once that state turns
 * true.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

internal class ContinueOrEraseLabel(private val isConfirming: MutableState<Boolean>) {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = if (isConfirming.value) "Continue" else "Erase my details",
            color = AppColors.accent,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
