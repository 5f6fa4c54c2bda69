package app.update;

import androidx.fragment.app.K_2;

public interface UpdateManager {
    DownloadMode getMode();

    /**
     * Returns the launch outcome, for example Success or Blocked from BrowserUpdateManager.
     */
    Object launch(K_2 activity, AppUpdateRelease release, StartUpdateJob continuation);
}
