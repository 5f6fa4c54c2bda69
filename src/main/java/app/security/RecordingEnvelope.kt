package app.security

import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Wire format for per-recording envelope encryption.
 *
 * Each recording is encrypted under its own random 256-bit content key (DEK) with AES-GCM and a
 * fresh 12-byte IV. The DEK is stored wrapped:
 *  - **device wrap** ([WRAP_DEVICE], at rest): encrypted with [CryptoManager] under the
 *    `user_recordings` Keystore alias, so it is device-bound.
 *  - **transit wrap** ([WRAP_TRANSIT]): AES-GCM under a caller-supplied key (see [transitWrap]).
 *    [decryptAtRest] refuses such blobs.
 *
 * The envelope is detected by the magic header ("MWRE") + version byte. A legacy blob (raw
 * [CryptoManager] combined bytes, no header) is recognised by the absence of the magic and is still
 * decrypted via [CryptoManager.decrypt].
 *
 * Wire layout (big-endian):
 * ```
 * [0..3]   magic "MWRE"
 * [4]      version (0x02)
 * [5]      wrap kind (0x01 device, 0x02 transit)
 * [6..7]   wrappedDekLen : u16
 * [...]    wrappedDek : CryptoManager-combined (device) or IV || ciphertext (transit), len = wrappedDekLen
 * [...]    fileIv : 12 bytes
 * [...]    body : remaining bytes (GCM ciphertext || tag)
 * ```
 */
object RecordingEnvelope {

    /** 4-byte magic "MWRE" identifying a recording envelope. */
    private val MAGIC = byteArrayOf(0x4D, 0x57, 0x52, 0x45) // 'M','W','R','E'

    const val VERSION: Byte = 0x02
    const val WRAP_DEVICE: Byte = 0x01
    const val WRAP_TRANSIT: Byte = 0x02

    private const val FILE_IV_LENGTH = 12
    private const val DEK_LENGTH = 32
    private const val GCM_TAG_BITS = 128
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val RECORDINGS_KEY_ALIAS = "user_recordings"

    private val random = SecureRandom()

    /** Serialises the envelope header and parts into one blob. */
    fun buildEnvelope(wrapKind: Byte, wrappedDek: ByteArray, fileIv: ByteArray, body: ByteArray): ByteArray {
        require(wrappedDek.size <= 0xFFFF) { "wrappedDEK too large" }
        val buffer = ByteBuffer.allocate(8 + wrappedDek.size + fileIv.size + body.size)
        buffer.put(MAGIC)
        buffer.put(VERSION)
        buffer.put(wrapKind)
        buffer.putShort(wrappedDek.size.toShort())
        buffer.put(wrappedDek)
        buffer.put(fileIv)
        buffer.put(body)
        return buffer.array()
    }

