package app.backgroundmusic

import android.content.Context
import android.util.Base64
import android.util.Log
import java.io.File
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Client-side DRM file resolver.
 *
 * Handles the full resolution lifecycle:
 * 1. Check if the track requires DRM (licensed category)
 * 2. Acquire license from the license manager
 * 3. Decrypt the .mwea file to a .flac file in the given directory
 * 4. Track unlocked files for the current session
 *
 * Keys are derived via PBKDF2WithHmacSHA256 with a track-specific salt
 * (v1 salt format).
 */
class MwDrmResolver(
    private val musicLicenseManager: LicenseManager,
    debugDrmKeyProvider: DebugDrmKeyProvider
) {
    // Track files we've decrypted in this session
    private val unlockedFiles = mutableSetOf<File>()

    /**
     * The playable path of [track] where a bundle install puts the background music
     * (BundleInstallJob): the unlocked or plain .flac, or null when the file or its licence is missing.
     */
    suspend fun resolvePlayablePath(track: BackgroundMusicTrack, context: Context): String? {
        val musicDir = context.getExternalFilesDir("background_music") ?: context.filesDir.resolve("background_music")
        return when (val result = resolve(track, musicDir)) {
            is MwDrmResult.Ready -> result.plaintextPath
            is MwDrmResult.NotDrm -> result.originalPath
            else -> null
        }
    }

    /**
     * Resolve an encrypted track to a playable plaintext file path.
     *
     * Safe to call on every track — returns [MwDrmResult.NotDrm] or
     * [MwDrmResult.FileNotFound] immediately for non-licensed tracks.
     *
     * @param track Track metadata
     * @param filesDir Directory holding the track files; decrypted files are written here
     * @return Resolution result
     */
    suspend fun resolve(track: BackgroundMusicTrack, filesDir: File): MwDrmResult {
        // Non-licensed tracks are plain .flac files and need no license request.
        if (track.category != BonusSubject.LICENSED) {
            // No DRM — check if local file exists
            val localPath = File(filesDir, "${track.trackId}.flac")
            return if (localPath.exists()) {
                MwDrmResult.NotDrm(localPath.absolutePath)
            } else {
                MwDrmResult.FileNotFound(localPath.absolutePath)
            }
        }

        // Licensed track — check for cached decrypted file
        val outputFile = File(filesDir, "${track.trackId}.flac")
        // Existence alone is not enough: a .flac not recorded in this session is decrypted again
        // and overwritten.
        if (outputFile.exists() && isFileUnlocked(outputFile)) {
            return MwDrmResult.Ready(outputFile.absolutePath)
        }

        // Check for encrypted file
        val inputFile = File(filesDir, "${track.trackId}.mwea")
        // Checked before acquiring a license, so a missing file costs no license request.
        if (!inputFile.exists()) {
            Log.e("MwDrmResolver", "Encrypted file not found: ${inputFile.absolutePath}")
            return MwDrmResult.FileNotFound(inputFile.absolutePath)
        }

        // Acquire license and decrypt
        val secretKey = try {
            // Unsubscribed and Error results arrive here as SecurityException and become
            // LicenseError.
            deriveKey(track.trackId)
        } catch (e: Exception) {
            Log.e("MwDrmResolver", "Failed to acquire DRM key for ${track.trackId}", e)
            return MwDrmResult.LicenseError(e.message ?: "Key acquisition failed")
        }

        return try {
            decryptFile(inputFile, secretKey, outputFile)

            // Added only after a complete decrypt. A partly written output is never returned as
            // Ready on a later call.
            unlockedFiles.add(outputFile)
            Log.d("MwDrmResolver", "Decrypted $${track.trackId} → ${outputFile.name} (${outputFile.length()} bytes)")
            MwDrmResult.Ready(outputFile.absolutePath)
        } catch (e: Exception) {
            Log.e("MwDrmResolver", "DRM decryption failed for ${track.trackId}", e)
            MwDrmResult.DecryptionError(e.message ?: "Decryption failed")
        }
    }

    /**
     * Derive AES-256 key from a MusicLicenseToken.
     * Uses PBKDF2WithHmacSHA256 with a track-specific salt (v1 format).
     */
    suspend fun deriveKey(trackId: String): SecretKeySpec {
        val result = musicLicenseManager.acquireLicense(trackId)

        return when (result) {
            is MusicLicenseResult.Success -> {
                val token = result.token
                // The key material is decoded as one Base64 line.
                val keyMaterial = Base64.decode(token.deviceKeyMaterial, Base64.NO_WRAP)
                // Salt derived from the track ID
                val salt = "mw-drm-salt-v1:${token.trackId}".toByteArray()
                // ISO_8859_1 maps each byte to exactly one char, so no key byte is dropped or
                // replaced. 256 bits gives a 32-byte AES key.
                val spec = PBEKeySpec(
                    String(keyMaterial, Charsets.ISO_8859_1).toCharArray(),
                    salt,
                    10_000,
                    256
                )
                val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                val derived = factory.generateSecret(spec)
                SecretKeySpec(derived.encoded, "AES")
            }

            is MusicLicenseResult.Unsubscribed ->
                throw SecurityException("Not entitled to DRM content")

            is MusicLicenseResult.Error ->
                throw SecurityException("License error: ${result.message}")
        }
    }

    /**
     * Check if a previously decrypted file is still valid.
     * We track files in memory for the current session.
     */
    private fun isFileUnlocked(file: File): Boolean {
        // The set lives in this instance only, so a new resolver treats every existing .flac as
        // not yet unlocked.
        return unlockedFiles.contains(file)
    }
}
