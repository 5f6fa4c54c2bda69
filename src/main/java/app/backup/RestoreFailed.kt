/*
 * Restore failure state that holds a message, an optional cause and a nullable rolled-back flag.
 */
package app.backup

/**
 * Restore failed with error.
 */
data class RestoreFailed(
    val error: String,
    val cause: Throwable? = null,
    val rolledBack: Boolean? = null
) : RestoreProgress() {
    override fun toString(): String = "Failed(error=$error, cause=$cause, rolledBack=$rolledBack)"
}
