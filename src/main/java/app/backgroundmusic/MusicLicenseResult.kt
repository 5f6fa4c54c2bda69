package app.backgroundmusic

/**
 * Result from acquiring a DRM license.
 */
sealed class MusicLicenseResult {
    /** Valid license acquired. */
    data class Success(val token: MusicLicenseToken) : MusicLicenseResult()
    /** Not entitled to this track. */
    data class Unsubscribed(val trackId: String) : MusicLicenseResult()
    /** License acquisition failed with an error message. */
    data class Error(val message: String) : MusicLicenseResult()
}
