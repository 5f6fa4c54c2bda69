package app.coherence

/**
 * SourceChecksums — checksums of the coherence sources that fed compilation.
 */
data class SourceChecksums(
    val contentCoherence: String,
    val pfFragmentCoherence: String
)
