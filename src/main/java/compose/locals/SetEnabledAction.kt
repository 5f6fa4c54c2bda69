package compose.locals

import androidx.activity.OnBackPressedCallback as ToggleCallback

/** Action that sets the enabled state of [callback] to [enabled]. */
fun setEnabledAction(callback: ToggleCallback, enabled: Boolean): () -> Unit = {
    callback.isEnabled = enabled
}
