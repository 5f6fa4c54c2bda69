package app.content

import android.content.Context
import android.content.SharedPreferences

class BundlePreferences(context: Context) {
    val context: Context = context
    /**
     * The SharedPreferences instance is created on first access, not at construction.
     */
    private val preferencesLazy: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("bundle_preferences", Context.MODE_PRIVATE) }

    val preferences: SharedPreferences
        get() = preferencesLazy.value

    /**
     * Returns whether [bundle] is enabled for playback.
     *
     * Default-on bundles are enabled unless explicitly disabled. Default-off
     * bundles are disabled unless the user explicitly opted in.
     */
    fun isBundleEnabled(bundle: BundleConfig): Boolean {
        val key = "bundle_enabled_" + bundle.id
        // contains() tells "never set" apart from an explicit choice, so the bundle default only
        // applies when unset.
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, true)
        }
        return bundle.isEnabledByDefault
    }

    /** Overload accepting a bundle ID directly; defaults to disabled. */
    fun isBundleEnabledById(bundleId: String): Boolean {
        // With no BundleConfig here, an unset key reads as disabled, even for a default-on bundle.
        // This can disagree with isBundleEnabled.
        return preferences.getBoolean("bundle_enabled_" + bundleId, false)
    }
}
