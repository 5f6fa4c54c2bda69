/*
 * Encrypts a file in fixed-size chunks under a key for each journey, creating the key in
 * CryptoManager on first use. The chunk count and each encrypted size are written as 4-byte
 * big-endian integers.
 */
package affirmations

import app.security.CryptoManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object JourneyFileEncryptor {

    /**
     * 4 MiB (4 × 1024 × 1024). Every chunk is this size except possibly the last.
     */
    private const val FLAC_CHUNK_SIZE = 4194304

    // Output layout: chunk count, then for each chunk its encrypted size followed by the encrypted bytes
    fun encryptFile(sourceFile: File, targetFile: File, journeyId: String) {
        val keyAlias = "journey_content_$journeyId"
        // A key is created only when missing, so encrypting again for the same journey reuses its
        // key.
        if (!CryptoManager.keyExists(keyAlias)) {
            CryptoManager.createKey(keyAlias)
        }

        val totalBytes = sourceFile.length()
        // Ceiling division. 10,000,000 bytes gives 14,194,303 / 4,194,304, which truncates to 3
        // chunks. An empty file gives 0, so only the header is written.
        val totalChunks = ((totalBytes + FLAC_CHUNK_SIZE - 1) / FLAC_CHUNK_SIZE).toInt()

        FileInputStream(sourceFile).use { inputStream ->
            FileOutputStream(targetFile).use { outputStream ->
                outputStream.write(intToBytes(totalChunks))

                val buffer = ByteArray(FLAC_CHUNK_SIZE)
                var remainingBytes = totalBytes

                while (remainingBytes > 0) {
                    val toRead = minOf(FLAC_CHUNK_SIZE.toLong(), remainingBytes).toInt()
                    val bytesRead = inputStream.read(buffer, 0, toRead)
                    // A read that returns nothing ends the loop early.
                    if (bytesRead <= 0) break

                    // A full buffer is passed as is. A partial read is copied so encrypt sees only
                    // the bytes actually read.
                    val chunkData = if (bytesRead == FLAC_CHUNK_SIZE) {
                        buffer
                    } else {
                        buffer.copyOf(bytesRead)
                    }

                    val encryptedChunk = CryptoManager.encrypt(keyAlias, chunkData)
                    val chunkSizeBytes = intToBytes(encryptedChunk.size)
                    outputStream.write(chunkSizeBytes)
                    outputStream.write(encryptedChunk)

                    remainingBytes -= bytesRead
                }
            }
        }
    }

    private fun intToBytes(value: Int): ByteArray {
        // Most significant byte first: 4,194,332 (0x0040001C) becomes 00 40 00 1C.
        return byteArrayOf(
            (value shr 24 and 0xFF).toByte(),
            (value shr 16 and 0xFF).toByte(),
            (value shr 8 and 0xFF).toByte(),
            (value and 0xFF).toByte()
        )
    }
}
