/*
 * Draws a small labelled test-mode switch inside a row, reading its position from caller-supplied
 * state and sending each change to the view model.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import com.dalsatro.app.myprogram.MyProgramViewModel

class TestModeBarContent(private val viewModel: MyProgramViewModel, private val checkedState: State<Boolean>) {
    @Composable
    operator fun RowScope.invoke() {
        Row(
            modifier = Modifier.padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Test Mode",
                modifier = Modifier.padding(end = 4.dp),
                style = MaterialTheme.typography.labelSmall
            )
            // The switch never writes checkedState itself. It moves only when the view model's
            // toggle leads the caller to supply an updated state. It is scaled to 70 percent so it
            // fits a compact bar.
            Switch(
                checked = checkedState.value,
                onCheckedChange = { viewModel.toggleTestMode(it) },
                modifier = Modifier.scale(0.7f)
            )
        }
    }
}
