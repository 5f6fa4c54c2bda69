package app.flow

/**
 * One-shot navigation events of the storage management screen
 * (com.dalsatro.app.storage.StorageManagementViewModel.events). JourneyHistoryFragment handles
 * them with an exhaustive `when`, so the set is sealed.
 */
sealed interface StorageNavigationEvent

/** Open the backup and restore screen. */
object OpenBackupEvent : StorageNavigationEvent

/** Open the user's recordings. */
object OpenMyRecordingsEvent : StorageNavigationEvent
