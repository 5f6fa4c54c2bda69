/*
 * A coach notice giving the remaining time in milliseconds and as display text, with an optional
 * message.
 */
package app.ui.model

data class CooldownBlocked(
    val remainingMs: Long,
    val remainingFormatted: String,
    val message: String?
) : CoachNotice
