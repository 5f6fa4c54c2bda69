/*
 * Declares one bundle archive: its kind, file, SHA-256 digest and byte size.
 */
package bundle

data class ArchiveDecl(
    val kind: String,
    val file: String,
    val sha256: String,
    val sizeBytes: Long,
) {
    companion object {
        val KNOWN_KINDS = setOf("audio", "artwork", "ce_delta")
    }
}
