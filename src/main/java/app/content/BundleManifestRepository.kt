package app.content

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BundleManifestRepository(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("bundle_manifest_cache", Context.MODE_PRIVATE)

    /**
     * Stores the manifest unless the cached version is newer.
     *
     * Rejects manifests whose version is lower than the cached one.
     *
     * @param manifest  The manifest to store.
     * @return `true` if the manifest was accepted and written; `false` if rejected due to
     *         a version regression.
     */
    fun storeManifest(manifest: BundleManifest): Boolean {
        // An empty cache reads as version 0, so the first manifest with a non-negative version is
        // accepted.
        val cachedVersion = preferences.getInt("manifest_version", 0)
        // Only a strictly lower version is rejected. An equal version overwrites the stored JSON
        // and signature.
        if (manifest.version < cachedVersion) {
            Log.w(
                "BundleManifestRepo",
                "\u26a0\ufe0f Rejecting stale manifest v${manifest.version} < cached v$cachedVersion"
            )
            return false
        }
        // All three values go in one edit. apply() updates memory at once and writes to disk
        // later.
        preferences.edit()
            .putInt("manifest_version", manifest.version)
            .putString("manifest_bundles_json", manifest.bundlesJson)
            .putString("manifest_signature", manifest.signature)
            .apply()
        return true
    }

    /** The stored manifest version, then each new one as a manifest is applied. */
    fun observeLastAppliedVersionId(): Flow<Int> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == "manifest_version") trySend(prefs.getInt(key, 0))
        }
        trySend(preferences.getInt("manifest_version", 0))
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
