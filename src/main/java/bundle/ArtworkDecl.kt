/*
 * Declares a bundle artwork file by path, SHA-256 digest and byte size.
 */
package bundle

data class ArtworkDecl(
    val file: String,
    val sha256: String,
    val sizeBytes: Long,
)
