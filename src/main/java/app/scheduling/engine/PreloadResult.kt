package app.scheduling.engine

/**
 * Groups preload outcomes into Success statuses and Idle ones listed as failed.
 */
data class PreloadResult(
    val preloaded: List<NotificationStatus.Success>,
    val failed: List<NotificationStatus.Idle>
)
