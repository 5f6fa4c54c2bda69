/*
 * Sends the parsed unlocked_csv set into a producer channel, once at start and again on each
 * change to that key.
 */
package app.content

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class UnlockedIdsCollector(
    private val preferences: UnlockRepository,
) {
    suspend fun collect(flowValue: ProducerScope<Set<String>>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == "unlocked_csv") {
                flowValue.trySend(preferences.readCsvSet("unlocked_csv"))
            }
        }

        preferences.prefs.registerOnSharedPreferenceChangeListener(listener)
        // The listener is registered before this first send, so a change made in between is still
        // delivered.
        flowValue.trySend(preferences.readCsvSet("unlocked_csv"))
        // Suspends until the channel closes, then removes the listener.
        flowValue.awaitClose {
            preferences.prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
