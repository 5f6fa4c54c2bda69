package app.backgroundmusic

/**
 * Licence category of a background music track. Only LICENSED tracks are DRM-protected and go
 * through [MwDrmResolver]'s licence request; AMBIENT (the app's own recordings) and ROYALTY_FREE
 * tracks are plain files.
 */
enum class BonusSubject {
    AMBIENT,
    ROYALTY_FREE,
    LICENSED,
}
