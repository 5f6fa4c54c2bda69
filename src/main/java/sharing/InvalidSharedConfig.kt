package sharing

/** A shared journey link that was rejected, with the reason shown to the user. */
data class InvalidSharedConfig(val reason: String)
