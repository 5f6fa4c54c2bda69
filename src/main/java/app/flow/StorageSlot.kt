/*
 * One favorite journey's row in the storage list, with its size in bytes.
 */
package app.flow

data class StorageSlot(
    val favoriteId: Long,
    val title: String?,
    val metadataLine: String,
    val sizeBytes: Long,
    val isCurrent: Boolean,
    val soundscapeFor: String?
)
