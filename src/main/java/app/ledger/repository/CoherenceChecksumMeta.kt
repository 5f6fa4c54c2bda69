package app.ledger.repository

/**
 * Checksum metadata loaded from content_coherence.json.
 * selfChecksum: null when absent, "null" or blank.
 * compatibleChecksums: set of compatible checksums.
 * deltaVersion: 0 when absent.
 */
data class CoherenceChecksumMeta(
    val selfChecksum: String?,
    val compatibleChecksums: Set<String>,
    val deltaVersion: Int,
)
