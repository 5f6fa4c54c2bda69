/*
 * PlaybackStatus holding a message; its toString prints Error(message=...) instead of the class
 * name.
 */
package app.state

data class ErrorState(
    val message: String,
) : PlaybackStatus {
    override fun toString(): String = "Error(message=$message)"
}
