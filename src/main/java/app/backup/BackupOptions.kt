package app.backup

/**
 * What the user chose on the backup screen.
 */
data class BackupOptions(
    val includeProgress: Boolean,
    val includeJourneyHistory: Boolean,
    val includeRecordings: Boolean,
    val includePreferences: Boolean,
    val includeSubscriptionStatus: Boolean,
    /** Null ⇒ an unencrypted save. */
    val password: String?,
    val stripeCustomerId: String?,
    val recoveryCredential: String?,
)