    /** Decrypts a device-wrapped envelope, or a legacy whole-file [CryptoManager] blob. */
    fun decryptAtRest(blob: ByteArray): ByteArray {
        if (!hasMagic(blob)) {
            return CryptoManager.decrypt(RECORDINGS_KEY_ALIAS, blob)
        }
        val parsed = parse(blob)
        require(parsed.wrapKind == WRAP_DEVICE) {
            "decryptAtRest: blob is transit-wrapped (wrapKind=${parsed.wrapKind}); cannot unwrap without the backup password"
        }
        val dek = CryptoManager.decrypt(RECORDINGS_KEY_ALIAS, parsed.wrappedDek)
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(dek, "AES"), GCMParameterSpec(GCM_TAG_BITS, parsed.fileIv))
            return cipher.doFinal(parsed.body)
        } finally {
            dek.fill(0)
        }
    }

    /** Encrypts [plaintext] under a fresh DEK that is wrapped with the device Keystore key. */
    fun encryptAtRest(plaintext: ByteArray): ByteArray {
        if (!CryptoManager.keyExists(RECORDINGS_KEY_ALIAS)) {
            CryptoManager.createKey(RECORDINGS_KEY_ALIAS)
        }
        val dek = ByteArray(DEK_LENGTH)
        random.nextBytes(dek)
        try {
            val (fileIv, body) = encryptBody(dek, plaintext)
            return buildEnvelope(WRAP_DEVICE, CryptoManager.encrypt(RECORDINGS_KEY_ALIAS, dek), fileIv, body)
        } finally {
            dek.fill(0)
        }
    }

    /** AES-GCM encrypts [plaintext] under [dek] with a fresh IV; returns (IV, ciphertext). */
    fun encryptBody(dek: ByteArray, plaintext: ByteArray): Pair<ByteArray, ByteArray> {
        val fileIv = ByteArray(FILE_IV_LENGTH)
        random.nextBytes(fileIv)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(dek, "AES"), GCMParameterSpec(GCM_TAG_BITS, fileIv))
        val body = cipher.doFinal(plaintext)
        return Pair(fileIv, body)
    }

    /** True if [blob] starts with the recording-envelope magic (vs. a legacy bare CryptoManager blob). */
    fun hasMagic(blob: ByteArray): Boolean =
        blob.size >= MAGIC.size && blob.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)

    /** Splits an envelope into its parts without decrypting anything. */
    fun parse(blob: ByteArray): ParsedEnvelope {
        val buffer = ByteBuffer.wrap(blob)
        val magic = ByteArray(MAGIC.size)
        buffer.get(magic)
        require(magic.contentEquals(MAGIC)) { "Not a recording envelope" }
        val version = buffer.get()
        require(version == VERSION) { "Unsupported recording envelope version $version" }
        val wrapKind = buffer.get()
        val wrappedDek = ByteArray(buffer.short.toInt() and 0xFFFF)
        buffer.get(wrappedDek)
        val fileIv = ByteArray(FILE_IV_LENGTH)
        buffer.get(fileIv)
        val body = ByteArray(buffer.remaining())
        buffer.get(body)
        return ParsedEnvelope(wrapKind, wrappedDek, fileIv, body)
    }

    /**
     * Produces a transit-wrapped envelope. With [atRest] the [blob] is a stored at-rest file
     * (envelope or legacy CryptoManager blob); otherwise it is plaintext audio.
     * An at-rest envelope keeps its body and only has its DEK re-wrapped under [transitKey].
     */
    fun repackToTransit(blob: ByteArray, atRest: Boolean, transitKey: SecretKeySpec): ByteArray {
        if (atRest && hasMagic(blob)) {
            val parsed = parse(blob)
            check(parsed.wrapKind == WRAP_DEVICE) {
                "repackToTransit: unexpected wrapKind ${parsed.wrapKind} for an at-rest file"
            }
            val dek = CryptoManager.decrypt(RECORDINGS_KEY_ALIAS, parsed.wrappedDek)
            try {
                return buildEnvelope(WRAP_TRANSIT, transitWrap(dek, transitKey), parsed.fileIv, parsed.body)
            } finally {
                dek.fill(0)
            }
        }
        // Legacy at-rest blobs are decrypted first, then re-encrypted under a fresh DEK
        val plaintext = if (atRest) CryptoManager.decrypt(RECORDINGS_KEY_ALIAS, blob) else blob
        val dek = ByteArray(DEK_LENGTH)
        random.nextBytes(dek)
        try {
            val (fileIv, body) = encryptBody(dek, plaintext)
            return buildEnvelope(WRAP_TRANSIT, transitWrap(dek, transitKey), fileIv, body)
        } finally {
            dek.fill(0)
            if (atRest) {
                plaintext.fill(0)
            }
        }
    }

    /** Wraps [dek] with AES-GCM under [transitKey]; returns 12-byte IV || ciphertext. */
    fun transitWrap(dek: ByteArray, transitKey: SecretKeySpec): ByteArray {
        val iv = ByteArray(12)
        random.nextBytes(iv)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, transitKey, GCMParameterSpec(GCM_TAG_BITS, iv))
        val wrapped = cipher.doFinal(dek)
        return iv + wrapped
    }

}
