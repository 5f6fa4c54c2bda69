/*
 * Acts as a bound function reference whose invoke dispatches on k. Each value casts the stored
 * receiver to one view model or fragment type and calls one no-argument method on it, and the
 * method's own result is dropped so every call returns Unit. The FunctionReferenceImpl arguments
 * are only passed to the superclass; the call itself depends on k and receiver alone.
 */
package app.ui.compose

import com.dalsatro.app.fragments.NewSettingsFragment
import com.dalsatro.app.progress.ProgressViewModel
import com.dalsatro.app.progress.ui.JourneyHistoryViewModel
import com.dalsatro.app.settings.NewSettingsViewModel
import com.dalsatro.app.storage.StorageManagementViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to a parameterless action of [receiver]; [k] selects the action.
 */
class ViewModelActionRef(
    arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int,
    private val k: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        // Each k expects one receiver type, so k 3 with a ProgressViewModel receiver throws
        // ClassCastException. Any k outside 0 to 15, such as 16 or -1, falls to else and calls
        // goToNewerCalendar.
        when (k) {
            0 -> (receiver as StorageManagementViewModel).cleanUp()
            1 -> (receiver as JourneyHistoryViewModel).clearFilters()
            2 -> (receiver as JourneyHistoryViewModel).dismissError()
            3 -> (receiver as JourneyHistoryViewModel).undoDelete()
            4 -> (receiver as JourneyHistoryViewModel).confirmDelete()
            5 -> (receiver as StorageManagementViewModel).deleteAllSlots()
            6 -> (receiver as StorageManagementViewModel).clearJourneyCache()
            7 -> (receiver as StorageManagementViewModel).openMyRecordings()
            8 -> (receiver as StorageManagementViewModel).openBackup()
            9 -> (receiver as NewSettingsViewModel).onVersionTapped()
            10 -> (receiver as NewSettingsFragment).restartApp()
            11 -> (receiver as ProgressViewModel).refresh()
            12 -> (receiver as ProgressViewModel).dismissError()
            13 -> (receiver as ProgressViewModel).goToOlderWeek()
            14 -> (receiver as ProgressViewModel).goToNewerWeek()
            15 -> (receiver as ProgressViewModel).goToOlderCalendar()
            else -> (receiver as ProgressViewModel).goToNewerCalendar()
        }
        return Unit
    }
}
