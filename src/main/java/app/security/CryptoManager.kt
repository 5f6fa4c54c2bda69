/*
 * Encrypts and decrypts byte arrays with AES-GCM keys kept in the Android Keystore, each key named
 * by a fixed prefix plus a caller-given suffix. encrypt lets the cipher choose the IV and stores
 * it, after its 4-byte length, in front of the ciphertext; decrypt reads that same layout back.
 * getKey throws when the alias is missing, so callers check keyExists and call createKey before
 * encrypting. Failures in every method except keyExists are logged and rethrown as
 * SecurityException.
 */
package app.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.nio.ByteBuffer
import java.security.KeyStore
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Manages encryption using Android Keystore keys.
 *
 * Features:
 * - AES-256-GCM encryption (authenticated encryption)
 * - Keys stored in Android Keystore under the `focus_app_aes_` alias prefix
 * - Data integrity verification via GCM authentication tags
 *
 * Output format of [encrypt]: IV length (4 bytes) || IV || ciphertext with tag.
 */
object CryptoManager {
    private const val TAG = "CryptoManager"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val KEYSTORE_ALIAS_PREFIX = "focus_app_aes_"
    private const val TAG_LENGTH = 128
    private const val KEY_SIZE_BITS = 256

    fun decrypt(aliasSuffix: String, data: ByteArray): ByteArray {
        return try {
            val buffer = ByteBuffer.wrap(data)
            // ByteBuffer reads big-endian, matching putInt in encrypt. Input shorter than 4 bytes
            // throws BufferUnderflowException, which the general catch reports as "Decryption
            // failed".
            val ivLength = buffer.int

            // A corrupted or foreign header, such as a length of 0 or 300, is rejected here before
            // any allocation or key lookup.
            if (ivLength !in 1..16) {
                throw SecurityException("Invalid IV length: $ivLength")
            }

            val iv = ByteArray(ivLength)
            buffer.get(iv)

            // Everything after the IV is the ciphertext followed by the 16-byte tag; with a
            // 12-byte IV, a 37-byte blob leaves 21 bytes here.
            val encryptedData = ByteArray(buffer.remaining())
            buffer.get(encryptedData)

            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            val spec = GCMParameterSpec(TAG_LENGTH, iv)

            cipher.init(Cipher.DECRYPT_MODE, getKey(aliasSuffix), spec)
            cipher.doFinal(encryptedData)
        } catch (e: AEADBadTagException) {
            Log.e(TAG, "Authentication tag verification failed - data tampered or corrupted", e)
            throw SecurityException("Data integrity check failed", e)
        } catch (e: Exception) {
            Log.e(TAG, "Decryption failed", e)
            throw SecurityException("Decryption failed", e)
        }
    }

    fun encrypt(aliasSuffix: String, data: ByteArray): ByteArray {
        return try {
            // Create a fresh cipher instance on each call
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)

            // Initialize with the secret key
            val key: SecretKey = getKey(aliasSuffix)
            // No parameter spec is passed, so the provider generates a random IV. The key's
            // randomized-encryption setting blocks callers from supplying their own IV.
            cipher.init(Cipher.ENCRYPT_MODE, key)

            // Get the IV (Initialization Vector) - required for GCM mode
            val iv = cipher.iv

            // Encrypt the data
            val encryptedData = cipher.doFinal(data)

            // Combine IV and encrypted data
            val buffer = ByteBuffer.allocate(4 + iv.size + encryptedData.size)
            // For a 12-byte IV and 5 bytes of data (21 with the tag), the blob is 4 + 12 + 21 = 37
            // bytes.
            buffer.putInt(iv.size) // IV length
            buffer.put(iv)
            buffer.put(encryptedData)

            buffer.array()
        } catch (e: Exception) {
            Log.e(TAG, "Encryption failed", e)
            throw SecurityException("Encryption failed", e)
        }
    }

    fun createKey(alias: String) {
        val keyAlias = "$KEYSTORE_ALIAS_PREFIX$alias"

        try {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                ANDROID_KEYSTORE
            )

            // Block mode, padding and key size match TRANSFORMATION and TAG_LENGTH; a key built
            // with other settings would fail at cipher.init.
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(KEY_SIZE_BITS)
                    .setRandomizedEncryptionRequired(true)
                    .setUserAuthenticationRequired(false) // Set to true for auth requirement
                    .build()
            )

            keyGenerator.generateKey()

        } catch (e: Exception) {
            Log.e(TAG, "Failed to generate key: $keyAlias", e)
            throw SecurityException("Key generation failed", e)
        }
    }

    fun getKey(alias: String): SecretKey {
        val keyAlias = "$KEYSTORE_ALIAS_PREFIX$alias"

        return try {
            // The Android Keystore must be loaded with a null parameter before any lookup.
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply {
                load(null)
            }

            (keyStore.getKey(keyAlias, null) as? SecretKey)
                ?: throw SecurityException("Key not found: $keyAlias")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to retrieve key: $keyAlias", e)
            throw SecurityException("Key retrieval failed", e)
        }
    }

    fun keyExists(aliasSuffix: String): Boolean {
        val keyAlias = "$KEYSTORE_ALIAS_PREFIX$aliasSuffix"
        return try {
            KeyStore.getInstance(ANDROID_KEYSTORE).apply {
                load(null)
            }.containsAlias(keyAlias)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to check key existence: $keyAlias", e)
            // A keystore error reads as "no key", so callers that then call createKey may try to
            // generate a key under an alias that already exists.
            false
        }
    }
}
