/*
 * A FeedbackState variant, Honoured, that carries a single message string.
 */
package app.privacy

data class Honoured(val message: String) : FeedbackState
