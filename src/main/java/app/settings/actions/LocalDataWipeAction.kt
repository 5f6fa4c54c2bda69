/*
 * Runs the local data deletion on the IO dispatcher and returns its errors as strings. An empty
 * list means the report held no errors; a non-empty list is also logged before it is returned.
 */
package app.settings.actions

import android.util.Log
import app.privacy.DataDeletion
import com.dalsatro.app.settings.NewSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Wipes all local user data and returns what could not be deleted. */
class LocalDataWipeAction(private val viewModel: NewSettingsViewModel) {
    internal suspend operator fun invoke(): List<String> {
        val report = withContext(Dispatchers.IO) {
            DataDeletion(viewModel.dataDeletionManager).run()
        }
        val errors = report.errors.map { it.toString() }
        if (errors.isNotEmpty()) Log.e("NewSettingsVM", "local data wipe left data behind: $errors")
        return errors
    }
}
