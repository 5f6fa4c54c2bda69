/*
 * Draws a 14 sp thumbs-down emoji centered in a box that fills all the space its parent allows, so
 * the slot's size decides where it lands.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/** Centered thumbs-down emoji. */
@Composable
fun ThumbsDownEmojiContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text("👎", fontSize = 14.sp)
    }
}
