package app.retention

/**
 * ListeningAllowanceUiModel — a derived model with display-friendly strings already
 * formatted.
 */
data class ListeningAllowanceUiModel(
    val phase: CooldownStatus,
    val allowanceHeadline: String,
    val renewalLine: String?,
    val retryLine: String?,
    val personaChip: BonusType,
    val remainingFormatted: String? = null,   // e.g. "3h 42m"
    val remainingMs: Long = 0,
    val totalMs: Long = 0,
    val showRecordCta: Boolean,
)
