/*
 * Shows three fixed cycle lengths (21, 27 and 36 seconds) as radio buttons and previews role
 * percentages worked out from the selected duration. The composable holds no state of its own. A
 * click only calls onCycleSelected, so the marked radio changes only after the caller updates
 * crrfCycleDurationS in the state.
 */
package app.tester.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.model.TesterUiState

@Composable
fun CycleDurationOptions(
    state: TesterUiState,
    onCycleSelected: (Int) -> Unit
) {
    val selected = state.crrfCycleDurationS
    Text("Cycle Duration", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    // If the state holds a duration not in this list, no radio is marked, but the metric rows and
    // the role preview still use that value.
    val options = listOf(21, 27, 36)
    options.forEach { dur ->
        Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(
                selected = selected == dur,
                onClick = { onCycleSelected(dur) },
                colors = RadioButtonDefaults.colors(selectedColor = Color(0xFFCC4400))
            )
            Text("${dur}s", color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(start = 4.dp))
        }
    }
    Spacer(Modifier.height(8.dp))
    EngineMetricRow("Current Cycle", "${state.crrfCycleIndex}")
    EngineMetricRow("Duration", "${selected}s")
    // Role allocation preview
    val callPct = (9f / selected * 100).toInt()
    // Response always gets the same share as Call, so Call is subtracted twice in the Flow
    // remainder.
    val responsePct = callPct
    val reflectionPct = (4.5f / selected * 100).toInt()
    // toInt truncates each share, and Flow takes whatever is left. For example, at 36s Call is
    // 9/36 = 25, Response is 25, Reflection is 4.5/36 = 12.5, truncated to 12, and Flow is 100 -
    // 25 - 25 - 12 = 38.
    val homePct = 100 - callPct - responsePct - reflectionPct
    Text(
        "Roles: Call ${callPct}% | Response ${responsePct}% | Reflection ${reflectionPct}% | Flow ${homePct}%",
        color = Color.White.copy(alpha = 0.6f),
        fontSize = 11.sp,
        fontFamily = FontFamily.Monospace
    )
}
