package app.content

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ManifestSyncCoroutine(private val repository: BundleManifestRepository) {
    /**
     * Sends the cached manifest version, then keeps a preference listener registered
     * until the channel is closed.
     */
    suspend fun run(scope: ProducerScope<Int>) {
        val listener = ManifestVersionListener(scope)
        // The listener is registered before the initial read, so a change made in between is not
        // lost.
        repository.preferences.registerOnSharedPreferenceChangeListener(listener)

        // Initial emission
        val initialVersion = repository.preferences.getInt("manifest_version", 0)
        // The trySend result is ignored, so the first value is dropped if the channel can't take
        // it.
        scope.trySend(initialVersion)

        // This suspends until the channel closes, and only then is the listener removed.
        scope.awaitClose {
            repository.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
