package app.content

import android.util.Log
import app.backgroundmusic.DecryptingInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Decrypts bundle content with keys from [BundleKeyDeriver].
 *
 * Provides decrypt-to-file, decrypt-to-string and secure deletion primitives.
 */
class BundleDecryptor(val keyProvider: BundleKeyDeriver) {

    companion object {
        private const val TAG = "MwBundleDecrypt"

        /**
         * Overwrites a file with zeros, syncs it to disk and then deletes it.
         */
        fun secureDelete(file: File) {
            // Every exception is logged and swallowed, so callers never learn that wiping or
            // deleting failed.
            try {
                // A missing file is not an error, since there is nothing to wipe or delete.
                if (!file.exists()) return
                val length = file.length()
                if (length > 0) {
                    java.io.FileOutputStream(file).use { fos ->
                        val zeros = ByteArray(
                            minOf(
                                65536L,
                                length
                            ).toInt()
                        )
                        // Zeros are written in chunks of at most 64 KiB. A 200,000-byte file takes
                        // three 65,536-byte writes plus one of 3,392.
                        var remaining = length
                        while (remaining > 0) {
                            val writeSize = minOf(zeros.size.toLong(), remaining).toInt()
                            fos.write(zeros, 0, writeSize)
                            remaining -= writeSize
                        }
                        // This syncs before the delete so the zeros reach storage and don't sit
                        // only in a buffer.
                        fos.fd.sync()
                    }
                }
                // A failed delete is only logged, and the zero-filled file stays in place.
                if (!file.delete()) {
                    Log.w(TAG, "Failed to delete temp ${file.name}")
                }
            } catch (e: Exception) {
                Log.w(TAG, "secureDelete failed for ${file.name}: ${e.message}")
            }
        }
    }

    /**
     * Derives the AES-256 key for [contentId] and decrypts an encrypted file to
     * an output file.
     *
     * @param encryptedFile The encrypted source file.
     * @param contentId The content this file belongs to (used for key derivation).
     * @param outputFile The destination for decrypted plaintext.
     * @param onProgress Callback invoked with cumulative decrypted bytes after each chunk.
     */
    fun decryptToFile(encryptedFile: File, contentId: String, outputFile: File, onProgress: (Long) -> Unit) {
        // The key depends only on contentId, so a file decrypted under a different contentId gets
        // a different key.
        val aesKey = keyProvider.deriveKey(contentId)
        // The mkdirs result is ignored. If the directory can't be made, FileOutputStream throws
        // below instead.
        outputFile.parentFile?.mkdirs()

        // The nested use blocks close the output, then the decrypting stream, then the raw stream,
        // even when a read or write throws.
        FileInputStream(encryptedFile).use { rawStream ->
            DecryptingInputStream.Companion.openEncryptedStream(rawStream, aesKey).use { decryptStream ->
                FileOutputStream(outputFile).use { fileOutputStream ->
                    val buffer = ByteArray(65536)
                    var totalBytesRead = 0L
                    var chunkSize: Int
                    // A read may return fewer than 65536 bytes, so only chunkSize bytes are
                    // written. A return of -1 ends the loop.
                    while ((decryptStream.read(buffer).also { chunkSize = it }) != -1) {
                        fileOutputStream.write(buffer, 0, chunkSize)
                        totalBytesRead += chunkSize.toLong()
                        // The callback gets the running total, not the chunk size, for example
                        // 65536 and then 131072 after two full chunks.
                        onProgress.invoke(totalBytesRead)
                    }
                }
            }
        }
    }

    /**
     * Derives the AES-256 key for [contentId] and decrypts [data] in memory into a
     * UTF-8 string.
     */
    fun decryptToString(contentId: String, data: ByteArray): String {
        val aesKey = keyProvider.deriveKey(contentId)
        // The whole plaintext is held in memory before it is decoded as UTF-8, so this suits small
        // payloads.
        DecryptingInputStream.Companion.openEncryptedStream(data.inputStream(), aesKey).use { decStream ->
            val decryptedBytes = decStream.readBytes()
            val result = String(decryptedBytes, Charsets.UTF_8)
            return result
        }
    }
}
