/*
 * Holds the Compose-observable flags that drive the mode picker.
 */
package ui.particles

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State for [ModePickerOverlay].
 */
class ModePickerState {
    /**
     * Writes trigger recomposition of any composable reading this flag.
     */
    var isVisible:   Boolean by mutableStateOf(false)
    var currentMode: String? by mutableStateOf<String?>(null)
}
