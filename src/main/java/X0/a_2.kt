package X0

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** The DataStore edit helper that files of the app call under this name; no library holds this class. */
object a_2 {
  /** Edits [dataStore] in one atomic read-modify-write and returns the stored preferences. */
  @JvmStatic
  suspend fun W(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
      dataStore.edit(transform)

  /** The same with a hand-written suspend lambda, a Function2 of (preferences, continuation). */
  @JvmStatic
  @JvmName("editWithLambda")
  @Suppress("UNCHECKED_CAST")
  suspend fun W(dataStore: DataStore<Preferences>, transform: Function2<*, *, *>): Preferences =
      dataStore.edit(transform as suspend (MutablePreferences) -> Unit)
}
