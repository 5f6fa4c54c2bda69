/*
 * Wraps a source stream that holds a header followed by length-prefixed AES-GCM chunks, and serves
 * the decrypted bytes as an ordinary InputStream. openEncryptedStream reads and checks the 21-byte
 * header first, which leaves the source positioned at the first chunk before the stream object
 * exists. Every read path goes through readNextChunk, which refills the shared buffer, bufferPos
 * and bufferLimit one chunk at a time. chunkIndex counts decrypted chunks and feeds each chunk's
 * authenticated data. decryptFile drives the stream to copy a whole file to disk.
 */
package app.backgroundmusic

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * InputStream that decrypts a chunked encrypted file on the fly.
 *
 * Used to read encrypted FLAC audio (.mwea).
 * Format: 4-byte magic `MWEA` + per-chunk: 4-byte encrypted_length +
 * 12-byte GCM IV + ciphertext + 16-byte GCM tag.
 *
 * Each chunk is independently encrypted with AES-GCM, using the
 * big-endian chunk index as additional authenticated data.
 *
 * Accepts any InputStream as source.
 */
internal class DecryptingInputStream(
    `in`: InputStream,
    private val key: SecretKey,
    private val chunkSize: Int
) : FilterInputStream(`in`) {

    companion object {
        private val MAGIC = byteArrayOf('M'.code.toByte(), 'W'.code.toByte(), 'E'.code.toByte(), 'A'.code.toByte())
        private const val HEADER_SIZE = 21
        private const val FORMAT_VERSION: Byte = 1

        @Throws(IOException::class)
        fun readFully(stream: InputStream, buf: ByteArray, length: Int): Int {
            var totalRead = 0
            // Loops because a single read may return fewer bytes than asked. A result below length
            // means the stream ended early, and callers treat that as truncation.
            while (totalRead < length) { val bytesRead = stream.read(buf, totalRead, length - totalRead); if (bytesRead == -1) break; totalRead += bytesRead }
            return totalRead
        }

        @Throws(BundleVerificationException::class, IOException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun openEncryptedStream(inputStream: InputStream, key: SecretKey): DecryptingInputStream {
            val header = ByteArray(HEADER_SIZE)
            val hdrRead = readFully(inputStream, header, HEADER_SIZE)
            if (hdrRead != HEADER_SIZE) {
                throw BundleVerificationException(
                    "Incomplete header: expected $HEADER_SIZE bytes, got $hdrRead"
                )
            }
            val magic = header.copyOfRange(0, 4)
            if (!Arrays.equals(magic, MAGIC)) {
                throw BundleVerificationException("Invalid magic bytes — not a MWEA file")
            }
            if (header[4] != FORMAT_VERSION) {
                throw BundleVerificationException(
                    "Unsupported format version: ${header[4]} (expected $FORMAT_VERSION)"
                )
            }
            // Bytes 5 to 8 hold the chunk size as a big-endian int. Bytes 0x00 0x01 0x00 0x00 give
            // 65536, which is inside the 1024 to 1048576 range checked next.
            val chunkSize = ByteBuffer.wrap(header, 5, 4).order(ByteOrder.BIG_ENDIAN).int
            if (chunkSize < 1024 || chunkSize > 1 shl 20) {
                throw BundleVerificationException(
                    "Invalid chunk size: $chunkSize (must be 1KB–1MB)"
                )
            }
            // Bytes 9..20 of the header are sliced but not used here
            header.sliceArray(9 until HEADER_SIZE)
            return DecryptingInputStream(inputStream, key, chunkSize)
        }
    }

    /**
     * One cipher is reused for every chunk. It is re-initialised with that chunk's IV before each
     * decrypt.
     */
    private val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    private var buffer: ByteArray = ByteArray(0)
    private var bufferPos = 0
    private var bufferLimit = 0
    /**
     * Bound into each chunk as authenticated data, so a chunk moved to another position fails its
     * tag check.
     */
    private var chunkIndex: Long = 0
    private var eof = false

    /**
     * A chunk that decrypts to zero bytes leaves an empty buffer, so chunks are read until one
     * carries plaintext or the stream ends.
     */
    override fun read(): Int {
        while (bufferPos >= bufferLimit) if (!readNextChunk()) return -1
        return buffer[bufferPos++].toInt() and 0xFF
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        // The first refill happens before the copy loop. A stream already at its end returns -1
        // without touching b.
        if (!readNextChunk()) return -1

        var totalRead = 0
        var remaining = len
        var offset = off

        while (remaining > 0) {
            val available = bufferLimit - bufferPos
            if (available > 0) {
                val toCopy = minOf(available, remaining)
                System.arraycopy(buffer, bufferPos, b, offset, toCopy)
                bufferPos += toCopy
                offset += toCopy
                totalRead += toCopy
                remaining -= toCopy
            } else if (!readNextChunk()) {
                break
            }
        }

        // Reached with zero bytes when the remaining chunks decrypt to nothing before the end of
        // the stream.
        return if (totalRead == 0) -1 else totalRead
    }

    /**
     * Counts only plaintext already decrypted, never the undecrypted bytes still in the source.
     */
    override fun available(): Int = bufferLimit - bufferPos

    override fun skip(n: Long): Long {
        var skipped = 0L
        while (skipped < n) {
            if (bufferPos >= bufferLimit && !readNextChunk()) break
            // The step is capped by the bytes left in the buffer, so the toInt conversion cannot
            // overflow. A value of n at or below zero skips nothing.
            val step = minOf((bufferLimit - bufferPos).toLong(), n - skipped).toInt()
            bufferPos += step
            skipped += step
        }
        return skipped
    }

    override fun markSupported(): Boolean = false

    override fun close() {
        // Zeroes the last decrypted plaintext before the source is closed.
        buffer.fill(0)
        bufferPos = 0
        bufferLimit = 0
        super.close()
    }

    /**
     * Ensures buffered plaintext is available, reading and decrypting the
     * next chunk if needed. Returns false at the end of the stream.
     */
    private fun readNextChunk(): Boolean {
        if (bufferPos < bufferLimit) return true
        if (eof) return false

        val lenBuf = ByteArray(4)
        val lenRead = readFully(`in`, lenBuf, 4)
        // Zero bytes means the stream ended cleanly on a chunk boundary. One to three bytes means
        // a cut-off length field.
        if (lenRead == 0) {
            eof = true
            return false
        }
        if (lenRead < 4) {
            throw BundleVerificationException("Incomplete chunk length at chunk $chunkIndex")
        }

        val encryptedLen = ByteBuffer.wrap(lenBuf).order(ByteOrder.BIG_ENDIAN).int
        // The length includes the 16-byte GCM tag, so 16 is a chunk with empty plaintext. With a
        // chunkSize of 65536 the largest accepted length is 65600.
        if (encryptedLen < 16 || encryptedLen > chunkSize + 64) {
            throw BundleVerificationException("Invalid encrypted chunk length: $encryptedLen at chunk $chunkIndex")
        }

        val iv = ByteArray(12)
        val ivRead = readFully(`in`, iv, 12)
        if (ivRead < 12) {
            throw BundleVerificationException("Incomplete chunk IV at chunk $chunkIndex")
        }

        val ciphertext = ByteArray(encryptedLen)
        val ctRead = readFully(`in`, ciphertext, encryptedLen)
        if (ctRead < encryptedLen) {
            throw BundleVerificationException("Incomplete chunk data at chunk $chunkIndex: expected $encryptedLen, got $ctRead")
        }

        try {
            // A tag length of 128 bits matches the 16-byte tag at the end of each chunk's
            // ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
            // Chunk 2 gives the eight bytes 00 00 00 00 00 00 00 02.
            val aad = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putLong(chunkIndex).array()
            cipher.updateAAD(aad)
            val plain = cipher.doFinal(ciphertext)
            buffer = plain
            bufferPos = 0
            bufferLimit = plain.size
            // Advanced only after a successful decrypt, so the index in an error message names the
            // failing chunk.
            chunkIndex++
        } catch (e: Exception) {
            // Wraps any failure, including a bad tag, a wrong key or an init error, into a
            // verification error.
            throw BundleVerificationException("Chunk $chunkIndex decryption failed — file may be tampered", e)
        }

        return true
    }
}

/**
 * Decrypt [inputFile] into [outputFile].
 *
 * Closes all streams when done. Throws on I/O or crypto failure.
 */
fun decryptFile(inputFile: File, key: SecretKey, outputFile: File) {
    // The output file is opened only after the header passes its checks, so a rejected header
    // leaves outputFile untouched. Nested use calls close the streams in reverse order.
    FileInputStream(inputFile).use { fis ->
        DecryptingInputStream.openEncryptedStream(fis, key).use { dis ->
            FileOutputStream(outputFile).use { fos ->
                val buf = ByteArray(65536)
                var n: Int
                // Copies up to 64 KiB per pass until the decrypting stream returns -1.
                while (dis.read(buf).also { n = it } != -1) {
                    fos.write(buf, 0, n)
                }
            }
        }
    }
}
