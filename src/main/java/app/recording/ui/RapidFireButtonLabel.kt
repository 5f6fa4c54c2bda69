/*
 * Returns a button-row label that reads "Record N more (rapid-fire)" in bold white 15 sp text.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * For example, a remaining of 7 shows 4, while 2, zero or a negative value is shown unchanged.
 */
fun RapidFireButtonLabel(
    remaining: Int
): @Composable RowScope.() -> Unit = {
    // The shown count is capped at 4
    Text(
        text = String.format("\u26a1  Record %d more (rapid-fire)", if (remaining > 4) 4 else remaining),
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}
