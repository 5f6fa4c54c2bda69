/*
 * Fills the speed dropdown with one item per preset speed, in list order. Each item gets its own
 * click handler and a label that marks the current speed.
 */
package app.player.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class SpeedMenuContent(
    private val speeds: List<Float>,
    private val onSpeedSelected: (Float) -> Unit,
    private val currentSpeed: Float,
    private val menuExpanded: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        ColumnScope: ColumnScope,
    ): Unit {
        for (speed in speeds) {
            // Remembered per callback and speed, so the handler is rebuilt only when one of those
            // changes; menuExpanded is passed in but is not a key.
            val onClick = run{val ms=onSpeedSelected;val s=speed;val et=menuExpanded;remember(ms,s) { ResetStateAction(ms, s, et) }}
            DropdownMenuItem(
                text = SpeedMenuItemContent(speed, currentSpeed),
                onClick = onClick,
            )
        }
    }
}
