package compose.locals

/** Action that sets the enabled state of [callback] to [enabled]. */
fun setEnabledAction(callback: ToggleCallback, enabled: Boolean): () -> Unit = {
    callback.setEnabled(enabled)
}
