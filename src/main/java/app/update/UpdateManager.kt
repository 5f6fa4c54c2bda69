package app.update

import androidx.fragment.app.FragmentActivity

/** Starts the download of an update; BrowserUpdateManager opens the https link in a browser. */
interface UpdateManager {
    val mode: DownloadMode

    /**
     * Returns the launch outcome, for example Success or Blocked from BrowserUpdateManager.
     */
    suspend fun launch(activity: FragmentActivity, release: AppUpdateRelease): LaunchResult
}
