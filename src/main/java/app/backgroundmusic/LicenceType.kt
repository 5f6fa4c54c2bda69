package app.backgroundmusic

/** Under which licence the app may play a background music track. */
enum class LicenceType {
    OWNED_ORIGINAL,
    PIXABAY_CONTENT_LICENSE
}
