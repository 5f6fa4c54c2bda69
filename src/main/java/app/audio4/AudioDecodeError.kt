package app.audio4

/** Why a decode path was not published; PARTIAL means the decoder stopped before the end. */
enum class AudioDecodeError {
    PARTIAL
}
