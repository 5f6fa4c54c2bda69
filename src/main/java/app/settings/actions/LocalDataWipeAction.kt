package app.settings.actions

import android.util.Log
import com.dalsatro.app.settings.NewSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Wipes all local user data and returns what could not be deleted. */
internal class LocalDataWipeAction(private val viewModel: NewSettingsViewModel) {
    internal suspend fun invoke(): List<String> {
        // Deletion runs on the IO dispatcher rather than the caller's thread.
        val report = withContext(Dispatchers.IO) {
            viewModel.dataDeletionManager.deleteAllUserData()
        }
        // An empty list means nothing was left behind. Otherwise the leftovers are logged and
        // returned to the caller.
        val errors = report.leftBehind
        if (errors.isNotEmpty()) Log.e("NewSettingsVM", "local data wipe left data behind: $errors")
        return errors
    }
}
