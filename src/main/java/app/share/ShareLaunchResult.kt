package app.share

/** What ShareLauncher.shareToPlatform did: opened a share target, or [Failed] with the reason. */
sealed interface ShareLaunchResult

/** The share sheet or the platform's app was started. */
data class Launched(val targetPackage: String?) : ShareLaunchResult

data class Failed(val error: String?) : ShareLaunchResult
