package app.update

import app.billing2.AppVersionInfo

/**
 * isForced is kept beside info, not derived from it, so a restored state keeps it unchanged.
 */
data class UpdateAvailable(
    val info: AppVersionInfo,
    /** true when isCritical flag is set OR current version is below minVersion */
    val isForced: Boolean
) : ReleaseCheckState()
