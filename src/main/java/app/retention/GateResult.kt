/*
 * Holds whether a session start is blocked, the reason mode, the snapshot behind it, and a preview
 * exemption.
 */
package app.retention

/** Outcome of the free-tier allowance gate. */
data class GateResult(
    val blocked: Boolean,
    val reason: PlaybackMode = PlaybackMode.NONE,
    val snapshot: ListeningAllowanceSnapshot? = null,
    val exemptOwnVoicePreview: Boolean = false,
) {
    override fun toString(): String =
        "Result(blocked=$blocked, reason=$reason, snapshot=$snapshot, exemptOwnVoicePreview=$exemptOwnVoicePreview)"

    companion object {
        /**
         * Unblocked result with every other field left at its default.
         */
        val DEFAULT = GateResult(blocked = false)
    }
}
