package app.ui.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A single shared instance, so every reader and writer sees the same value.
 */
object DpStateHolder {
    /** State typed as [MutableState]<Dp> with an initial value of 0.dp. */
    val zeroDpState: MutableState<Dp> = mutableStateOf(0.dp)
}
