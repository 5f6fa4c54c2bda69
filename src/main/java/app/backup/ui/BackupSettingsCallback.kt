/*
 * Routes one value from a settings control into the backup fragment, chosen by kind. Kinds 0 and 1
 * take a Boolean, and kind 2 and every other kind take a String. A value of another type makes the
 * cast throw.
 */
package app.backup.ui

import com.dalsatro.app.backup.ui.BackupRestoreFragment

class BackupSettingsCallback(
    private val fragment: BackupRestoreFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val enabled = v as Boolean
                fragment.includeRecordings = enabled
                fragment.viewModel.setIncludeRecordings(enabled)
            }
            1 -> {
                val enabled = v as Boolean
                fragment.encryptBackup = enabled
                // Turning encryption off clears the password
                if (!enabled) {
                    fragment.password = ""
                    fragment.viewModel.setPassword(null)
                }
            }
            2 -> {
                val value = v as String
                fragment.password = value
                // An empty password reaches the view model as null, the same value that turning
                // encryption off sends.
                fragment.viewModel.setPassword(if (value.isEmpty()) null else value)
            }
            else -> { fragment.restorePassword = v as String }
        }
    }
}
