/*
 * Semibold "Record one line" label drawn with BrandedText, callable only inside a Row scope.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.branding.BrandedText

@Composable
fun RowScope.RecordOneLineLabel() {
    BrandedText(
            text = "Record one line",
            fontWeight = FontWeight.SemiBold
        )
}
