/*
 * Wraps the noise-gate controls in a rounded, slightly raised card that spans the available width,
 * and passes every value and callback through unchanged.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
internal fun NoiseGatePanel(
    checked: Boolean,
    threshold: Float,
    noiseFloor: Float?,
    onToggle: () -> Unit,
    onThresholdChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so full width and 4 dp side padding are added after
    // anything the caller sets.
    Surface(modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 0.dp), shape = RoundedCornerShape(12.dp), color = AppColors.surface, tonalElevation = 2.dp) {
        NoiseGateContent(checked = checked, threshold = threshold, noiseFloor = noiseFloor, onToggle = onToggle, onThresholdChange = onThresholdChange)
    }
}
