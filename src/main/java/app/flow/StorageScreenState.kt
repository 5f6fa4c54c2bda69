package app.flow

/** Everything the storage screen shows. */
data class StorageScreenState(
    val loading        : Boolean,
    val appBytes       : Long,
    val freeBytes      : Long,
    val instantPlayBytes: Long,
    val nuggetCacheBytes: Long,
    val recordingsBytes: Long,
    val recordingsCount: Int,
    val downloadedBytes: Long,
    val garbageBytes   : Long,
    val garbageSummary : String,
    val danglingRecordings: Int,
    val slots          : List<StorageSlot>,
    val busyReason     : String?,
)
