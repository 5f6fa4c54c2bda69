/*
 * Carries an erasure status and a message, both as plain strings.
 */
package app.billing2

data class ErasureResult(
    val status: String,
    val message: String,
)
