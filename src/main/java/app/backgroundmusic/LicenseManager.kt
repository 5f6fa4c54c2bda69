package app.backgroundmusic

import android.util.Base64
import android.util.Log
import app.billing.EntitlementStore
import app.share.DeviceIdHasher
import com.dalsatro.app.music.data.MusicLicenseDao
import com.dalsatro.app.music.data.MusicLicenseEntity
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Issues and validates DRM license tokens for [MusicLicenseEntity].
 *
 *  - Key material is derived from the track id and the device id.
 *  - Licenses are cached through [MusicLicenseDao]; expired or tampered entries are acquired again.
 */
class LicenseManager(
    val licenseDao: MusicLicenseDao,
    private val deviceIdHasher: DeviceIdHasher,
    private val entitlementStore: EntitlementStore,
) {

    companion object {
        private const val TAG = "MwMusicLicense"

        /** Licenses are valid for 30 days from acquisition. */
        private const val VALIDITY_MS = 30L * 24 * 60 * 60 * 1000

        /** Refresh licenses expiring within 72 hours. */
        private const val REFRESH_THRESHOLD_MS = 72L * 60 * 60 * 1000

        /** HMAC key used for key material derivation and license signing. */
        private const val HMAC_SALT = "HMAC_SALT_PLACEHOLDER"

        /**
         * Computes a device-bound key material for track decryption.
         * Key = HMAC-SHA256(trackId + ":" + deviceId + ":lumora-music-drm-v1", salt)
         */
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        internal fun computeHmacKey(trackId: String, deviceId: String): ByteArray {
            val message = "$trackId:$deviceId:lumora-music-drm-v1"
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(HMAC_SALT.toByteArray(), "HmacSHA256"))
            // HMAC-SHA256 gives 32 bytes, which is 44 Base64 characters once encoded.
            return mac.doFinal(message.toByteArray())
        }

        /**
         * Computes an HMAC signature for a license entity.
         * Sig = HMAC-SHA256(trackId + ":" + deviceKeyMaterial + ":" + expiresAtMs, salt)
         */
        internal fun signLicense(
            expiresAtMs: Long,
            trackId: String,
            deviceKeyMaterial: String,
        ): String {
            val message = "$trackId:$deviceKeyMaterial:$expiresAtMs"
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(HMAC_SALT.toByteArray(), "HmacSHA256"))
            // This uses the same key as computeHmacKey, and NO_WRAP keeps the result on one line.
            return Base64.encodeToString(mac.doFinal(message.toByteArray()), Base64.NO_WRAP)
        }
    }

    /**
     * Retrieves or acquires a license for [trackId].
     *
     * 1. Check the cached license — return it if unexpired and its signature matches.
     * 2. Verify the caller holds a premium entitlement.
     * 3. Generate a new token (HMAC over trackId+deviceId for key material).
     * 4. Persist and return.
     *
     * Returns [MusicLicenseResult.Unsubscribed] when the user does not hold PREMIUM.
     */
    suspend fun acquireLicense(trackId: String): MusicLicenseResult {
        // 1. Check cache
        val cached = licenseDao.getLicense(trackId)
        if (cached != null) {
            val now = System.currentTimeMillis()
            val validUntil = cached.expiresAtMs
            // The check is strict: a license whose expiresAtMs equals the current time still
            // counts as unexpired. An expired or mismatched entry falls through to a new
            // acquisition rather than an error.
            val isExpired = validUntil < now
            if (!isExpired) {
                // Verify signature before returning
                val expectedSig = signLicense(cached.expiresAtMs, cached.trackId, cached.deviceKeyMaterial)
                if (cached.signature == expectedSig) {
                    return MusicLicenseResult.Success(
                        MusicLicenseToken(
                            trackId = cached.trackId,
                            deviceKeyMaterial = cached.deviceKeyMaterial,
                            expiresAtMs = cached.expiresAtMs,
                            signature = cached.signature,
                            acquiredAtMs = cached.acquiredAtMs,
                        )
                    )
                }
            }
        }

        // 2. Check entitlement
        val entitlement = entitlementStore.loadEntitlement()
        // Entitlement is checked only after the cache misses. An unexpired, correctly signed
        // cached license is returned without this check.
        if (!entitlement.hasPremiumAccess()) {
            Log.w(TAG, "Not entitled to PREMIUM — cannot acquire DRM license")
            return MusicLicenseResult.Unsubscribed(trackId)
        }

        // 3. Generate token (HMAC over trackId + deviceId)
        return try {
            val deviceId = deviceIdHasher.getDeviceId()
            val acquiredAtMs = System.currentTimeMillis()
            // Example: VALIDITY_MS is 2,592,000,000 ms, so a license acquired at 1,000 expires at
            // 2,592,001,000.
            val expiresAtMs = acquiredAtMs + VALIDITY_MS

            val keyMaterialBytes = computeHmacKey(trackId, deviceId)
            // The signature covers this Base64 string, not the raw bytes. The cache check re-signs
            // the stored string, so both sides must use the same encoding.
            val keyMaterialB64 = Base64.encodeToString(keyMaterialBytes, Base64.NO_WRAP)

            // The parameter order differs from the message order: expiresAtMs comes first here,
            // but trackId leads the signed text.
            val signature = signLicense(expiresAtMs, trackId, keyMaterialB64)

            val entity = MusicLicenseEntity(
                trackId = trackId,
                deviceKeyMaterial = keyMaterialB64,
                expiresAtMs = expiresAtMs,
                signature = signature,
                acquiredAtMs = acquiredAtMs,
            )
            // If the insert throws, the catch returns Error and no token reaches the caller.
            licenseDao.insertLicense(entity)

            MusicLicenseResult.Success(
                MusicLicenseToken(
                    trackId = entity.trackId,
                    deviceKeyMaterial = entity.deviceKeyMaterial,
                    expiresAtMs = entity.expiresAtMs,
                    signature = entity.signature,
                    acquiredAtMs = entity.acquiredAtMs,
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to acquire license for $trackId", e)
            // Any exception becomes Error, including from getDeviceId or the DAO. A null message
            // appears as "null" in the text.
            MusicLicenseResult.Error("License acquisition failed: ${e.message}")
        }
    }

    /**
     * Refreshes all licenses that expire within [REFRESH_THRESHOLD_MS].
     */
    suspend fun refreshExpiredLicenses() {
        // REFRESH_THRESHOLD_MS is 259,200,000 ms. Entries expiring before now plus 72 hours are
        // selected.
        val threshold = System.currentTimeMillis() + REFRESH_THRESHOLD_MS
        val expiring = licenseDao.getExpiredLicenses(threshold)
        if (expiring.isEmpty()) return
        // Tracks are handled one at a time and the results are discarded. Entries that have not
        // yet expired and still verify come back from the cache unchanged.
        expiring.forEach { entity ->
            acquireLicense(entity.trackId)
        }
    }
}
