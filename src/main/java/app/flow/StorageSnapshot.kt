package app.flow

/**
 * One storage scan: the garbage files found, grouped, plus the per-bucket
 * byte counts and the free space on the device.
 */
data class StorageSnapshot(
    val garbage: LinkedHashMap<String, MutableList<FileRef>>,
    val danglingRecordings: Int,
    val instantPlayBytes: Long,
    val nuggetCacheBytes: Long,
    val recordingsBytes: Long,
    val recordingsCount: Int,
    val downloadedBytes: Long,
    val freeBytes: Long,
) {
    /**
     * Sums the bytes of every file in every group; an empty map or empty groups give 0.
     */
    fun totalGarbageBytes(): Long = garbage.values.sumOf { refs -> refs.sumOf { it.bytes } }
}
