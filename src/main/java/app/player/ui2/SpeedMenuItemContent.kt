/*
 * Lays out one dropdown row. The speed label sits at the start, and only the selected speed gets a
 * check mark, in the theme's primary colour, at the far end.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SpeedMenuItemContent(
    private val speed: Float,
    private val selectedSpeed: Float,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(
    ): Unit {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = buildString { append(speed); append("x") },
            )
            // Uses exact Float equality: a selected 1.5f marks the 1.5f row, but a selected 1.6f
            // marks no row.
            if ((speed == selectedSpeed)) Text(
                text = "✓",
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
