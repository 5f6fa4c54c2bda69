/*
 * Draws the given string as bold Material 3 text inside a row; the row scope it receives is not
 * read.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object SessionSummaryTextLabel {

    @Composable
    operator fun invoke(scope: RowScope, overlayMessage: String) {
        Text(
            overlayMessage,
            fontWeight = FontWeight.Bold,
        )
    }
}
