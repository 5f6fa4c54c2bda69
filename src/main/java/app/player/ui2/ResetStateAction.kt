package app.player.ui2

import androidx.compose.runtime.MutableState

// The click of one speed menu item: hands its speed to the callback, then closes the menu.
internal class ResetStateAction(
    private val onSpeedSelected: (Float) -> Unit,
    private val speed: Float,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSpeedSelected(speed)
        menuExpanded.value = false
    }
}
