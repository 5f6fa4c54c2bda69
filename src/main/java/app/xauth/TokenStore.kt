package app.xauth

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Holds the X OAuth tokens, the username and the PKCE pair of a sign-in in progress. The
 * preferences are opened once, as ServiceFactory kind 2 opens them: encrypted, or an empty
 * fallback when the keystore fails.
 */
class TokenStore(@JvmField val context: Context) {
    private val preferences: Lazy<SharedPreferences> = lazy { openSecurePreferences() }

    private fun openSecurePreferences(): SharedPreferences {
        return try {
            val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            EncryptedSharedPreferences.create(context, "x_oauth_secure_prefs", key, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        } catch (e: Exception) {
            Log.e("XTokenStore", "EncryptedSharedPreferences failed \u2014 using empty read-only prefs (no tokens)", e)
            val prefs = context.getSharedPreferences("x_oauth_prefs_fallback", Context.MODE_PRIVATE)
            prefs.edit().clear().apply()
            prefs
        }
    }

    fun prefs(): SharedPreferences = preferences.value

    /** Forgets the PKCE state and code verifier, so each pair serves one callback only. */
    fun clearPkce() {
        prefs().edit().remove("x_pkce_state").remove("x_pkce_code_verifier").apply()
    }
}
