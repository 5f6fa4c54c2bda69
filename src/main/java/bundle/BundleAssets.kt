/*
 * Carries a bundle's asset declarations: music files, archives, and an optional segments archive
 * whose nullable fields cover both plaintext and encrypted forms.
 */
package bundle

data class BundleAssets(
    val segmentsArchive: String?,
    val segmentsArchiveSha256: String?,
    val segmentsArchiveSizeBytes: Long?,
    val musicFiles: List<MusicFileAsset>,
    val archives: List<ArchiveDecl>,
    val segmentsArchiveEncryption: String?,
    val segmentsArchiveEncrypted: String?,
    val segmentsArchivePlaintextSha256: String?,
    val segmentsArchiveEncryptedSizeBytes: Long?,
)
