package share

/** What one [SocialShareSync.sync] run came to; SocialShareSyncWorker maps it to its Result. */
enum class SocialShareSyncOutcome { Synced, ShouldRetry, NoRecords }
