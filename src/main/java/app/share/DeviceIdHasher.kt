package app.share

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

/**
 * Gives the device's id as a SHA-256 hex digest, so the raw Android id never leaves the device.
 * Callers send a prefix of it (crash reports, telemetry) or the whole hash (entitlements, referral).
 */
class DeviceIdHasher(private val context: Context) {

    @Volatile
    private var cached: String? = null

    /**
     * Throws IllegalStateException when the device has no Android id; callers treat that as
     * "device hash unavailable".
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        cached?.let { return it }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        check(!androidId.isNullOrBlank()) { "no Android id" }
        val digest = MessageDigest.getInstance("SHA-256").digest(androidId.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xFF) }.also { cached = it }
    }

    fun hash(): String = getDeviceId()

    /** True once the hash has been computed in this process. */
    val hasCachedHash: Boolean
        get() = cached != null

    fun getOrComputeHash(): String = getDeviceId()
}
