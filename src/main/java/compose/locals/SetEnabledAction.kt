package compose.locals

import androidx.activity.OnBackPressedCallback

/** Action that sets the enabled state of [callback] to [enabled]. */
fun setEnabledAction(callback: OnBackPressedCallback, enabled: Boolean): () -> Unit = {
    callback.isEnabled = enabled
}
