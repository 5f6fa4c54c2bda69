package app.share

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * Provides a per-installation id.
 *
 * Persisted in SharedPreferences and generated once as a random UUID,
 * not derived from any hardware identifier.
 */
class InstallIdProvider(private val context: Context) {

    /**
     * Volatile so the unlocked fast path sees an id published inside the lock.
     */
    @Volatile
    private var cachedId: String? = null

    private val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("iai_install_id", Context.MODE_PRIVATE)
    }

    fun getInstallId(): String {
        cachedId?.let { return it }
        synchronized(this) {
            // Rechecked under the lock so two threads never generate different UUIDs.
            cachedId?.let { return it }
            var id: String? = prefs.value.getString(PrefsConfig.KEY_INSTALL_ID, null)
            if (id == null) {
                id = UUID.randomUUID().toString()
                // apply() writes asynchronously. The cached value keeps reads in this process
                // consistent before the write lands.
                prefs.value.edit().putString(PrefsConfig.KEY_INSTALL_ID, id).apply()
            }
            cachedId = id
            return id
        }
    }

    /**
     * Adopts the given id, trimmed, as the install id; blank ids are ignored.
     */
    fun setInstallId(id: String) {
        val trimmed = id.trim()
        if (trimmed.isBlank()) return
        synchronized(this) {
            val stored = prefs.value.getString(PrefsConfig.KEY_INSTALL_ID, null)
            // Prefs are written only when the id differs. The cache is updated either way.
            if (stored != trimmed) {
                prefs.value.edit().putString(PrefsConfig.KEY_INSTALL_ID, trimmed).apply()
                cachedId = trimmed
            } else {
                cachedId = trimmed
            }
        }
    }

    private companion object {
        private object PrefsConfig {
            const val KEY_INSTALL_ID: String = "install_id"
        }
    }
}
