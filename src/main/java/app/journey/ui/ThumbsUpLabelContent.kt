/*
 * Centers a small thumbs-up emoji in whatever space the parent provides.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/** Thumbs-up label centered in the available space. */
internal object ThumbsUpLabelContent {
    @Composable
    fun Content() {
        // fillMaxSize makes the Box take all available space, so Alignment.Center puts the 14sp
        // emoji in the middle of that area.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text("👍", fontSize = 14.sp)
        }
    }
}
