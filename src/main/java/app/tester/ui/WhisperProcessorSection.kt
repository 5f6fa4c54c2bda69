/*
 * Renders the Murmuration toggle, which sends code 28 to onToggle, and then a status block for the
 * whisper processor. Only murmurationEnabled and measuredHrtfActive in the state change what is
 * shown. Every DSP figure is text written into this code, not a value read from any processor.
 */
package app.tester.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.model.TesterUiState

/**
 * Whisper & Processor — Murmuration toggle + DSP chain status.
 */
@Composable
fun WhisperProcessorSection(state: TesterUiState, onToggle: (Int) -> Unit) {
    // Murmuration — wave-on modulation
    EngineToggle("Murmuration", state.murmurationEnabled, { onToggle(28) })
    // The note is added only while the toggle is on, so the layout below it moves up when the
    // toggle is off.
    if (state.murmurationEnabled) {
        Text("Wave-on / amplitude / spatial modulation active", Modifier.padding(start = 16.dp), Color.White.copy(alpha = 0.5f), 11.sp)
    }

    Spacer(Modifier.height(8.dp))

    // Whisper processor — shows DSP chain status
    Text("Whisper Processor", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    // This line reads nothing from the state, so it shows the same figures whatever the HRTF mode
    // is.
    Text(
        "Circuit EQ: active | Sibilance: +2dB | Compression: -12dB",
        color = Color.White.copy(alpha = 0.5f),
        fontSize = 11.sp,
        fontFamily = FontFamily.Monospace
    )
    // One flag picks both the wording and the color: green for measured HRTF, dimmed white for
    // formula HRTF.
    Text(
        if (state.measuredHrtfActive) "Measured HRTF active → EQ ×0.5, Sibilance +1dB, Comp -15dB"
        else "Formula HRTF → standard whisper parameters",
        color = if (state.measuredHrtfActive) Color(0xFF4CAF50) else Color.White.copy(alpha = 0.5f),
        fontSize = 11.sp,
        fontFamily = FontFamily.Monospace
    )
}
