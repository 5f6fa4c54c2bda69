package app.privacy

/** The erase ran. [deviceErrors] lists what the local wipe reported as failed. */
data class Finished(
    val serverMessage: String?,
    val deviceWiped: Boolean,
    val deviceErrors: List<String>,
) : EraseResult
