package insets

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp

/** The bottom navigation's current height (0 when hidden), published for Compose content to inset against. */
object BottomNavInset {
    val height = mutableStateOf(0.dp)
}
