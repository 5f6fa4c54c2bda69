package app.recording2

/**
 * isExpired reads the clock on every access; one week is 604,800,000 ms.
 */
data class ProfileMeta(
    val name: String,
    val timestampMs: Long,
    val ambientDb: Float,
    val deviceModel: String,
    val magnitudeCount: Int,
) {
    // A profile older than one week counts as expired
    val isExpired: Boolean
        get() = System.currentTimeMillis() - timestampMs > 7L * 24 * 60 * 60 * 1000
}
