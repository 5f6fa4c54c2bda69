/*
 * Fills all available space and centers a small no-entry emoji at 12 sp.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

@Composable
internal fun NoEntryEmojiBox() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Sized in sp, so it follows the system font scale, not the box size.
        Text("🚫", fontSize = 12.sp)
    }
}
