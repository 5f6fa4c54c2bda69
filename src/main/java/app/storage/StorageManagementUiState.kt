/*
 * Immutable snapshot of the storage screen: items, byte counts, and operation and
 * delete-confirmation flags.
 */
package app.storage

data class StorageManagementUiState(
    val journeyItems: List<Any>,
    val totalUsageBytes: Long,
    val availableStorageBytes: Long,
    val isBulkOperationInProgress: Boolean,
    val deleteConfirmationJourneyId: String?,
    val showDeleteAllConfirmation: Boolean,
)
