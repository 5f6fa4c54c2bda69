/*
 * Shows the current playback speed on a button that opens a dropdown of preset speeds. The
 * remembered menuExpanded flag is the state shared by the button's handler, the dropdown's dismiss
 * handler and the menu content, which also receives onSpeedChange.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.soundscape.MutableStateSetter

@Composable
fun SpeedControlButton(
    speed: Float,
    onSpeedChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val menuExpanded = remember { mutableStateOf(false) }
    // Seven presets, from 0.5 to 2.0 in steps of 0.25; this list sets the menu order, top to
    // bottom.
    val speeds = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)

    Box(modifier = modifier) {
        FilledTonalButton(
            onClick = run{val ms=menuExpanded;remember { MutableStateSetter(ms, 22) }},
            modifier = Modifier.size(width = 80.dp, height = 56.dp),
            content = SpeedButtonContent(speed),
        )

        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = run{val s=menuExpanded;remember { MutableStateSetter(s, 23) }},
            content = SpeedMenuContent(speeds, onSpeedChange, speed, menuExpanded),
        )
    }
}
