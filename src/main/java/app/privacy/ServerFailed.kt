package app.privacy

/**
 * The server request failed, so nothing on the device was removed. [deviceWipePending] tells
 * whether a local wipe was asked for.
 */
data class ServerFailed(
    val message: String,
    val deviceWipePending: Boolean,
) : EraseResult
