package app.ui.model

/** Derived UI model for cooldown countdown display. */
data class CooldownCountdownUiModel(
    val remainingFormatted: String,
    val remainingMs: Long,
    val totalMs: Long,
)
