package app.security

import android.content.Context
import android.util.Log
import app.bundle.install.RecordingMigrationScheduler
import java.io.File

/**
 * Manages encrypted recording files.
 *
 * - Recording audio is persisted at rest in the per-file [RecordingEnvelope]:
 *   a fresh per-file content key (DEK) AES-GCM encrypts the audio, the DEK is
 *   AES-GCM-wrapped under the device Android Keystore key (`CryptoManager`,
 *   alias `user_recordings`), and the result is written to a `.enc` file.
 *   The legacy whole-file device-bound [CryptoManager.encrypt] format is still
 *   readable.
 * - The original plaintext file is deleted as soon as the encrypted file is written.
 * - A recording whose encryption fails is kept as plaintext so the user does not
 *   lose audio; an expedited re-encryption pass is then scheduled
 *   (see [onEncryptionFailed]).
 *
 * @param context Context used to schedule the re-encryption work.
 */
class EncryptedFileManager(private val context: Context) {

    /**
     * Handles a recording whose at-rest envelope encryption failed. The plaintext is kept
     * so the audio is not lost, and an expedited re-encryption pass is scheduled.
     * A failure to schedule is only logged.
     */
    fun onEncryptionFailed(plainFile: File, error: Exception) {
        Log.e(TAG,
            "A2: at-rest encryption FAILED for " + plainFile.name +
                " \u2014 recording kept as PLAINTEXT (audio preserved); scheduling an expedited re-encryption pass",
            error)
        runCatching { RecordingMigrationScheduler.enqueueMigration(context) }
            .onFailure { t ->
                Log.w(TAG, "A2: could not schedule expedited re-encryption", t)
            }
    }

    companion object {
        private const val TAG = "EncryptedFileManager"
        private const val ENCRYPTED_FILE_SUFFIX = ".enc"

        /**
         * True if [file] is an at-rest encrypted recording, identified by the `.enc` suffix.
         */
        fun isEncryptedFile(file: File): Boolean =
            file.extension == "enc" ||
                file.name.endsWith(ENCRYPTED_FILE_SUFFIX)

        /**
         * Decrypts [encryptedFile] (envelope or legacy format) into [decryptedFile].
         *
         * On any failure a partially written [decryptedFile] is deleted.
         *
         * @throws SecurityException if decryption or the write fails.
         */
        fun decryptFile(encryptedFile: File, decryptedFile: File) {
            try {
                if (!encryptedFile.exists() || !encryptedFile.canRead()) {
                    throw SecurityException("Cannot read encrypted file: ${encryptedFile.absolutePath}")
                }
                val plaintext = RecordingEnvelope.decryptAtRest(encryptedFile.readBytes())

                decryptedFile.parentFile?.mkdirs()
                decryptedFile.writeBytes(plaintext)
            } catch (e: Exception) {
                // Never leave a partially written plaintext file behind.
                Log.e(TAG,
                    "Recording decryption failed: ${encryptedFile.name}",
                    e)
                if (decryptedFile.exists()) {
                    decryptedFile.delete()
                }
                throw SecurityException("Recording decryption failed", e)
            }
        }

        /**
         * Returns the canonical `.enc` sibling for a plaintext recording file.
         */
        fun encryptedFileFor(plainFile: File): File =
            File(plainFile.parentFile, "${plainFile.name}$ENCRYPTED_FILE_SUFFIX")

        /**
         * Encrypts [plainFile] into [encryptedFile] via the per-file envelope, then
         * deletes [plainFile]. A fresh per-file DEK is generated, the audio is
         * AES-GCM encrypted under it, and the DEK is AES-GCM-wrapped under the
         * device Keystore key.
         *
         * If a failure occurs after [encryptedFile] was written, that file is removed;
         * the original file is left intact so the recording is not lost.
         *
         * @throws SecurityException if encryption or the write fails.
         */
        @JvmStatic
        fun encryptFile(plainFile: File, encryptedFile: File) {
            var wroteEncrypted = false
            try {
                if (!plainFile.exists() || !plainFile.canRead()) {
                    throw SecurityException("Cannot read plaintext file: ${plainFile.absolutePath}")
                }
                val plaintext = plainFile.readBytes()

                val blob = RecordingEnvelope.encryptAtRest(plaintext)

                encryptedFile.parentFile?.mkdirs()
                encryptedFile.writeBytes(blob)
                wroteEncrypted = true

                // Only remove the plaintext once the ciphertext is written.
                if (plainFile.delete()) {
                    plainFile.name
                }
            } catch (e: Exception) {
                Log.e(TAG,
                    "Recording envelope encryption failed: ${plainFile.name}",
                    e,
                )
                if (wroteEncrypted && encryptedFile.exists()) {
                    encryptedFile.delete()
                }
                throw SecurityException("Recording encryption failed", e)
            }
        }
    }
}
