/*
 * Draws content that fills the space its parent gives it and centers either a 24 dp icon or a text
 * fallback; which one appears is fixed by the constructor values, since both are read-only.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Centered content of a platform button: the given icon, or three dots when
 * no icon resource is set.
 */
internal class PlatformButtonIcon(
    private val iconRes: Int?,
    private val contentDescription: String?,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // A null iconRes selects the text fallback, and contentDescription is only passed on
            // when an icon is drawn.
            if (iconRes != null) {
                // Tint is Color.Unspecified, so the painter keeps its own colors instead of being
                // recolored with the content color.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified,
                )
            } else {
                Text(text = "•••", fontSize = 22.sp)
            }
        }
    }
}
