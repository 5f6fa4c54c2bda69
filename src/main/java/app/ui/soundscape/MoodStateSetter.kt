package app.ui.soundscape

import androidx.compose.runtime.MutableState

/**
 * Usable directly as a (T) -> Unit callback that writes the picked value into state.
 */
class MoodStateSetter<T>(
    private val state: MutableState<T?>,
    private val clearOnRepeat: Boolean = false,
) : (T) -> Unit {
    override fun invoke(value: T) {
        // Picking the current value again clears the selection
        state.value = if (clearOnRepeat && state.value == value) null else value
    }
}
