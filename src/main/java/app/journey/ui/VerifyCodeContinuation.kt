/*
 * Renders the label given at construction as bold text, for use as content within a row.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class VerifyCodeContinuation(private val label: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = label,
            fontWeight = FontWeight.Bold,
        )
    }
}
