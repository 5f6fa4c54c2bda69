/*
 * A coach notice that carries nothing but a single message string.
 */
package app.ui.model

data class GracefulAbortHint(val message: String) : CoachNotice
