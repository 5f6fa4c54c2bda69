/*
 * Shows two mode toggles, each followed by a dimmed note that appears only while that mode is
 * enabled in the state. Each click passes a fixed integer code to onToggle, and the caller decides
 * what the code changes.
 */
package app.tester.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.model.TesterUiState

@Composable
fun ModeToggleSection(state: TesterUiState, onToggle: (Int) -> Unit) {
    // This toggle sends code 29 and the one below sends 0. Swapping the codes would swap which
    // mode the caller changes.
    EngineToggle("Dancing Nine", state.dancingNineEnabled, { onToggle(29) })
    if (state.dancingNineEnabled) { Text("D9/D9_9 mode active. Layers 4-8 use measured HRTF at elevation >10°", Modifier.padding(start = 16.dp), Color.White.copy(alpha = 0.5f), 11.sp) }
    Spacer(Modifier.height(8.dp))
    EngineToggle("Carrying Wave", state.carryingWaveEnabled, { onToggle(0) })
    if (state.carryingWaveEnabled) { Text("Echo chain: 2 echoes, +5° / +10° elevation shift", Modifier.padding(start = 16.dp), Color.White.copy(alpha = 0.5f), 11.sp) }
}
