/*
 * Keeps one value of type T in memory, backed by a DataStore entry and refreshed from the network.
 * Reads use the in-memory snapshot first and hydrate from DataStore when it is empty. refresh also
 * hydrates when empty and skips the fetch while the snapshot is younger than the TTL. On success
 * it replaces the memory and disk copies with the same timestamp. Subclasses supply the store, the
 * key, the JSON conversion and the remote call.
 */
package app.billing

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.billing2.ApiResult
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import org.json.JSONException

abstract class PersistedCache<T : Any>(
    private val logTag: String
) {
    protected abstract val dataStore: DataStore<Preferences>
    protected abstract val snapshotKey: Preferences.Key<String>

    /**
     * Volatile so a snapshot set on one coroutine thread is seen by readers on others.
     */
    @Volatile
    private var snapshot: CachedValue<T>? = null
    /** The in-memory snapshot, or null until one was read or fetched. */
    val latest: CachedValue<T>? get() = snapshot

    protected abstract fun serialize(value: T): String
    @Throws(JSONException::class)
    protected abstract fun deserialize(json: String): T
    protected abstract suspend fun fetchRemote(): ApiResult<*>
    protected abstract fun describe(value: T): String

    /**
     * Never fetches remotely; returns null if nothing is stored or hydration fails.
     */
    suspend fun readSnapshot(): T? {
        snapshot?.let { return it.value }

        hydrate()
        return snapshot?.value
    }

    suspend fun hydrate() {
        try {
            val preferences = dataStore.data.first()
            // A missing entry leaves any existing snapshot unchanged; a missing timestamp becomes
            // 0, so refresh treats the value as stale.
            val cached = preferences[snapshotKey] ?: return
            val cachedAt = preferences[cachedAtKey] ?: 0L
            snapshot = CachedValue(
                cachedAtMs = cachedAt,
                value = deserialize(cached)
            )
        } catch (e: Exception) {
            // Read and deserialization failures are only logged, and the snapshot keeps its prior
            // value.
            Log.w(logTag, "Failed to hydrate persisted snapshot", e)
        }
    }

    suspend fun saveSnapshot(value: T) {
        val cached = CachedValue(
            cachedAtMs = System.currentTimeMillis(),
            value = value
        )
        // Memory is updated before the disk write, so a failed persist still leaves the new value
        // readable in this process.
        snapshot = cached
        persist(cached)
    }

    suspend fun persist(cached: CachedValue<T>) {
        try {
            dataStore.edit { preferences ->
                preferences[snapshotKey] = serialize(cached.value)
                preferences[cachedAtKey] = cached.cachedAtMs
            }
        } catch (e: Exception) {
            Log.w(logTag, "Failed to persist snapshot", e)
        }
    }

    suspend fun refresh(force: Boolean) {
        if (snapshot == null) {
            hydrate()
        }

        val now = System.currentTimeMillis()
        val current = snapshot
        // Example: cached at 0, a refresh at 21,599,999 is skipped, while one at 21,600,000
        // fetches again.
        if (!force && current != null && now - current.cachedAtMs < CACHE_TTL_MS) {
            return
        }

        // Both failure branches only log, leaving the current snapshot in place.
        when (val result = fetchRemote()) {
            is SuccessResult<*> -> {
                val value = result.data as T
                val cached = CachedValue(
                    cachedAtMs = now,
                    value = value
                )
                snapshot = cached
                persist(cached)
                describe(value)
            }
            is ErrorResult -> {
                Log.w(logTag, "Snapshot refresh failed: ${result.message}")
            }
            is NetworkError<*> -> {
                Log.w(logTag, "Snapshot refresh network error", result.cause)
            }
        }
    }

    companion object {
        // Snapshots younger than six hours are not refreshed unless forced.
        private const val CACHE_TTL_MS = 21_600_000L
        @JvmField internal val cachedAtKey: Preferences.Key<Long> = longPreferencesKey("cached_at_ms")
    }
}
