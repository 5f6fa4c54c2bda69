/*
 * Persists the cached entitlement and recovery credential in encrypted shared preferences, and
 * checks clock integrity before trusting a paid tier. Preferences open lazily on first use; if the
 * encrypted store cannot be created, a plain private file is cleared and used instead, so reads
 * find no tier and return the FREE default. saveEntitlement writes every field, stores a clock
 * anchor through ClockIntegrityGuard and pushes the tier to tierFlow. loadEntitlement reads the
 * fields back, downgrading to FREE when the guard or the stored server-sync time shows the clock
 * moved back.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.core.AppUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.flow.MutableStateFlow

class EntitlementStore(
    val context: Context,
    val clockGuard: ClockIntegrityGuard
) {
    /**
     * Delegated to AppUtils.newLazy with openSecurePreferences as the initializer.
     */
    val preferences: SharedPreferences by AppUtils.newLazy(::openSecurePreferences)

    fun openSecurePreferences(): SharedPreferences {
        try {
            val keyBuilder = MasterKey.Builder(context)
            keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            val key = keyBuilder.build()
            return EncryptedSharedPreferences.create(context, "entitlement_secure_prefs", key, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        } catch (e: Exception) {
            Log.e("EntitlementStore", "EncryptedSharedPreferences failed — using empty read-only prefs (FREE tier)", e)
            val prefs = context.getSharedPreferences("entitlement_prefs_fallback", Context.MODE_PRIVATE)
            // Cleared each time it is opened, so values written in an earlier run are never read
            // back.
            prefs.edit().clear().apply()
            return prefs
        }
    }
    /**
     * Starts at FREE and is updated only by saveEntitlement; loadEntitlement does not emit to it.
     */
    val tierFlow = MutableStateFlow(SubscriptionTier.FREE)

    /**
     * Prefers the explicit credential keys; the separate stripe_customer_id key is read only when
     * no credential value is stored.
     */
    fun getRecoveryCredential(): RecoveryCredential? {
        val storedValue = preferences.getString("recovery_credential_value", "")
            ?.trim()
            .orEmpty()
        if (storedValue.isEmpty().not()) {
            val type = preferences.getString("recovery_credential_type", "")
                ?.trim()
                .orEmpty()
            val resolvedType = when {
                // With no stored type, a value such as cus_abc is treated as stripe and anything
                // else as gift.
                type.isEmpty() -> if (storedValue.startsWith("cus_")) "stripe" else "gift"
                else -> type
            }
            return RecoveryCredential(resolvedType, storedValue)
        }

        val stripeCustomerId = preferences.getString("stripe_customer_id", "")
            ?.trim()
            .orEmpty()
        // A blank or missing id yields null, meaning no credential is available.
        return stripeCustomerId
            .takeIf { it.isEmpty().not() }
            ?.let { RecoveryCredential("stripe", it) }
    }

    fun loadEntitlement(): CachedEntitlement {
        return try {
            // A missing tier key yields the default without any clock checks.
            val tierName = preferences.getString("tier", null) ?: return CachedEntitlement.DEFAULT
            val parsedTier = try {
                SubscriptionTier.valueOf(tierName)
            } catch (e: IllegalArgumentException) {
                Log.w("EntitlementStore", "Unknown tier: $tierName, defaulting to FREE")
                // This return exits loadEntitlement itself, not just the inner try expression.
                return CachedEntitlement.DEFAULT
            }

            // Compares enum ordinals, so every tier declared after FREE goes through the clock
            // checks.
            if (parsedTier > SubscriptionTier.FREE) {
                when (val clockCheck = clockGuard.readClockAnchor(preferences)) {
                    is ClockTampered -> {
                        Log.w(
                            "EntitlementStore",
                            "Clock manipulation detected (${clockCheck.driftMs}ms) — downgrading to FREE until server re-verification"
                        )
                        // Records the tamper so it survives across loads; the stored tier itself
                        // is left untouched.
                        preferences.edit()
                            .putBoolean("clock_tampered", true)
                            .putLong("clock_tampered_at_ms", System.currentTimeMillis())
                            .apply()
                        return CachedEntitlement.DEFAULT
                    }
                    is ClockVerified, is ClockUnverified, is ClockDriftDetected -> {
                        val lastServerTime = preferences.getLong("clock_last_server_time", -1L)
                        val lastCheckDeviceTime = preferences.getLong("clock_last_check_device_time", -1L)
                        // -1 marks a value never written, so both must exist before the times are
                        // compared.
                        if (lastServerTime != -1L && lastCheckDeviceTime != -1L) {
                            val deviceDelta = System.currentTimeMillis() - lastCheckDeviceTime
                            // Example: last check at device time 1,000,000 and now 900,000 gives a
                            // delta of -100,000, so the paid tier is dropped.
                            if (deviceDelta < 0) {
                                Log.w("ClockIntegrityGuard", "Cross-reboot: device time moved backward past last server sync")
                                Log.w("EntitlementStore", "Cross-reboot clock drift detected — downgrading to FREE")
                                return CachedEntitlement.DEFAULT
                            }
                        }
                    }
                }
            }

            // Missing keys fall back to 3 grace days, 30 offline days and provider local; -1
            // sentinels become null.
            CachedEntitlement(
                tier = parsedTier,
                expiresAtMs = preferences.getLong("expires_at_ms", -1L).takeIf { it != -1L },
                signature = preferences.getString("signature", "").orEmpty(),
                gracePeriodDays = preferences.getInt("grace_period_days", 3),
                lastServerVerificationMs = preferences.getLong("last_server_verification_ms", 0L),
                offlineMaxDays = preferences.getInt("offline_max_days", 30),
                isTrialing = preferences.getBoolean("is_trialing", false),
                trialEndsAtMs = preferences.getLong("trial_ends_at_ms", -1L).takeIf { it != -1L },
                isGifted = preferences.getBoolean("is_gifted", false),
                giftSource = preferences.getString("gift_source", "").orEmpty(),
                purchaseToken = preferences.getString("purchase_token", "").orEmpty(),
                providerSource = preferences.getString("provider_source", "local") ?: "local",
                revokedAtMs = preferences.getLong("revoked_at_ms", -1L).takeIf { it != -1L }
            )
        } catch (e: Exception) {
            // Any exception while reading degrades to FREE instead of propagating.
            Log.e("EntitlementStore", "Failed to load entitlement, returning FREE", e)
            CachedEntitlement.DEFAULT
        }
    }

    fun saveEntitlement(entitlement: CachedEntitlement) {
        // apply writes asynchronously; absent optional times are stored as the -1 sentinel that
        // loadEntitlement maps back to null.
        preferences.edit()
            .putString("tier", entitlement.tier.name)
            .putLong("expires_at_ms", entitlement.expiresAtMs ?: -1L)
            .putString("signature", entitlement.signature)
            .putInt("grace_period_days", entitlement.gracePeriodDays)
            .putLong("last_server_verification_ms", entitlement.lastServerVerificationMs)
            .putInt("offline_max_days", entitlement.offlineMaxDays)
            .putBoolean("is_trialing", entitlement.isTrialing)
            .putLong("trial_ends_at_ms", entitlement.trialEndsAtMs ?: -1L)
            .putString("purchase_token", entitlement.purchaseToken)
            .putString("provider_source", entitlement.providerSource)
            .putLong("revoked_at_ms", entitlement.revokedAtMs ?: -1L)
            .putBoolean("is_gifted", entitlement.isGifted)
            .putString("gift_source", entitlement.giftSource)
            .apply()

        // Stores a fresh clock anchor next to the entitlement for later readClockAnchor checks.
        clockGuard.saveClockAnchor(preferences)
        // Observers see the new tier at once, even before apply has finished writing to disk.
        tierFlow.value = entitlement.tier
    }

    /**
     * Blank values are ignored, so an existing credential is never overwritten with nothing.
     */
    fun saveRecoveryCredential(type: String, value: String) {
        val sanitizedValue = value.trim()
        if (sanitizedValue.isEmpty()) {
            return
        }

        preferences.edit()
            .putString("recovery_credential_value", sanitizedValue)
            .putString("recovery_credential_type", type.trim())
            .apply()

        // Stripe-style ids are also mirrored into stripe_customer_id, the key
        // getRecoveryCredential falls back to.
        if (sanitizedValue.startsWith("cus_")) {
            if (sanitizedValue.isNotBlank()) {
                preferences.edit().putString("stripe_customer_id", sanitizedValue).apply()
            }
        }
    }
}
