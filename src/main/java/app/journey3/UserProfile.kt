package app.journey3

/**
 * A user's profile settings.
 */
data class UserProfile(
    val userId: String,
    val displayName: String? = null,
    val gender: String? = null,
    val worldview: Worldview = Worldview.SECULAR,
    val iVoicePreference: String = "auto",
    val encryptRecordings: Boolean = true,
    val createdAt: Long?,
    val updatedAt: Long?,
)
