package app.content

import android.content.Context
import androidx.core.content.edit

/**
 * Tracks the highest content bundle version saved per bundle.
 */
class BundleVersionGuard(context: Context) {
    val prefs = context.getSharedPreferences("bundle_version_guard", Context.MODE_PRIVATE)

    fun saveVersion(version: Int, bundleId: String) {
        val key = "v_$bundleId"
        // Only raises the stored version. A missing key reads as 0, so versions of 0 or below are
        // never stored.
        if (version > prefs.getInt(key, 0)) {
            prefs.edit { putInt(key, version) }
        }
    }
}
