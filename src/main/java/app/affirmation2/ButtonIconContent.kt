/*
 * Shows one 32 sp glyph for a button: save, stop or microphone, chosen from two flags.
 */
package app.affirmation2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Suppress("FunctionName")
class ButtonIconContent(private val showSaveIcon: Boolean, private val showStopIcon: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        val iconFontSize = 32.sp

        run {
            Text(
                when {
                    showSaveIcon -> "💾"
                    showStopIcon -> "⏹"
                    else -> "🎤"
                },
                fontSize = iconFontSize
            )
        }
    }
}
