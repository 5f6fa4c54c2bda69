package app.storage

/** What the storage screen asks its view model to do (StorageManagementViewModel.onAction). */
sealed interface StorageAction
