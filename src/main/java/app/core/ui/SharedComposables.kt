package app.core.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Small composables shared by several screens. */
object SharedComposables {
    /** A short label in the small label style; an unspecified colour follows the content colour. */
    @Composable
    fun SmallText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
        Text(text = text, modifier = modifier, color = color, style = MaterialTheme.typography.labelSmall)
    }
}
