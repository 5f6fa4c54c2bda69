/*
 * Shows the VBM position with its visualization, the current cycle index, and a one-line PM/PF/SF
 * prominence readout. The prominence values come from a hard-coded table indexed by the position.
 */
package app.tester.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.model.TesterUiState

@Composable
fun ProminenceInfo(state: TesterUiState) {
    val pos = state.vbmPosition

    VbmVisualization(Modifier.fillMaxWidth().padding(8.dp), pos)
    // The "/ 9" label assumes a 1–9 scale, and the position is shown as is, without clamping.
    EngineMetricRow("VBM Position", "$pos / 9")
    EngineMetricRow("Cycle", state.crrfCycleIndex.toString())

    // Per-position prominence
    val prom = when (pos) {
        1 -> Triple(-3, 0, -6)
        2 -> Triple(-6, 0, -3)
        3 -> Triple(-9, -3, 0)
        4 -> Triple(-6, -3, 0)
        5 -> Triple(-3, 0, -6)
        6 -> Triple(0, -6, -3)
        7 -> Triple(0, -3, -6)
        8 -> Triple(-3, 0, -6)
        // Position 9 and any value outside 1–9 both show 0 dB for all three. Positions 1, 5 and 8
        // share the same triple.
        9 -> Triple(0, 0, 0)
        else -> Triple(0, 0, 0)
    }
    // The triple maps first to PM, second to PF and third to SF. For example, position 3 shows "PM
    // -9dB | PF -3dB | SF 0dB".
    Text(
        "Prominence: PM ${prom.first}dB | PF ${prom.second}dB | SF ${prom.third}dB",
        color = Color.White.copy(alpha = 0.6f),
        fontSize = 11.sp,
        fontFamily = FontFamily.Monospace
    )
}
