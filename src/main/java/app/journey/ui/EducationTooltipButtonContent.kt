/*
 * Renders a tooltip's call-to-action label as bold text inside a row.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.model.EducationTooltipUiModel

@Composable
internal fun RowScope.EducationTooltipButtonContent(tooltip: EducationTooltipUiModel) {
    // A null ctaLabel becomes empty text.
    Text(text = tooltip.ctaLabel.orEmpty(), fontWeight = FontWeight.SemiBold)
}
