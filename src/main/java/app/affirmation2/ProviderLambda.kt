/*
 * One class serves as many zero-argument providers, with kind choosing a branch that casts target.
 * Most branches either return target as a specific fragment or invoke a nested provider and cast
 * its result to ViewModelStoreOwner. Nesting providers therefore yields an owner, for example a
 * kind 1 provider wrapping a kind 0 one. Kinds 20 and 24 produce files after a check, and kind 21
 * sizes an array from target. A target of the wrong type throws ClassCastException, and any kind
 * above 28 falls through to the DynamicPlayerComposeFragment cast.
 */
package app.affirmation2

import androidx.lifecycle.ViewModelStoreOwner
import androidx.datastore.core.FileStorage
import kotlinx.coroutines.flow.Flow
import app.social.sharing.ViewModelFactoryLambda
import app.ui.compose.FragmentSupplierLambda
import app.ui.compose.JourneyHistoryFragmentGetter
import androidx.work.impl.constraints.ConstraintsState
import com.dalsatro.app.affirmation.MyAffirmationsListFragment
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.fragments.MyAffirmationsPlayerFragment
import com.dalsatro.app.fragments.NewSettingsFragment
import com.dalsatro.app.fragments.NotificationSettingsFragment
import com.dalsatro.app.fragments.ProgressFragment
import com.dalsatro.app.fragments.ReminderFragment
import com.dalsatro.app.journey.ui.android.CreateAffirmationFragment
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.recording.blitz.BlitzRecordingFragment
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment
import java.io.File

/**
 * Shared zero-argument provider; [kind] selects what is produced from [target].
 */
class ProviderLambda(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> target as BlitzRecordingFragment
        1 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        2 -> target as AlarmFragment
        3 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        4 -> (target as JourneyHistoryFragmentGetter).invoke() as ViewModelStoreOwner
        5 -> (target as JourneyHistoryFragmentGetter).invoke() as ViewModelStoreOwner
        6 -> target as MyAffirmationsPlayerFragment
        7 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        8 -> target as NewSettingsFragment
        9 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        10 -> target as NotificationSettingsFragment
        11 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        12 -> target as ProgressFragment
        13 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        14 -> target as ReminderFragment
        15 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        16 -> (target as FragmentSupplierLambda).invoke() as ViewModelStoreOwner
        17 -> (target as FragmentSupplierLambda).invoke() as ViewModelStoreOwner
        18 -> (target as FragmentSupplierLambda).invoke() as ViewModelStoreOwner
        19 -> (target as FragmentSupplierLambda).invoke() as ViewModelStoreOwner
        20 -> {
            // produceFile runs on every invoke. The absolute path is used as the key, so relative
            // spellings of the same file compare equal.
            val file = (target as FileStorage).produceFile.invoke() as File
            val path = file.absolutePath
            // Holding FileStorage.lock makes the check and the add one step. If two callers
            // register the same file, the second gets IllegalStateException from check.
            synchronized(FileStorage.lock) {
                val activeFiles = FileStorage.activeFiles
                check(!activeFiles.contains(path)) {
                    "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                }
                // Nothing here removes the path, so a second invoke for the same file fails the
                // check.
                activeFiles.add(path)
            }
            file
        }
        // Returns an array of nulls with one slot per Flow<Any?> in target.
        21 -> arrayOfNulls<ConstraintsState>((target as Array<Flow<Any?>>).size)
        22 -> target as RetentionNotificationSettingsFragment
        23 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        24 -> {
            val file = (target as ViewModelFactoryLambda).invoke() as File
            // The extension is the text after the last dot, so "settings.preferences_pb" passes
            // and "settings.pb" throws IllegalStateException.
            check(file.extension == "preferences_pb") {
                "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
            }
            file
        }
        25 -> target as MyAffirmationsListFragment
        26 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        27 -> target as CreateAffirmationFragment
        28 -> (target as ProviderLambda).invoke() as ViewModelStoreOwner
        else -> target as DynamicPlayerComposeFragment
    }
}
