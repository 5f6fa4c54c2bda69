/*
 * Draws a bold text label, declared on RowScope so it can only be called inside a Row.
 */
package app.education.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable internal fun RowScope.TipCardLabel(label: String) {
    Text(
        text = label,
        fontWeight = FontWeight.Bold,
    )
}
