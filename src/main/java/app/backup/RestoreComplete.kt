package app.backup

/**
 * Restore completed successfully.
 */
data class RestoreComplete(
    val recordingsRestored: Int,
    val recordingsSkipped: Int,
    val recordingsExpected: Int?,
    val stripeCustomerId: String?,
    val recoveryCredential: String?,
    val stableInstallId: String?
) : RestoreProgress() {
    /** Recordings still missing after restore: expected minus restored, or the skipped count if nothing was expected. */
    val recordingsRemaining: Int
        get() = recordingsExpected?.minus(recordingsRestored)?.coerceAtLeast(0)
            ?: recordingsSkipped

    /**
     * Prints as Complete(...) rather than the default RestoreComplete(...) form, listing every
     * property.
     */
    override fun toString(): String =
        "Complete(recordingsRestored=$recordingsRestored, recordingsSkipped=$recordingsSkipped, " +
            "recordingsExpected=$recordingsExpected, stripeCustomerId=$stripeCustomerId, " +
            "recoveryCredential=$recoveryCredential, stableInstallId=$stableInstallId)"
}
