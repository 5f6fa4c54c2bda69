package app.content

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.security.ServerHmacKeys

/**
 * Caches the server's content unlock schedule. A schedule is only stored once its
 * HMAC signature has been verified.
 */
class UnlockRepository(context: Context) {

    val prefs = context.getSharedPreferences("content_unlock_cache", Context.MODE_PRIVATE)

    fun readCsvSet(key: String): Set<String> {
        val csv = prefs.getString(key, null) ?: return emptySet()
        return csv.split(',').filter { it.isNotBlank() }.toSet()
    }

    /**
     * Returns true if [contentId] is unlocked for the current user.
     *
     * Content IDs absent from the gated list always return true. Content IDs present
     * in the gated list are allowed only when they appear in the unlocked list.
     *
     * If the schedule has not yet been received, or the cache is empty, all content
     * is allowed through.
     */
    fun isContentUnlocked(contentId: String): Boolean {
        val gated = readCsvSet("gated_csv")
        return contentId !in gated || contentId in readCsvSet("unlocked_csv")
    }

    fun saveSchedule(schedule: ContentUnlockSchedule, deviceHash: String, etag: String?) {
        val canonical = buildString {
            append(deviceHash).append(':').append(schedule.version).append(':')
            schedule.entries.forEachIndexed { i, e ->
                if (i > 0) append(';')
                append(e.contentId).append('=').append(if (e.unlocked) '1' else '0')
            }
        }
        val isSignatureValid = try {
            if (ServerHmacKeys.getKeys().isEmpty()) {
                Log.w("ContentUnlockRepo", "HMAC key not configured — cannot verify unlock schedule")
                false
            } else {
                ServerHmacKeys.verifyHmac(canonical, schedule.signature)
            }
        } catch (e: Exception) {
            Log.e("ContentUnlockRepo", "Unlock schedule signature verification error: ${e.message}", e)
            false
        }

        if (!isSignatureValid) {
            Log.w("ContentUnlockRepo", "⚠️ Unlock schedule v${schedule.version} rejected — signature unverified")
            return
        }

        val unlockedCsv = schedule.entries.filter { it.unlocked }.joinToString(",") { it.contentId }
        // Every scheduled entry is recorded as gated; isContentUnlocked() then allows a gated
        // content_id only when it is also in unlocked_csv.
        val gatedCsv = schedule.entries.joinToString(",") { it.contentId }
        val editor = prefs.edit()
            .putInt("version", schedule.version)
            .putString("unlocked_csv", unlockedCsv)
            .putString("gated_csv", gatedCsv)
        if (etag != null) editor.putString("etag", etag) else editor.remove("etag")
        editor.apply()
    }

    /** The unlocked content ids, then each new set as a schedule is saved. */
    fun observeUnlockedIds(): Flow<Set<String>> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "unlocked_csv") trySend(readCsvSet("unlocked_csv"))
        }
        trySend(readCsvSet("unlocked_csv"))
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
