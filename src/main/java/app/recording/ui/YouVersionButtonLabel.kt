/*
 * White button label whose English text is hard-coded rather than read from a string resource.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable private fun RowScope.YouVersionButtonLabel() {
    Text("Record \"You\" version", color = Color.White)
}
