package app.xauth

import android.content.Context
import android.content.SharedPreferences
import app.billing2.ServiceFactory

/**
 * Holds the X OAuth tokens, the username and the PKCE pair of a sign-in in progress. The
 * preferences come from ServiceFactory kind 2 (encrypted, or an empty fallback), opened once.
 */
class TokenStore(@JvmField val context: Context) {
    private val preferences: Lazy<SharedPreferences> = lazy { ServiceFactory(this, 2).invoke() as SharedPreferences }

    fun prefs(): SharedPreferences = preferences.value

    /** Forgets the PKCE state and code verifier, so each pair serves one callback only. */
    fun clearPkce() {
        prefs().edit().remove("x_pkce_state").remove("x_pkce_code_verifier").apply()
    }
}
