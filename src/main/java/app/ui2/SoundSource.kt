package app.ui2

/**
 * Origin of a [NotificationSound]. Missing from the first commit; written from its callers
 * (SoundRepository builds the bundled raw-resource sounds with BUNDLED; device sounds are off).
 */
enum class SoundSource {
    BUNDLED
}
